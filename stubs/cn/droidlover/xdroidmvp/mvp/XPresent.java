// 替代 XDroidMvp 的 XPresent（原库在此无法获取）：只含本项目调用的成员。
package cn.droidlover.xdroidmvp.mvp;

/**
 * Presenter 基类：持有视图，页面销毁时解绑。
 */
public class XPresent<V extends IView> implements IPresent<V> {

    private V v;

    @Override
    public void attachV(V view) {
        v = view;
    }

    @Override
    public void detachV() {
        v = null;
    }

    @Override
    public boolean hasV() {
        return v != null;
    }

    protected V getV() {
        if (v == null) {
            throw new IllegalStateException("视图已解绑，不能再调用 getV()");
        }
        return v;
    }
}
