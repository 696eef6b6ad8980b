// 替代 XDroidMvp 的 IView（原库在此无法获取）：只含本项目调用的成员。
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;

/**
 * 视图接口：Activity、Fragment 实现它，由基类在创建时调用。
 * P 不加上界：不带泛型的子类可以写 Object newP()。
 */
public interface IView<P> {

    // 布局资源 id，大于 0 时由基类加载
    int getLayoutId();

    // 布局加载、ButterKnife 绑定之后调用
    void initData(Bundle savedInstanceState);

    // 创建本页面的 Presenter，可返回 null
    P newP();

    // 选项菜单资源 id，0 表示没有菜单
    int getOptionsMenuId();
}
