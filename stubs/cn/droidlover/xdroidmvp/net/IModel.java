// 替代 XDroidMvp 的 IModel（原库在此无法获取）：只含本项目调用的成员。
package cn.droidlover.xdroidmvp.net;

/**
 * 接口返回的数据模型：XApi.getApiTransformer() 据此判断成功或各类错误。
 */
public interface IModel {

    // 没有数据
    boolean isNull();

    // 身份验证失败（需重新登录）
    boolean isAuthError();

    // 业务错误
    boolean isBizError();

    // 错误说明
    String getErrorMsg();

    // 服务端返回的业务码
    int getCode();
}
