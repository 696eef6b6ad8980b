// 替代极光推送 SDK 的 JPushInterface（原库在此无法获取）：本地替身，只含本项目调用的 setAliasAndTags 和推送接收器用到的
// 广播 action、extra 键（与极光 SDK 的取值相同）；极光云服务在此无法使用，替身从不自己产生推送。
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * 推送接口替身：不连极光服务器，设置别名总是成功，在主线程回调 code 0 与所设的别名、标签。
 */
public class JPushInterface {

    /** 收到自定义消息 */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** 收到通知 */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** 用户点开了通知 */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** 推送附带的 JSON 字段 */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> callback.gotResult(0, alias, tags));
    }
}
