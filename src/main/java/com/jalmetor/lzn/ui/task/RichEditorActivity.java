/*
 * Shows a title and read-only HTML, passed through launch under "param_data" and "param_INFO", in
 * a RichEditor. newP returns null, so this screen has no presenter.
 */
package com.jalmetor.lzn.ui.task;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.qiniu.android.utils.LogUtil;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;

import jp.wasabeef.richeditor.RichEditor;

public class RichEditorActivity extends BaseActivity {


    @BindView(R.id.re_task)
    RichEditor re_task;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("param_data");

        String info = getIntent().getStringExtra("param_INFO");
        initToolBar(title);

        LogUtil.d("【"+info+"】");
        // The editor has a fixed height of 200 with fixed padding, and input is disabled after
        // setHtml so the shown content cannot be edited.
        re_task.setEditorHeight(200);
        re_task.setPadding(23, 13, 23, 13);

        re_task.setHtml(info);
        re_task.setInputEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_rich_editor;
    }

    @Override
    public Object newP() {
        return null;
    }
    /**
     * The extra keys here must match the keys read in initData.
     */
    public static void launch(Activity from,String title, String content){
        Router.newIntent(from)
                .to(RichEditorActivity.class)
                .putString("param_data",title)
                .putString("param_INFO",content)
                .launch();
    }
}
