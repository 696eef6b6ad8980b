package com.jalmetor.lzn.ui.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.common.GlideManager;

import java.io.File;

/**
 * 录屏或截图保存成本地作品后的提示页：展示新作品，可去分享、继续分析或回到首页
 */
public class SuccessActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.btn_share)
    Button btnShare;

    private DataBean dataModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dataModel = (DataBean) getIntent().getSerializableExtra("param_data");
        if (dataModel == null) {
            finish();
            return;
        }
        if (dataModel.pngPath() != null) {
            GlideManager.loadFile(context, new File(dataModel.pngPath()), R.mipmap.ic_default_big, imageView);
        }
        tvType.setText(dataModel.fileType == DataBean.FileType.fileTypeVideo
                ? R.string.success_video_saved : R.string.success_pic_saved);
        name.setText(dataModel.filename);
        //新作品已存入本地，列表回来时刷新
        LiveEventBus.get("event_refresh_video").post(true);
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.back, R.id.btn_share, R.id.btn_continue, R.id.btn_home})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.btn_continue:
                //回到分析页继续
                finish();
                break;
            case R.id.btn_share:
                ShareActivity.launch(context, dataModel);
                finish();
                break;
            case R.id.btn_home:
                //关闭分析页，回到首页
                LiveEventBus.get("event_finish_home").post(true);
                finish();
                break;
            default:
                break;
        }
    }

    public static void launch(Activity activity, DataBean dataModel) {
        Router.newIntent(activity)
                .to(SuccessActivity.class)
                .putSerializable("param_data", dataModel)
                .launch();
    }
}
