// 替代极光推送 SDK 的 TagAliasCallback（原库在此无法获取）：只含本项目调用的成员。
package cn.jpush.android.api;

import java.util.Set;

/**
 * 设置别名与标签的结果回调：code 为 0 表示成功。
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
