package com.jalmetor.lzn.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用内链接解析
 */
public class AppUrlUtils {

    //训练集合分享链接中的 id 参数，如 .../#/pages/trainingCampDetail/index?id=12
    private static final Pattern ID_PARAM = Pattern.compile("[?&]id=(\\d+)");

    /**
     * 从训练集合链接中取出训练集合id
     *
     * @return 训练集合id，解析不到时返回0
     */
    public static int parseUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        String value = url.trim();
        int id = 0;
        try {
            if (TextUtils.isDigitsOnly(value)) {
                //直接配置了训练集合id
                id = Integer.parseInt(value);
            } else {
                Matcher matcher = ID_PARAM.matcher(value);
                if (matcher.find()) {
                    id = Integer.parseInt(matcher.group(1));
                }
            }
        } catch (NumberFormatException e) {
            id = 0;
        }
        if (id <= 0) {
            LogUtils.d("parseUrl failed:" + url);
            ToastUtils.show(context, "链接无效");
            return 0;
        }
        return id;
    }
}
