package com.jalmetor.lzn.util;

import android.text.TextUtils;

import com.jalmetor.lzn.common.DateCommon;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.util.Locale;

/**
 * 日期时间格式化工具。服务器和本地的时间格式为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtils {

    private static final DateTimeFormatter[] PARSERS = {
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"),
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS"),
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"),
            DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss"),
            DateTimeFormat.forPattern("yyyy-MM-dd"),
            ISODateTimeFormat.dateTimeParser()
    };

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 问候语：早上好、下午好...
     */
    public static String getDateTip() {
        return DateCommon.getDateTip();
    }

    /**
     * 解析时间，无法解析时返回 null
     */
    private static DateTime parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String value = time.trim();
        if (TextUtils.isDigitsOnly(value)) {
            //时间戳（毫秒）
            try {
                return new DateTime(Long.parseLong(value));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (DateTimeFormatter parser : PARSERS) {
            try {
                return parser.parseDateTime(value);
            } catch (IllegalArgumentException e) {
                //换下一个格式
            }
        }
        LogUtils.d("DateUtils parse failed:" + time);
        return null;
    }

    /**
     * 转成 DateTime，无法解析时返回当前时间
     */
    public static DateTime formatTime(String time) {
        DateTime dateTime = parse(time);
        return dateTime == null ? new DateTime() : dateTime;
    }

    /**
     * 年月日：2021-06-01
     */
    public static String getYearMonthDay(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 素材的拍摄日期：2021-06-01
     */
    public static String getVideoTime(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 训练集合的创建日期：2021年06月01日
     */
    public static String getCreateTime(String time) {
        return format(time, "yyyy年MM月dd日");
    }

    /**
     * 动态时间：今年的显示 06-01 12:30，往年的显示 2020-06-01 12:30
     */
    public static String getTime(String time) {
        DateTime dateTime = parse(time);
        if (dateTime == null) {
            return time == null ? "" : time;
        }
        if (dateTime.getYear() == new DateTime().getYear()) {
            return dateTime.toString("MM-dd HH:mm");
        }
        return dateTime.toString("yyyy-MM-dd HH:mm");
    }

    /**
     * 距现在多久：刚刚、5分钟前、3小时前、2天前，超过7天显示日期
     */
    public static String betweenNow(String time) {
        DateTime dateTime = parse(time);
        if (dateTime == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - dateTime.getMillis();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return dateTime.toString("yyyy-MM-dd");
    }

    /**
     * 视频时长（秒）转成 00:00，超过一小时为 00:00:00
     */
    public static String getTimeFormat(double duration) {
        long total = Math.max(0, Math.round(duration));
        long hour = total / 3600;
        long minute = total % 3600 / 60;
        long second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static String format(String time, String pattern) {
        DateTime dateTime = parse(time);
        if (dateTime == null) {
            return time == null ? "" : time;
        }
        return dateTime.toString(pattern);
    }
}
