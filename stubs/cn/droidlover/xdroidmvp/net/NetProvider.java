// 替代 XDroidMvp 的 NetProvider（原库在此无法获取）：只留应用给 HTTP 客户端加拦截器（如 token 请求头）这一项。
package cn.droidlover.xdroidmvp.net;

import okhttp3.Interceptor;

/**
 * 网络配置：由 Application 通过 XApi.registerProvider 注册，
 * XApi 建 OkHttpClient 时加上这里给出的拦截器。
 */
public interface NetProvider {

    Interceptor[] configInterceptors();
}
