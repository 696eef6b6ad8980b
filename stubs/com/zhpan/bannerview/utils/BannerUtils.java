// 替代 BannerViewPager 库的 BannerUtils（原库在此无法获取）：只含本项目调用的 dp2px。
package com.zhpan.bannerview.utils;

import android.content.res.Resources;

/**
 * 尺寸换算。
 */
public class BannerUtils {

    // dp 转 px（四舍五入）
    public static int dp2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
