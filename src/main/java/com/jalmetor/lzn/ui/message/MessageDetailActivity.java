package com.jalmetor.lzn.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("param_data");
        String content = getIntent().getStringExtra("param_INFO");
        tv_title.setText(title);
        tv_content.setText(content);
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_message_detail;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.message_detail;
    }

    public static void launch(Activity context, String title, String content) {
        Router.newIntent(context).to(MessageDetailActivity.class)
            .putString("param_data",title)
            .putString("param_INFO", content)
            .launch();
    }
}
