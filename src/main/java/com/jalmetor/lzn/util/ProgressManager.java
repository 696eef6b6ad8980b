package com.jalmetor.lzn.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框，同一时间只显示一个
 */
public class ProgressManager {

    private static volatile ProgressManager instance;

    private Dialog dialog;
    private TextView messageView;

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (instance == null) {
            synchronized (ProgressManager.class) {
                if (instance == null) {
                    instance = new ProgressManager();
                }
            }
        }
        return instance;
    }

    public void doLoading(Context context) {
        doLoading(context, null, true);
    }

    public void doLoading(Context context, String message) {
        doLoading(context, message, true);
    }

    /**
     * 显示加载框
     *
     * @param message    提示文字，为空时只显示进度圈
     * @param cancelable 是否可以按返回键取消
     */
    public void doLoading(Context context, String message, boolean cancelable) {
        if (context == null || isFinishing(context)) {
            return;
        }
        if (dialog != null && dialog.isShowing() && dialog.getContext() != null
                && unwrap(dialog.getContext()) == unwrap(context)) {
            //同一页面已在加载，只更新文字
            setMessage(message);
            dialog.setCancelable(cancelable);
            return;
        }
        dismiss();
        dialog = createDialog(context);
        setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtils.d("ProgressManager show failed:" + e.getMessage());
            dialog = null;
            messageView = null;
        }
    }

    /**
     * 关闭加载框
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        try {
            Context context = dialog.getContext();
            if (dialog.isShowing() && !isFinishing(context)) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.d("ProgressManager dismiss failed:" + e.getMessage());
        }
        dialog = null;
        messageView = null;
    }

    private Dialog createDialog(Context context) {
        Dialog loading = new Dialog(context);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(dp(context, 100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 12);
        layout.addView(messageView, textParams);

        loading.setContentView(layout);
        Window window = loading.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
        return loading;
    }

    private void setMessage(String message) {
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
    }

    private static boolean isFinishing(Context context) {
        Context base = unwrap(context);
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            if (activity.isFinishing()) {
                return true;
            }
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
        }
        return false;
    }

    private static Context unwrap(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == null || base == current) {
                break;
            }
            current = base;
        }
        return current;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
