// 替代七牛 SDK 的 StringUtils（原库在此无法获取）：只含本项目调用的 join。
package com.qiniu.android.utils;

/**
 * 字符串工具。
 */
public final class StringUtils {

    private StringUtils() {
    }

    // 用 sep 连接数组各项；数组为 null 时返回 null
    public static String join(String[] array, String sep) {
        if (array == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0 && sep != null) {
                sb.append(sep);
            }
            sb.append(array[i] == null ? "" : array[i]);
        }
        return sb.toString();
    }
}
