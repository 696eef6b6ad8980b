// 替代 XDroidMvp 的 Router（原库在此无法获取）：只含本项目调用的成员（含自加的 putBoolean）。
package cn.droidlover.xdroidmvp.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * 页面跳转：Router.newIntent(activity).to(X.class).putXxx(...).anim(in, out).launch()
 */
public class Router {

    private final Activity from;
    private Class<?> to;
    private final Bundle data = new Bundle();
    private boolean hasAnim;
    private int enterAnim;
    private int exitAnim;

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity context) {
        return new Router(context);
    }

    public Router to(Class<?> to) {
        this.to = to;
        return this;
    }

    public Router putString(String key, String value) {
        data.putString(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        data.putInt(key, value);
        return this;
    }

    public Router putBoolean(String key, boolean value) {
        data.putBoolean(key, value);
        return this;
    }

    public Router putSerializable(String key, Serializable value) {
        data.putSerializable(key, value);
        return this;
    }

    public Router anim(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.hasAnim = true;
        return this;
    }

    public void launch() {
        if (from == null || to == null) {
            return;
        }
        Intent intent = new Intent(from, to);
        intent.putExtras(data);
        from.startActivity(intent);
        if (hasAnim) {
            from.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
