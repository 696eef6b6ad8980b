/*
 * Static helpers for time text: the current instant as epoch milliseconds, the current local time
 * formatted as a string, a greeting picked by the hour of day, and durations zero-padded into
 * mm:ss or mm:ss:ttt labels.
 */
package com.jalmetor.lzn.common;

import com.jalmetor.lzn.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateCommon {

    //获取当前系统时间
    public static String getCurrentTimestamp() {
        Date date = new Date();
        long l = date.getTime();
        // Milliseconds since the epoch, as a decimal string.
        return String.valueOf(l);
    }

    public static String nowTime(){
        // Formats in the device's default time zone, with a new formatter on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(System.currentTimeMillis()));
    }

    public static String getDateTip(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Hours 0 to 2 and 18 to 23 give the evening greeting, 3 to 7 morning, 8 to 10 forenoon,
        // 11 to 12 noon, and 13 to 17 afternoon.
        int time = calendar.get(Calendar.HOUR_OF_DAY);
        switch (time) {
            case 0:
            case 1:
            case 2:
                return "晚上好";
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return "早上好";
            case 8:
            case 9:
            case 10:
                return "上午好";
            case 11:
            case 12:
                return "中午好";
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return "下午好";
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            default:
                return "晚上好";
        }
    }

    public static String getLabel(long duration) {

        // duration is in seconds: e.g. 125 gives 2 and 5, padded to "02:05"; minutes above 99 are
        // not cut, so 6000 gives "100:00".
        long minus = duration / 60;
        long second = duration % 60;

        String minutesLabel = minus + "";
        if (minutesLabel.length() == 1) {
            minutesLabel = "0" + minutesLabel;
        }

        String secondLabel = second + "";
        if (secondLabel.length() == 1) {
            secondLabel = "0" + secondLabel;
        }

        LogUtils.d("getLabel_________________________________" + minutesLabel + ":" + secondLabel);

        return minutesLabel + ":" + secondLabel;
    }



    public static String getLabel(long duration, long time) {
        long minus = duration / 60;
        long second = duration % 60;

        String minutesLabel = minus + "";
        if (minutesLabel.length() == 1) {
            minutesLabel = "0" + minutesLabel;
        }

        String secondLabel = second + "";
        if (secondLabel.length() == 1) {
            secondLabel = "0" + second;
        }

        // The third field is padded to three digits: e.g. duration 65 and time 7 give "01:05:007".
        String timeLabel = time + "";
        if (timeLabel.length() == 1) {
            timeLabel = "00" + time;
        } else if (timeLabel.length() == 2) {
            timeLabel = "0" + time;
        }

        LogUtils.d("getLabel________________+++_________________" + minutesLabel + ":" + secondLabel + ":" + timeLabel);

        return minutesLabel + ":" + secondLabel + ":" + timeLabel;
    }


}
