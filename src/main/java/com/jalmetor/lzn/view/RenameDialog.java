/*
 * Dialog for renaming a DataBean. It shows the item's picture and takes a new name in a text
 * field. When the confirm button is pressed, it hands the dialog, the item and the typed text to
 * the listener. The caller must assign data before the dialog is created, because onCreate reads
 * it directly.
 */
package com.jalmetor.lzn.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.inter.OnDialogItemClickListener;

public class RenameDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private OnDialogItemClickListener listener;
    private EditText nameText;
    /**
     * Dereferenced in onCreate without a check, so a null value there throws a
     * NullPointerException.
     */
    public DataBean data;
    ImageView image;
    public RenameDialog(Activity context, OnDialogItemClickListener listener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        ((ImageView)findViewById(R.id.close)).setOnClickListener(view -> {
            hide();
        });
        nameText=(EditText)findViewById(R.id.name);
        image=(ImageView) findViewById(R.id.image);
        GlideManager.load(context,data.thumbnail,image);
        // Loads pngPath() into the image when it is non-null, and otherwise falls back to the
        // thumbnail.
        if (data.pngPath()==null){
            GlideManager.load(context,data.thumbnail,image);
        }else {
            GlideManager.load(context,data.pngPath(),image);
        }
        ((Button) findViewById(R.id.sure)).setOnClickListener(view -> {
          // Confirming does not close the dialog, so closing is left to the listener. With a null
          // listener, the button does nothing.
          if(listener!=null){
              listener.OnCenterItemClick(this,data,nameText.getText().toString());
          }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rename;
    }
    @Override
    public void onClick(View v) {
        dismiss();
    }
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }
}
