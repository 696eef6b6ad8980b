package com.jalmetor.lzn;

import android.app.Application;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.jg.JgManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import okhttp3.Interceptor;
import okhttp3.Request;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //下拉刷新、上拉加载用的头部和底部，没有它们刷新结束不了
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /**
     * 同意隐私政策后初始化：网络请求带上登录令牌，推送管理
     */
    public void initApp() {
        JgManager.getInstance(this);
        XApi.registerProvider(new NetProvider() {
            @Override
            public Interceptor[] configInterceptors() {
                return new Interceptor[]{chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    String token = Config.getInstance().getToken();
                    if (!TextUtils.isEmpty(token)) {
                        builder.header("token", token);
                    }
                    return chain.proceed(builder.build());
                }};
            }
        });
    }
}
