package com.jalmetor.lzn.dhj.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.jalmetor.lzn.dhj.dto.DHistory;

import java.util.List;

public class SearchHistorySPUtil {

    private static SharedPreferences shareSp;
    private static SharedPreferences.Editor shareEditor;
    private static SharedPreferences searchListSp;
    private static SharedPreferences.Editor searchListEditor;

    private static SharedPreferences searchSquareSp;
    private static SharedPreferences.Editor searchSquareEditor;

    private static SearchHistorySPUtil instance;

    public static SearchHistorySPUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPref.class) {
                if (instance == null) {
                    instance = new SearchHistorySPUtil(context);
                }
            }
        }
        return instance;
    }

    public SearchHistorySPUtil(Context context) {
        shareSp = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        shareEditor = shareSp.edit();

        searchListSp = context.getSharedPreferences("searchList", Context.MODE_PRIVATE);
        searchListEditor = searchListSp.edit();

        searchSquareSp = context.getSharedPreferences("searchSquareList", Context.MODE_PRIVATE);
        searchSquareEditor = searchSquareSp.edit();
    }


    public static String getAuthToken() {
        return shareSp.getString("AuthToken", "");
    }

    public static void setAuthToken(String token) {
        shareEditor.putString("AuthToken", token);
        shareEditor.commit();
    }


    public List<String> getSearchHistory() {
        String json = shareSp.getString("history", "");
        DHistory d;
        if (TextUtils.isEmpty(json)) {
            d = new DHistory();
        } else
            d = Net.gson.fromJson(json, DHistory.class);
        return d.getHistorys();
    }

    public void clearSearchHistory() {
        shareEditor.putString("history", "");
        shareEditor.commit();
    }

    public void  addSearchHistory(String history) {
        DHistory d;
        String json = shareSp.getString("history", "");
        if (TextUtils.isEmpty(json)) {
            d = new DHistory();
        } else
            d = Net.gson.fromJson(json, DHistory.class);
        if (d.getHistorys().contains(history)) {
            d.getHistorys().remove(history);
        }
        d.getHistorys().add(0, history);
        shareEditor.putString("history", Net.gson.toJson(d));
        shareEditor.commit();
    }


    public List<String> getSearchHistory2() {
        String json = shareSp.getString("history2", "");
        DHistory d;
        if (TextUtils.isEmpty(json)) {
            d = new DHistory();
        } else
            d = Net.gson.fromJson(json, DHistory.class);
        return d.getHistorys();
    }

    public static void clearSearchHistory2() {
        shareEditor.putString("history2", "");
        shareEditor.commit();
    }

    public static void addSearchHistory2(String history) {
        DHistory d;
        String json = shareSp.getString("history2", "");
        if (TextUtils.isEmpty(json)) {
            d = new DHistory();
        } else
            d = Net.gson.fromJson(json, DHistory.class);
        if (d.getHistorys().contains(history)) {
            d.getHistorys().remove(history);
        }
        d.getHistorys().add(0, history);
        shareEditor.putString("history2", Net.gson.toJson(d));
        shareEditor.commit();
    }




    // 广场搜索结果记录============================================================
    public List<String> getSearchHistory3() {
        String json = searchSquareSp.getString("history3", "");
        DHistory d;
        if (TextUtils.isEmpty(json)) {
            d = new DHistory();
        } else
            d = Net.gson.fromJson(json, DHistory.class);
        return d.getHistorys();
    }

    public static void clearSearchHistory3() {
        searchSquareEditor.putString("history3", "");
        searchSquareEditor.commit();
    }

    public static void addSearchHistory3(String history) {
        DHistory d;
        String json = searchSquareSp.getString("history3", "");
        if (TextUtils.isEmpty(json)) {
            d = new DHistory();
        } else
            d = Net.gson.fromJson(json, DHistory.class);
        if (d.getHistorys().contains(history)) {
            d.getHistorys().remove(history);
        }
        d.getHistorys().add(0, history);
        searchSquareEditor.putString("history3", Net.gson.toJson(d));
        searchSquareEditor.commit();
    }






    public void  addSearchStudent(String student) {
        searchListEditor.apply();
    }

    public void  addSearchVideo(String video) {
        searchListEditor.apply();
    }


    public void deleteStudentSearchHistory(){
        searchListEditor.remove("student");
        searchListEditor.apply();
    }

    public void deleteVideoSearchHistory(){
        searchListEditor.remove("video");
        searchListEditor.apply();
    }


}
