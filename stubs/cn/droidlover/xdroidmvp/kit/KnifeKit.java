// 替代 XDroidMvp 的 KnifeKit（原库在此无法获取）：只含本项目调用的成员，按参数类型转给 ButterKnife。
package cn.droidlover.xdroidmvp.kit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ButterKnife 绑定入口。
 */
public class KnifeKit {

    // target 自身带视图：Activity、View 或 Dialog
    public static Unbinder bind(Object target) {
        if (target instanceof Activity) {
            return ButterKnife.bind((Activity) target);
        } else if (target instanceof View) {
            return ButterKnife.bind((View) target);
        } else if (target instanceof Dialog) {
            return ButterKnife.bind((Dialog) target);
        }
        throw new IllegalArgumentException("无法绑定：" + target);
    }

    // 从 source（View、Activity 或 Dialog）里查找 target 的视图
    public static Unbinder bind(Object target, Object source) {
        if (source instanceof View) {
            return ButterKnife.bind(target, (View) source);
        } else if (source instanceof Activity) {
            return ButterKnife.bind(target, (Activity) source);
        } else if (source instanceof Dialog) {
            return ButterKnife.bind(target, (Dialog) source);
        }
        throw new IllegalArgumentException("无法从 " + source + " 绑定");
    }
}
