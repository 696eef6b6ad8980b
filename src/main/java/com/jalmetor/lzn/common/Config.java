package com.jalmetor.lzn.common;

import android.content.Context;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.CategoryBean;

import java.util.List;

/**
 * 运行时的全局状态：登录信息、运动类别、屏幕尺寸、云端同步状态
 */
public class Config {
    private static Config instance;

    public int screenWidth;
    public int screenHeight;
    public float scale;

    private String token;
    private int userId;
    private boolean isCoach;
    private AccountBean accountBean;
    private List<CategoryBean> categoryBeans;
    private SyncState syncState = SyncState.NoSync;

    public static Config getInstance() {
        if (instance == null) {
            synchronized (Config.class) {
                if (instance == null) {
                    instance = new Config();
                }
            }
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isCoach() {
        return isCoach;
    }

    public void setCoach(boolean coach) {
        isCoach = coach;
    }

    public AccountBean getAccountBean() {
        return accountBean;
    }

    public void setAccountBean(AccountBean accountBean) {
        this.accountBean = accountBean;
    }

    public List<CategoryBean> getCategoryBeans() {
        return categoryBeans;
    }

    public void setCategoryBeans(List<CategoryBean> categoryBeans) {
        this.categoryBeans = categoryBeans;
    }

    public SyncState getSyncState() {
        return syncState;
    }

    public void setSyncState(SyncState syncState) {
        this.syncState = syncState;
    }

    /**
     * 退出登录：清除本账号记下的推送别名（下次登录重新设置），回到公共存储，清除登录标记和内存中的账号
     */
    public void logout(Context context) {
        SharedPref.getInstance(context).remove("1000109");
        SharedPref.getInstance(context).updateDb(context);
        SharedPref.getInstance(context).putBoolean("1000101", false);
        SharedPref.getInstance(context).remove("1000106");
        DataCommon.getInstance(context).updateDb(context);
        token = null;
        userId = 0;
        isCoach = false;
        accountBean = null;
        syncState = SyncState.NoSync;
    }
}
