// 替代 TimePickerDialog 库的 TimePickerDialog（原库在此无法获取）：只含本项目调用的成员。
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * 日期选择对话框（androidx DialogFragment）：标题、DatePicker、取消与确定；
 * 确定时把选中的年月日（时分秒沿用当前时间）换成毫秒交给 OnDateSetListener。
 */
public class TimePickerDialog extends DialogFragment {

    private OnDateSetListener callBack;
    private String cancelString = "取消";
    private String sureString = "确定";
    private String titleString = "";
    private boolean cyclic;
    private long minMillseconds;
    private long maxMillseconds;
    private long currentMillseconds;
    private int themeColor;
    private Type type = Type.YEAR_MONTH_DAY;
    private int wheelItemTextNormalColor;
    private int wheelItemTextSelectorColor;
    private int wheelItemTextSize;

    private DatePicker datePicker;

    public TimePickerDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        if (themeColor != 0) {
            bar.setBackgroundColor(themeColor);
        }
        Button cancel = new Button(requireContext());
        cancel.setText(cancelString);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(requireContext());
        title.setText(titleString);
        title.setGravity(Gravity.CENTER);
        Button sure = new Button(requireContext());
        sure.setText(sureString);
        sure.setOnClickListener(v -> {
            long millseconds = getSelectedMillseconds();
            currentMillseconds = millseconds;
            dismiss();
            if (callBack != null) {
                callBack.onDateSet(this, millseconds);
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        datePicker = new DatePicker(requireContext());
        long now = System.currentTimeMillis();
        long current = currentMillseconds > 0 ? currentMillseconds : now;
        // 先设最大再设最小，避免区间暂时颠倒
        if (maxMillseconds > 0) {
            datePicker.setMaxDate(maxMillseconds);
        }
        if (minMillseconds > 0 && (maxMillseconds <= 0 || minMillseconds <= maxMillseconds)) {
            datePicker.setMinDate(minMillseconds);
        }
        if (minMillseconds > 0 && current < minMillseconds) {
            current = minMillseconds;
        }
        if (maxMillseconds > 0 && current > maxMillseconds) {
            current = maxMillseconds;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(current);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        root.addView(datePicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        datePicker = null;
    }

    // 选中的日期，时分秒取当前设定的时间；不超出最小、最大范围
    private long getSelectedMillseconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillseconds > 0 ? currentMillseconds : System.currentTimeMillis());
        if (datePicker != null) {
            calendar.set(Calendar.YEAR, datePicker.getYear());
            calendar.set(Calendar.MONTH, datePicker.getMonth());
            calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
        }
        long millseconds = calendar.getTimeInMillis();
        if (minMillseconds > 0 && millseconds < minMillseconds) {
            millseconds = minMillseconds;
        }
        if (maxMillseconds > 0 && millseconds > maxMillseconds) {
            millseconds = maxMillseconds;
        }
        return millseconds;
    }

    /**
     * 构建器：各项设置后 build()。
     */
    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            dialog.cancelString = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            dialog.sureString = sure;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.titleString = title;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            dialog.currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            dialog.wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            dialog.wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            dialog.wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
