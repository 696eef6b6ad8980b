/*
 * Centered dialog stating that no newer version exists. onCreate shows a fixed current-version
 * label next to the caller-supplied version string, and its close button only hides the window.
 * Touches outside the dialog do not close it.
 */
package com.jalmetor.lzn.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalmetor.lzn.R;

public class NoNewVersionDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;
    private OnCenterItemClickListener listener;
    /**
     * Read once in onCreate, so it must be set before the first show(). Later changes do not
     * update the text already shown.
     */
    public String version;

    public NoNewVersionDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_no_new_version);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_current_version)).setText("当前版本 "+ "2.1.2");
        ((TextView) findViewById(R.id.new_version)).setText(version);
        ((ImageButton)findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide() keeps the dialog and its views, so a later show() brings it back without
                // running onCreate again.
                hide();
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
        listener.OnCenterItemClick(this, v);
    }


    public interface OnCenterItemClickListener {
        public void OnCenterItemClick(NoNewVersionDialog dialog, View view);
    }
}
