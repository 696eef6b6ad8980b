/*
 * Wraps Android SharedPreferences as a process-wide singleton that stores strings and
 * Gson-serialised objects, chiefly DataBean records for local media. The preferences file and its
 * editor live in static fields, so updateDb switches the store for every caller at once, and all
 * reads and writes go to whichever file was selected last. Writes use apply, so a later read sees
 * them straight away while the disk write happens in the background. Listing, searching and
 * inLocal parse stored values as DataBean, and getDataArray filters and sorts such lists by type,
 * mark and time.
 */
package com.jalmetor.lzn.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalmetor.lzn.bean.DataBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataCommon {
    /**
     * Name of the default preferences file, used at construction and by updateDb(Context).
     */
    public static final String SP_NAME = "0";
    private static DataCommon instance;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private String currentDB = SP_NAME;

    private DataCommon(Context context) {
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        currentDB = SP_NAME;

    }

    /**
     * The first call builds the instance from the application context, so it never holds an
     * activity; later calls ignore their context argument.
     */
    public static DataCommon getInstance(Context context) {

        if (instance == null) {
            synchronized (DataCommon.class) {
                if (instance == null) {
                    instance = new DataCommon(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    //通过key清空
    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    //通过editor清空
    public void clear() {
        // Empties only the file currently selected by updateDb; other stores are untouched.
        editor.clear().apply();
    }

    public void updateDb(Context context, String dbName) {
        // Per-name store: e.g. dbName "7" opens the file coach_local7, which stays selected until
        // updateDb(Context) switches back to file "0".
        sharedPreferences = context.getSharedPreferences("coach_local" + dbName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        currentDB = dbName;
    }

    public void updateDb(Context context) {
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        currentDB = SP_NAME;
    }

    //存储键值对
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    //根据key取值
    public String getString(String key, String value) {
        return sharedPreferences.getString(key, value);
    }

    //根据class获取存储的内容
    public <T> T get(String key, Class<T> t) {
        // A missing key yields a null string, which Gson turns into a null result, so callers must
        // handle null.
        String json = sharedPreferences.getString(key, null);
        Gson gson = new Gson();
        T t1 = gson.fromJson(json,t);
        return t1;
    }

    //以JSON形式存储对象
    public void put(String key, Object o) {
        Gson gson = new Gson();

        // Overwrites any earlier value under the key; get with the same class reads the object
        // back.
        String json = gson.toJson(o);
        editor.putString(key, json);
        editor.apply();
    }

    //返回所有存储的键值对
    public Map<String, ?> getAll() {
        Map<String, ?> all = sharedPreferences.getAll();
        return all;
    }

    //获取所有本地视频
    public ArrayList<DataBean> getLocalVideo() {
        ArrayList<DataBean> dataBeans = new ArrayList<>();
        // Every value in the current store must be the JSON string of a DataBean, since each value
        // is cast to String and parsed; the resulting list has no guaranteed order.
        for (Object o1 : getAll().values()) {
            Gson gson = new Gson();
            DataBean dataBean = gson.fromJson((String) o1, DataBean.class);
            // Selection and menu flags are cleared, so every freshly loaded item starts unselected
            // with its menu hidden.
            dataBean.isChoiceVisible = false;
            dataBean.isChoice = false;
            dataBean.showMoreMenu = false;
            dataBeans.add(dataBean);
        }
        return dataBeans;
    }

    //搜索本地视频
    public ArrayList<DataBean> search(String key) {
        ArrayList<DataBean> localVideo = getLocalVideo();
        ArrayList<DataBean> dataBeans = new ArrayList<>();
        for (DataBean item : localVideo) {
            // Case-sensitive substring match on the file name; an empty key matches every item
            // that has a file name.
            if (item != null && !TextUtils.isEmpty(item.filename) && item.filename.contains(key)) {
                dataBeans.add(item);
            }
        }
        return dataBeans;
    }

    //根据筛选条件返回数据
    public static ArrayList<DataBean> getDataArray(List<DataBean> dataBeanArray, int type, int sortType, int markType) {
        // type 1 keeps every file type, 2 only pictures, 3 only videos; markType 1 keeps all, 2
        // only marked items, 3 only unmarked ones. Any other type or markType adds nothing and
        // gives an empty list; e.g. type 3 with markType 2 keeps only marked videos.
        ArrayList<DataBean> apks = new ArrayList<>();
        for (DataBean bean : dataBeanArray) {
            switch (type) {
                case 1:
                    switch (markType) {
                        case 1:
                            apks.add(bean);
                            break;
                        case 2:
                            if (bean.isMark) {
                                apks.add(bean);
                            }
                            break;
                        case 3:
                            if (!bean.isMark) {
                                apks.add(bean);
                            }
                            break;
                    }
                    break;
                case 2:
                    if (bean.fileType == DataBean.FileType.fileTypePic) {
                        switch (markType) {
                            case 1:
                                apks.add(bean);
                                break;
                            case 2:
                                if (bean.isMark) {
                                    apks.add(bean);
                                }
                                break;
                            case 3:
                                if (!bean.isMark) {
                                    apks.add(bean);
                                }
                                break;
                        }
                    }
                    break;
                case 3:
                    if (bean.fileType == DataBean.FileType.fileTypeVideo) {
                        switch (markType) {
                            case 1:
                                apks.add(bean);
                                break;
                            case 2:
                                if (bean.isMark) {
                                    apks.add(bean);
                                }
                                break;
                            case 3:
                                if (!bean.isMark) {
                                    apks.add(bean);
                                }
                                break;
                        }
                    }
                    break;
            }
        }
        // sortType 1 orders by createTime and any other value by operateTime; both fields are
        // parsed as yyyy-MM-dd HH:mm:ss text.
        if (sortType == 1) {
            Collections.sort(apks, new Comparator<DataBean>() {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                @Override
                public int compare(DataBean o1, DataBean o2) {
                    try {
                        int i = df.parse(o1.createTime).compareTo(df.parse(o2.createTime));
                        // Negating the comparison puts later times first, so the list runs from
                        // newest to oldest.
                        return i * (-1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // An unparsable time makes the pair compare as equal instead of aborting the
                    // sort.
                    return 0;
                }
            });
        } else {
            Collections.sort(apks, new Comparator<DataBean>() {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                @Override
                public int compare(DataBean o1, DataBean o2) {
                    try {
                        int i = df.parse(o1.operateTime).compareTo(df.parse(o2.operateTime));
                        return i * (-1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
        }
        return apks;
    }

    public void updateData(DataBean data) {
        // The put on the same key supersedes the removal, leaving the new JSON under localId.
        remove(data.localId);
        put(data.localId, data);
    }

    //检查本地是否已存储该数据
    public boolean inLocal(DataBean data){
        DataBean dataBean = get(data.localId, DataBean.class);
        if (dataBean == null && data.dataId != null) {
            //云端数据没有 localId：按云端 id 找本地数据
            for (DataBean local : getLocalVideo()) {
                if (data.dataId.equals(local.dataId)) {
                    // Side effect: the matching local key is copied into data, so a later
                    // updateData on it overwrites the existing entry instead of adding a second
                    // one.
                    data.localId = local.localId;
                    return true;
                }
            }
        }
        // True only when a record exists under the original localId; a dataId match already
        // returned true above.
        return dataBean!=null;
    }

}
