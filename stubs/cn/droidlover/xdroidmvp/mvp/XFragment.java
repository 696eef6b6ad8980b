// 替代 XDroidMvp 的 XFragment（原库在此无法获取）：只含本项目调用的成员。
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxFragment;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

/**
 * Fragment 基类：onAttach 时记下宿主 Activity（context），
 * onCreateView 加载布局并绑定 ButterKnife，onActivityCreated 调用 initData。
 * 根视图只加载一次：在 ViewPager 里被摘下再装回时沿用原视图，不重复 initData。
 */
public abstract class XFragment<P extends IPresent> extends RxFragment implements IView<P> {

    protected Activity context;

    private P p;
    private View rootView;
    private boolean needInit;

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        if (ctx instanceof Activity) {
            context = (Activity) ctx;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getOptionsMenuId() > 0) {
            setHasOptionsMenu(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            if (getLayoutId() <= 0) {
                // 没有布局时每次都是新视图
                needInit = true;
                return super.onCreateView(inflater, container, savedInstanceState);
            }
            rootView = inflater.inflate(getLayoutId(), container, false);
            KnifeKit.bind(this, rootView);
            needInit = true;
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (needInit) {
            needInit = false;
            initData(savedInstanceState);
        }
    }

    @SuppressWarnings("unchecked")
    protected P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        if (getOptionsMenuId() > 0) {
            inflater.inflate(getOptionsMenuId(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p != null) {
            p.detachV();
            p = null;
        }
        rootView = null;
    }
}
