// 替代 LoadingLayout 库的 LoadingLayout（原库在此无法获取）：只含本项目调用的成员。
package ezy.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * 在内容、加载中、空页面三种状态间切换的 FrameLayout。
 * 布局里写在它里面的子视图就是内容；加载视图与空视图由它自己建立。
 * 空页面显示 setEmptyImage 给的图片，点击它调用 setRetryListener 给的监听。
 */
public class LoadingLayout extends FrameLayout {

    private ProgressBar loadingView;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private OnClickListener retryListener;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmptyImage(@DrawableRes int resId) {
        ensureEmptyView();
        emptyImage.setImageResource(resId);
        emptyImage.setVisibility(resId != 0 ? VISIBLE : GONE);
    }

    public void setRetryListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        ensureLoadingView();
        show(loadingView);
    }

    public void showEmpty() {
        ensureEmptyView();
        show(emptyView);
    }

    // 只显示 target；target 为 null 时显示内容
    private void show(View target) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingView || child == emptyView;
            if (target == null) {
                child.setVisibility(isState ? GONE : VISIBLE);
            } else {
                child.setVisibility(child == target ? VISIBLE : GONE);
            }
        }
    }

    private void ensureLoadingView() {
        if (loadingView != null) {
            return;
        }
        loadingView = new ProgressBar(getContext());
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    private void ensureEmptyView() {
        if (emptyView != null) {
            return;
        }
        emptyView = new LinearLayout(getContext());
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);

        emptyImage = new ImageView(getContext());
        emptyImage.setVisibility(GONE);
        emptyView.addView(emptyImage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(getContext());
        text.setText("暂无数据");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        emptyView.addView(text, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        emptyView.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        });
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
