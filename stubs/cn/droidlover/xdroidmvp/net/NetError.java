// 替代 XDroidMvp 的 NetError（原库在此无法获取）：只含本项目调用的成员。
package cn.droidlover.xdroidmvp.net;

/**
 * 网络请求错误：类型见下列常量，页面按类型提示。
 */
public class NetError extends Exception {

    public static final int ParseError = 0;        // 数据解析异常
    public static final int NoConnectError = 1;    // 无连接异常
    public static final int AuthError = 2;         // 用户验证异常
    public static final int NoDataError = 3;       // 无数据返回异常
    public static final int BusinessError = 4;     // 业务异常
    public static final int OtherError = 5;        // 其他异常

    private final String message;
    private final int type;

    public NetError(String message, int type) {
        super(message);
        this.message = message;
        this.type = type;
    }

    public NetError(Throwable exception, int type) {
        super(exception);
        this.message = exception == null ? null : exception.getMessage();
        this.type = type;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
