package com.jalmetor.lzn.ui.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.util.ToastUtils;

/**
 * 播放网络视频（广场、搜索、拍摄教学、作业中的视频）
 */
public class SingleVideoActivity extends BaseActivity {

    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageButton ivBack;

    private String url;
    //切到后台时的播放位置
    private int position = 0;
    //切到后台时是否正在播放
    private boolean playOnResume = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_video;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("param_url");
        String title = getIntent().getStringExtra("param_title");
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(context, getString(R.string.video_is_not_exist));
            pbLoading.setVisibility(View.GONE);
            return;
        }
        MediaController controller = new MediaController(context);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(mp -> {
            pbLoading.setVisibility(View.GONE);
            if (position > 0) {
                videoView.seekTo(position);
            }
            if (playOnResume) {
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            position = 0;
            controller.show(0);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            pbLoading.setVisibility(View.GONE);
            ToastUtils.show(context, getString(R.string.single_video_play_failed));
            return true;
        });
        videoView.setVideoURI(Uri.parse(url));
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back})
    void OnClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //还在加载时回来后照常开始播放
        playOnResume = videoView.isPlaying() || pbLoading.getVisibility() == View.VISIBLE;
        position = videoView.getCurrentPosition();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playOnResume && position > 0 && !videoView.isPlaying()) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public int getNavigationBarColor() {
        return R.color.black;
    }

    @Override
    public boolean isBarDarkFont() {
        return false;
    }

    public static void launch(Activity activity, String url, String title) {
        Router.newIntent(activity)
                .to(SingleVideoActivity.class)
                .putString("param_url", url)
                .putString("param_title", title)
                .launch();
    }
}
