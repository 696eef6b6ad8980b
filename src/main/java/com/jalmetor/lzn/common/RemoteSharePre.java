package com.jalmetor.lzn.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * android:  SharePreferences工具类，对其重新封装，方便使用
 */
public class RemoteSharePre {
    public static final String SP_NAME = "video_remote";
    /**
     * These are static and set in the constructor, so they exist only after the first getInstance
     * call.
     */
    private static SharedPreferences sharedPreferences;//本地数据保存类的实例
    private static SharedPreferences.Editor editor;// 编辑器
    private static RemoteSharePre instance;// 本类的一个实例

    private RemoteSharePre(Context context) {
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    //单例模式
    public static RemoteSharePre getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteSharePre.class) {
                if (instance == null) {
                    // The application context is kept so the shared instance never holds on to an
                    // Activity.
                    instance = new RemoteSharePre(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    public void clear() {
        editor.clear().apply();
    }

    //存储一个String
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取数据
     *
     * @param key          键
     * @param defaultValue 如果没有这个key的值，则用这个默认值返回
     */
    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * 存取对象
     *
     * @param key 键
     * @param <T> 返回值类型
     */
    public <T> T get(String key, Class<T> tClass) {
        String json = sharedPreferences.getString(key, null);
        Gson gson = new Gson();
        // A missing key gives a null json string, which Gson turns into a null result.
        T t = gson.fromJson(json, tClass);
        return t;
    }

    public void put(String key, Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        editor.putString(key, json);
        editor.apply();
    }

    public Map<String, ?> getAll() {
        //values 为Gson后的字符串
        return sharedPreferences.getAll();
    }

    //获取本地视频
    public ArrayList<DataBean> getLocalVideo() {
        ArrayList<DataBean> data = new ArrayList<DataBean>();
        Collection<?> values = getAll().values();
        // Every value in this file must be a Gson string of a DataBean; any other type throws
        // ClassCastException.
        for (Object value : values) {
            String json = (String) value;
            Gson gson = new Gson();
            DataBean dataBean = gson.fromJson(json, DataBean.class);
            data.add(dataBean);
        }
        return data;
    }

    //查询
    public DataBean search(String key, String filename) {
        // Beans are first filtered by a substring match on url, then narrowed to the one whose
        // filename equals the argument; null means no match.
        ArrayList<DataBean> data = getLocalVideo();
        ArrayList<DataBean> result = new ArrayList<DataBean>();
        for (DataBean i : data) {
            if (i == null || TextUtils.isEmpty(i.url)) {
                continue;
            }
            if (i.url.contains(key)) {
                result.add(i);
            }
        }
        if (CollectionUtils.isNotEmpty(result)){
            if (result.size()==0)return result.get(0);
            for(int i =0; i<result.size(); i++){
                if (result.get(i).filename.equals(filename))return result.get(i);
            }
            return null;
        }
        return null;
    }

    //查询 全部
    public ArrayList<DataBean> searchUrl(String url) {
        ArrayList<DataBean> data = getLocalVideo();
        ArrayList<DataBean> dataBeans = new ArrayList<>();
        for (DataBean dataBean : data) {
            if (dataBean == null || TextUtils.isEmpty(dataBean.url)) {
                continue;
            }
            if (dataBean.url.equals(url)) {
                dataBeans.add(dataBean);
            }
        }
        return dataBeans;
    }

    public void updateData(DataBean data) {
        // Both edits go through the same shared editor, and the later put leaves the new value
        // stored under localId.
        remove(data.localId);
        put(data.localId, data);
    }

    public boolean inLocal(DataBean dataBean) {
        // True only when an entry exists under localId and Gson can read it back to a non-null
        // bean.
        DataBean data = get(dataBean.localId, DataBean.class);
        return data != null;
    }
}
