// 替代 XDroidMvp 的 SharedPref（原库在此无法获取）：只含本项目调用的成员（含自加的 put/get/updateDb）。
package cn.droidlover.xdroidmvp.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences 存取：默认文件 "config"；登录后 updateDb(ctx, 用户id) 切到该用户自己的文件，
 * updateDb(ctx) 回到默认文件。对象以 Gson JSON 字符串保存。
 */
public class SharedPref {

    private static final String DEFAULT_NAME = "config";

    private static SharedPref instance;

    private final Context appContext;
    private SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();

    private SharedPref(Context appContext) {
        this.appContext = appContext;
        this.sharedPreferences = appContext.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPref getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        synchronized (SharedPref.class) {
            // 新的 Application 即新的进程：从默认文件重新开始
            if (instance == null || instance.appContext != app) {
                instance = new SharedPref(app);
            }
            return instance;
        }
    }

    // 回到默认文件
    public void updateDb(Context context) {
        sharedPreferences = appContext.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    // 切到文件 "config" + name
    public void updateDb(Context context, String name) {
        sharedPreferences = appContext.getSharedPreferences(DEFAULT_NAME + name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    // 以 JSON 形式存储对象；字符串原样存
    public void put(String key, Object value) {
        if (value == null) {
            remove(key);
        } else if (value instanceof String) {
            putString(key, (String) value);
        } else {
            putString(key, gson.toJson(value));
        }
    }

    // 取出 put 存的对象，没有时返回 null
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> clazz) {
        String json = sharedPreferences.getString(key, null);
        if (json == null) {
            return null;
        }
        if (clazz == String.class) {
            return (T) json;
        }
        return gson.fromJson(json, clazz);
    }
}
