/*
 * Shows one homework record fetched by id, with its author's avatar, name, text, an optional image
 * or video resource and the list of coach comments, and lets a reviewer post a text comment with
 * an optional picture or video attached. The id and a comment flag arrive as intent extras.
 * initData wires up the views and calls refresh, which asks the presenter for the detail; the
 * presenter answers through showDetail. With an attachment, sending first uploads the file through
 * getToken and continues in uploadSuccess, which builds the comment and calls doSend. The fields
 * content, dataBean and file carry the pending comment between these callbacks, and
 * showSendSuccess clears them and reloads.
 */
package com.jalmetor.lzn.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.CommentAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.CoachCommentsBean;
import com.jalmetor.lzn.bean.CommentBean;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.HomworkBean;
import com.jalmetor.lzn.bean.ResourceFileBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.present.HomeWorkReviewPresent;
import com.jalmetor.lzn.ui.video.SingleVideoActivity;
import com.jalmetor.lzn.ui.video.VideoChooseVideoActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.FileUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class HomeWorkReviewActivity extends BaseActivity<HomeWorkReviewPresent> {
    @BindView(R.id.head_button)
    CircleImageView head_button;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.iv_send)
    ImageView iv_send;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_bottom)
    View layout_bottom;
    @BindView(R.id.layout_delete)
    View layout_delete;
    @BindView(R.id.layout_comment_video)
    View layout_comment_video;
    @BindView(R.id.iv_comment_img)
    ImageView iv_comment_img;
    @BindView(R.id.iv_comment_img_top)
    ImageView iv_comment_img_top;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Set by showDetail from the loaded record and null when it has no resource; the play click
     * checks it before opening the player.
     */
    private ResourceFileBean resourceFile;
    /**
     * Homework record id from the "param_data" extra, 0 when the extra is absent; passed to the
     * presenter as a string.
     */
    private int userDynamicId;
    private CommentAdapter mAdapter;
    /**
     * From the "param_boolean" extra; true shows the comment bar and hides the submit button,
     * false does the reverse.
     */
    private boolean isComment;
    /**
     * Last record passed to showDetail; null until the first non-null response arrives.
     */
    private HomworkBean data;
    /**
     * Attachment chosen on the chooser screen and received over the "e_choice_video" event; null
     * when no attachment is pending, and reset on delete and after a successful send.
     */
    private DataBean dataBean;
    /**
     * Comment text captured on the send click, so that uploadSuccess, which runs after the upload,
     * sends the text as it was at that moment.
     */
    private String content;
    private File file;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        userDynamicId = getIntent().getIntExtra("param_data", 0);
        isComment = getIntent().getBooleanExtra("param_boolean", false);
        // Send starts disabled; the watcher below enables it only while the input holds text.
        iv_send.setEnabled(false);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    iv_send.setEnabled(false);
                } else {
                    iv_send.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Observer bound to this activity's lifecycle. It shows the preview from pngPath, hiding
        // the play overlay iv_comment_img_top for pictures and showing it for any other file type.
        LiveEventBus.get("e_choice_video", DataBean.class).observe(this, dataBean -> {
            this.dataBean = dataBean;
            layout_comment_video.setVisibility(View.VISIBLE);
            if (this.dataBean.fileType==DataBean.FileType.fileTypePic){
                iv_comment_img_top.setVisibility(View.GONE);
            }else{
                iv_comment_img_top.setVisibility(View.VISIBLE);
            }
            GlideManager.load(context, Uri.fromFile(new File(this.dataBean.pngPath())), R.mipmap.ic_default_small, iv_comment_img);

        });
        // When another screen posts "e_retry_end", this screen closes.
        LiveEventBus.get("e_retry_end", Boolean.class).observe(this, aBoolean -> {
            finish();
        });
        layout_bottom.setVisibility(isComment ? View.VISIBLE : View.GONE);
        btn_submit.setVisibility(isComment ? View.GONE : View.VISIBLE);
        // The adapter and the refresh listener are set up before the first refresh, so showDetail
        // has mAdapter ready to fill.
        initAdapter();
        initRefresh();
        refresh();

    }

    /**
     * Shows the loading dialog, which showDetail dismisses when the presenter answers.
     */
    private void refresh() {
        ProgressManager.getInstance().doLoading(context);
        getP().getDetail(userDynamicId + "");
    }

    @Override
    public HomeWorkReviewPresent newP() {
        return new HomeWorkReviewPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homework_review;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.image_desc;
    }

    /**
     * Pull-down reloads the detail without the loading dialog, and showDetail calls finishRefresh
     * to stop the spinner. The load-more handler is empty, so only pull-down has an effect.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getP().getDetail(userDynamicId + "");
            }
        });
    }

    private void initAdapter() {
        mAdapter = new CommentAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);
        // Tapping a coach comment opens its url in SingleVideoActivity.
        mAdapter.setRecItemClick(new RecyclerItemCallback<CoachCommentsBean, CommentAdapter.ViewHolder>() {

            @Override
            public void onItemClick(int position, CoachCommentsBean model, int tag, CommentAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                SingleVideoActivity.launch(context, model.getUrl(), "");

            }

        });
    }

    @OnClick({R.id.iv_bg, R.id.iv_upload, R.id.iv_send, R.id.layout_delete, R.id.btn_submit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit://去提交作业
                SubmitWorkActivity.launch(context, userDynamicId, true);
                break;
            case R.id.iv_bg://播放
                // Playback needs a resource with a non-empty url; otherwise a toast reports the
                // video as missing.
                if (resourceFile == null || TextUtils.isEmpty(resourceFile.getUrl())) {
                    ToastUtils.show(context, getString(R.string.video_is_not_exist));
                } else {
                    SingleVideoActivity.launch(context, data.getResourceFile().getUrl(), "");

                }
                break;
            case R.id.iv_send://发送
                content = et_content.getEditableText().toString();
                // Text is required even when media is attached; empty input only shows a prompt.
                if (!TextUtils.isEmpty(content)) {
                    // With an attachment, the file is uploaded first, and the presenter is told
                    // whether it is a picture. The return skips doSend here, because the comment
                    // is sent from uploadSuccess once the upload finishes.
                    if (dataBean!=null){
                        file = new File(dataBean.getFilePath());
                        ProgressManager.getInstance().doLoading(context,getString(R.string.uploading));
                        getP().getToken(file,dataBean.fileType==DataBean.FileType.fileTypePic);
                        return;
                    }
                    // A text-only comment goes straight to the presenter's no-argument doSend.
                    getP().doSend();
                } else {
                    ToastUtils.show(context, R.string.please_input_content2);
                }
                break;
            // Removing the attachment hides the preview and clears both dataBean and file, so the
            // next send is text only.
            case R.id.layout_delete:
                layout_comment_video.setVisibility(View.GONE);
                dataBean = null;
                file = null;
                break;
            case R.id.iv_upload://选择视频
                // The chosen media comes back through the "e_choice_video" observer in initData,
                // not through a result.
                VideoChooseVideoActivity.launch(context,false);
                break;
        }
    }

    /**
     * Builds the comment from the saved content. When file is non-null, it also sets the url, the
     * file name and a fileType of 1 for a picture or 2 otherwise; for example, isPic false gives
     * 2. The userDynamicId is always set before the bean goes to doSend.
     */
    public void uploadSuccess(File file,String url,boolean isPic){
        Log.e("TAG", "uploadSuccess: "+file+"   url: "+url+"   isPic: "+isPic);
        CommentBean bean = new CommentBean();
        bean.setComment(content);
        if (file!=null){
            bean.setUrl(url);
            bean.setFilename(file.getName());
            bean.setFileType(isPic?1:2);
        }
        bean.setUserDynamicId(userDynamicId);
        getP().doSend(bean);

    }
    /**
     * Opens the gallery limited to videos with single selection. The first result's real path is
     * kept as file and previewed only if FileUtils.isVideo accepts it; otherwise a type-error
     * toast is shown. Cancel leaves the state unchanged.
     */
    private void importVideo(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .imageEngine(GlideManager.createGlideEngine())// 外部传入图片加载引擎，必传项
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // In single-selection mode, only the first entry is read.
                        String path = result.get(0).getRealPath();
                        if (FileUtils.isVideo(path)){
                            file = new File(path);

                            layout_comment_video.setVisibility(View.VISIBLE);
                            GlideManager.loadFile(context,file,iv_comment_img);
                        }else{
                            ToastUtils.show(context,getString(R.string.type_error));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "onActivityResult: requestCode: "+requestCode+"    resultCode :"+resultCode+(data==null?"":data.getStringExtra("path")));
        // For request code 10 with RESULT_OK, the "path" extra becomes the pending file and is
        // shown in the preview; dataBean is left as it was.
        if (resultCode == RESULT_OK && requestCode ==10) {
            file = new File(data.getStringExtra("path"));
            layout_comment_video.setVisibility(View.VISIBLE);
            GlideManager.loadFile(context,file,iv_comment_img);
        }
    }

    public void showDetail(HomworkBean data) {
        Log.e("==Square==Square==", new Gson().toJson(data));

        // The dialog is dismissed and the pull refresh finished before the null check, so both end
        // even when the response carries no record.
        ProgressManager.getInstance().dismiss();
        refreshLayout.finishRefresh();
        if (data == null) {
            return;
        }
        this.data = data;

        GlideManager.load(context, data.getHeaderImage(), head_button);
        resourceFile = data.getResourceFile();
        tv_name.setText(data.getName());
        tv_content.setText(data.getWork());
        // The media area needs a thumbnail. A fileType of 1 hides the play overlay iv_top, and any
        // other type shows it.
        if (resourceFile == null || TextUtils.isEmpty(resourceFile.getThumbnail())) {
            iv_top.setVisibility(View.GONE);
            iv_bg.setVisibility(View.GONE);
        } else {
            iv_bg.setVisibility(View.VISIBLE);
            if (resourceFile.getFileType() == 1) {
                iv_top.setVisibility(View.GONE);
            } else {
                iv_top.setVisibility(View.VISIBLE);
            }
            GlideManager.load(context, resourceFile.getThumbnail(), iv_bg);
        }
        // The list is replaced only when comments are present; an empty or null list leaves the
        // comments already shown.
        if (CollectionUtils.isNotEmpty(data.getCoachComments())) {
            mAdapter.setData(data.getCoachComments());
        }
    }

    /**
     * Resets the input, the preview image and the pending attachment, then calls refresh so that
     * the reloaded detail includes the new comment.
     */
    public void showSendSuccess(String msg) {
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, getString(R.string.comment_success));
        et_content.setText("");
        iv_comment_img.setImageResource(R.mipmap.ic_default_small);
        layout_comment_video.setVisibility(View.GONE);
        dataBean=null;
        file=null;
        refresh();
    }

    /**
     * Puts the id and flag under the same extra keys that initData reads back.
     */
    public static void launch(Activity from, int userDynamicId, boolean isComment) {
        Router.newIntent(from)
                .to(HomeWorkReviewActivity.class)
                .putInt("param_data", userDynamicId)
                .putBoolean("param_boolean", isComment)
                .launch();
    }
}
