package com.jalmetor.lzn.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.student.GetJsonDataUtil;

/**
 * 通用工具：尺寸换算、屏幕信息、画图区域大小等
 */
public class Utils {

    //画图页面竖屏：标题栏高度（dp）
    private static final int VIDEO_TITLE_HEIGHT = 44;
    //画图页面竖屏：底部时间轴和工具栏的高度（dp）
    private static final int VIDEO_BOTTOM_HEIGHT = 130;
    //画图页面横屏：标题栏高度（dp）
    private static final int VIDEO_TITLE_HEIGHT_HOR = 43;
    //画图页面横屏：左侧工具栏宽度（dp）
    private static final int VIDEO_LEFT_WIDTH_HOR = 49;
    //画图页面横屏：右侧按钮栏宽度（dp）
    private static final int VIDEO_RIGHT_WIDTH_HOR = 42;
    //画图页面横屏：底部时间轴高度（dp）
    private static final int VIDEO_BOTTOM_HEIGHT_HOR = 60;

    public static int dpToPxInt(Context context, int dp) {
        float density = context != null ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 空字符串转成 ""
     */
    public static String emptyCheck(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return "";
        }
        return value;
    }

    /**
     * 有值时返回 值+单位，没有值时返回“未填写”
     */
    public static String emptyCheckDefault(String value, String unit) {
        if (TextUtils.isEmpty(value) || "null".equals(value) || "0".equals(value)) {
            return "未填写";
        }
        return unit == null ? value : value + unit;
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * 读取屏幕尺寸保存到 Config（按竖屏记录：宽为短边，高为长边）
     */
    public static DisplayMetrics getDisplay(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        int height = Math.max(metrics.widthPixels, metrics.heightPixels);
        Config.getInstance().screenWidth = width;
        Config.getInstance().screenHeight = height;
        Config.getInstance().scale = width == 0 ? 0 : (float) height / (float) width;
        return metrics;
    }

    /**
     * 读取 assets 下的 json 文件
     */
    public static String getJson(Context context, String fileName) {
        return new GetJsonDataUtil().getJson(context, fileName);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return dpToPxInt(context, 24);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 竖屏画图区域宽度：屏幕宽度
     */
    public static int getInitWidth() {
        return getShortSide();
    }

    /**
     * 竖屏画图区域高度：屏幕高度去掉状态栏、标题栏和底部工具栏
     */
    public static int getInitHeight(Context context) {
        int height = getLongSide() - getStatusBarHeight(context)
                - dpToPxInt(context, VIDEO_TITLE_HEIGHT) - dpToPxInt(context, VIDEO_BOTTOM_HEIGHT);
        return Math.max(1, height);
    }

    /**
     * 横屏画图区域宽度：屏幕长边去掉左右工具栏
     */
    public static int getInitWidthHor(Context context) {
        int width = getLongSide() - dpToPxInt(context, VIDEO_LEFT_WIDTH_HOR) - dpToPxInt(context, VIDEO_RIGHT_WIDTH_HOR);
        return Math.max(1, width);
    }

    /**
     * 横屏画图区域高度：屏幕短边去掉状态栏、标题栏和底部时间轴
     */
    public static int getInitHeightHor(Context context) {
        int height = getShortSide() - getStatusBarHeight(context)
                - dpToPxInt(context, VIDEO_TITLE_HEIGHT_HOR) - dpToPxInt(context, VIDEO_BOTTOM_HEIGHT_HOR);
        return Math.max(1, height);
    }

    /**
     * 竖屏画图区域的高宽比
     */
    public static float getInitScale(Context context) {
        return (float) getInitHeight(context) / (float) getInitWidth();
    }

    /**
     * 横屏画图区域的高宽比
     */
    public static float getInitScaleHor(Context context) {
        return (float) getInitHeightHor(context) / (float) getInitWidthHor(context);
    }

    //屏幕短边
    private static int getShortSide() {
        int width = Config.getInstance().screenWidth;
        int height = Config.getInstance().screenHeight;
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return Math.max(1, Math.min(width, height));
    }

    //屏幕长边
    private static int getLongSide() {
        int width = Config.getInstance().screenWidth;
        int height = Config.getInstance().screenHeight;
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return Math.max(1, Math.max(width, height));
    }
}
