// 替代 XDroidMvp 的 XApi（原库在此无法获取）：只含本项目调用的成员，另加 registerProvider。
package cn.droidlover.xdroidmvp.net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络入口：按 baseUrl 建立并缓存 Retrofit；提供结果判断与线程切换的变换器。
 */
public class XApi {

    private static final long TIMEOUT_SECONDS = 30;

    private static volatile XApi instance;
    private static NetProvider provider;

    private final Map<String, Retrofit> retrofitMap = new HashMap<>();

    private XApi() {
    }

    public static XApi getInstance() {
        if (instance == null) {
            synchronized (XApi.class) {
                if (instance == null) {
                    instance = new XApi();
                }
            }
        }
        return instance;
    }

    /**
     * 注册网络配置；已建好的 Retrofit 作废，之后按新配置重建。
     */
    public static void registerProvider(NetProvider netProvider) {
        synchronized (XApi.class) {
            provider = netProvider;
            if (instance != null) {
                synchronized (instance.retrofitMap) {
                    instance.retrofitMap.clear();
                }
            }
        }
    }

    public Retrofit getRetrofit(String baseUrl, boolean useRx) {
        String cacheKey = baseUrl + "|" + useRx;
        synchronized (retrofitMap) {
            Retrofit retrofit = retrofitMap.get(cacheKey);
            if (retrofit == null) {
                Retrofit.Builder builder = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(buildClient())
                        .addConverterFactory(GsonConverterFactory.create());
                if (useRx) {
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                }
                retrofit = builder.build();
                retrofitMap.put(cacheKey, retrofit);
            }
            return retrofit;
        }
    }

    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        NetProvider current = provider;
        if (current != null) {
            Interceptor[] interceptors = current.configInterceptors();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    if (interceptor != null) {
                        builder.addInterceptor(interceptor);
                    }
                }
            }
        }
        return builder.build();
    }

    /**
     * 判断返回结果：无数据、身份验证失败、业务错误都转成 NetError。
     */
    public static <T extends IModel> FlowableTransformer<T, T> getApiTransformer() {
        return upstream -> upstream.flatMap(model -> {
            if (model == null || model.isNull()) {
                return Flowable.<T>error(new NetError(model == null ? null : model.getErrorMsg(),
                        NetError.NoDataError));
            } else if (model.isAuthError()) {
                return Flowable.<T>error(new NetError(model.getErrorMsg(), NetError.AuthError));
            } else if (model.isBizError()) {
                return Flowable.<T>error(new NetError(model.getErrorMsg(), NetError.BusinessError));
            } else {
                return Flowable.just(model);
            }
        });
    }

    /**
     * 在 io 线程请求，在主线程回调。
     */
    public static <T extends IModel> FlowableTransformer<T, T> getScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
