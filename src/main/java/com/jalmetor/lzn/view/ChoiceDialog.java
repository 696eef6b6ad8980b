package com.jalmetor.lzn.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.jalmetor.lzn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表对话框：从底部弹出，点击一项后把选中的值回调给调用方
 */
public class ChoiceDialog extends BaseDialog {

    private Context context;
    private List<String> valueList = new ArrayList<>();
    private OnChoiceListener listener;
    private ArrayAdapter<String> adapter;

    public ChoiceDialog(Context context) {
        super(context, R.style.ShareDialogStyle);
        this.context = context;
    }

    /**
     * 设置可选的值
     */
    public void setValueList(List<String> valueList) {
        this.valueList.clear();
        if (valueList != null) {
            this.valueList.addAll(valueList);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choice;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        ListView lv_choice = findViewById(R.id.lv_choice);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, valueList);
        lv_choice.setAdapter(adapter);
        lv_choice.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onChoice(adapter, valueList.get(position));
            } else {
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * 选中回调：列表的适配器和选中的值
     */
    public interface OnChoiceListener {
        void onChoice(ArrayAdapter<String> adapter, String value);
    }
}
