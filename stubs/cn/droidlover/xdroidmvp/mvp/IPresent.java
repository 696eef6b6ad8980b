// 替代 XDroidMvp 的 IPresent（原库在此无法获取）：只含本项目调用的成员。
package cn.droidlover.xdroidmvp.mvp;

/**
 * 表示层（Presenter）接口：与视图绑定、解绑。
 */
public interface IPresent<V> {

    // 绑定视图
    void attachV(V view);

    // 解除视图
    void detachV();

    // 是否仍绑定着视图
    boolean hasV();
}
