/*
 * Reads and deletes locally saved records in a SharedPreferences file named after the current user
 * id, where each value is a JSON string describing one DataBean. getLocalVideo parses every entry,
 * search filters that list by filename, and delete removes one entry by key. A change of user id
 * points all three at a different file.
 */
package com.jalmetor.lzn.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalmetor.lzn.bean.DataBean;

import java.util.ArrayList;

/**
 * 数据公共类
 */
public class OldDataCommon {

    // 获取SharepPreperence类
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(Config.getInstance().getUserId() + "", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * 获取本地数据
     */
    public static ArrayList<DataBean> getLocalVideo(Context context) {
        ArrayList<DataBean> result = new ArrayList<>();
        // Each value is cast to String, so a stored value of any other type throws
        // ClassCastException; the order comes from the getAll map and is not sorted.
        for (Object i : getPreferences(context).getAll().values()) {
            JSONObject object = JSON.parseObject((String) i);
            DataBean bean = new DataBean();
            bean.setWithLocalJsonObject(object);
            result.add(bean);
        }
        return result;
    }

    /**
     * 搜索数据
     */
    public static ArrayList<DataBean> search(String key, Context context) {
        ArrayList<DataBean> data = getLocalVideo(context);
        ArrayList<DataBean> result = new ArrayList<>();
        for (DataBean i : data) {
            // Records without a filename are skipped; the match is a case-sensitive substring
            // test, so an empty key matches every named record.
            if (i == null || TextUtils.isEmpty(i.filename)) {
                continue;
            }
            if (i.filename.contains(key)) {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * 删除本地数据
     */
    public static void delete(String key, Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        // apply writes in the background and reports no failure to the caller.
        editor.remove(key);
        editor.apply();
    }
}
