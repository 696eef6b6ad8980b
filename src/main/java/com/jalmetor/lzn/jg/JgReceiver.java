package com.jalmetor.lzn.jg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.bean.JGBean;
import com.jalmetor.lzn.ui.SplashActivity;

/**
 * 极光推送的自定义接收器：收到消息或通知时刷新未读消息数；
 * 点开通知时从启动页进入应用，由它交给 JgManager.doAction 打开消息对应的界面
 */
public class JgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action) || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            LiveEventBus.get("e_jg_message").post(true);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            JGBean bean = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), JGBean.class);
            //像新启动的应用那样从公共存储开始，启动页再切到已登录的账号
            SharedPref.getInstance(context).updateDb(context);
            Intent splash = new Intent(context, SplashActivity.class);
            splash.putExtra("param_data", bean);
            splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(splash);
        }
    }
}
