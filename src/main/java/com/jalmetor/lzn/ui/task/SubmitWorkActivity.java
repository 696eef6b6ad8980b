/*
 * Lets the user attach one picture or video to a homework text and submit it. A file comes from a
 * camera activity started with request code 10, from a video-choosing activity, or from the
 * gallery. savepng and savemp4 copy the file into a new DataBean and post it on the
 * "e_choice_video" bus. The observer registered in initData keeps that bean as the current
 * selection and shows its preview. The save menu item checks the text and the selection, opens a
 * progress dialog and asks the presenter for an upload token. uploadSuccess turns an uploaded
 * file's url into a submission, and showData ends the flow.
 */
package com.jalmetor.lzn.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.SubmitHomeworkBean;
import com.jalmetor.lzn.common.DateCommon;
import com.jalmetor.lzn.common.FileCommon;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.present.SubmitWorkPresent;
import com.jalmetor.lzn.ui.PhotoActivity;
import com.jalmetor.lzn.ui.video.VideoChooseVideoActivity;
import com.jalmetor.lzn.util.FileUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.WorkChoosePhotoDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class SubmitWorkActivity extends BaseActivity<SubmitWorkPresent> {

    /**
     * Assigned from the current selection only when the save item is pressed; it is the file
     * handed to the presenter for upload.
     */
    private File file;

    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.iv_add)
    ImageView iv_add;

    @BindView(R.id.iv_work)
    ImageView iv_work;

    @BindView(R.id.layout_video)
    View layout_video;

    @BindView(R.id.iv_top)
    ImageView iv_top;

    /**
     * Current selection, replaced by each "e_choice_video" event; it stays null until one arrives,
     * and while it is null saving is refused.
     */
    private DataBean dataBean;

    /**
     * Read from the "param_data" extra, 0 if absent, and sent as the submission's userDynamicId.
     */
    private int taskId;

    /**
     * Read from "param_boolean"; when true the submission goes through doSubmitHomework and
     * showData also posts "e_retry_end".
     */
    private boolean isRetry;

    @Override
    public int getLayoutId() {
        return R.layout.layout_submit_work;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        taskId = getIntent().getIntExtra("param_data", 0);
        isRetry = getIntent().getBooleanExtra("param_boolean", false);
        // The observer is bound to this activity's lifecycle, so the beans posted by savepng and
        // savemp4 after their 200 ms delay are delivered while the activity is active.
        LiveEventBus.get("e_choice_video", DataBean.class).observe(this, new Observer<DataBean>() {
            @Override
            public void onChanged(DataBean bean) {
                dataBean = bean;
                layout_video.setVisibility(View.VISIBLE);
                // iv_top is hidden for pictures and shown for any other file type; the add
                // placeholder is hidden and the preview is loaded from the bean's pngPath, with
                // ic_default_small passed as the default image.
                if (dataBean.fileType == DataBean.FileType.fileTypePic) {
                    iv_top.setVisibility(View.GONE);
                } else {
                    iv_top.setVisibility(View.VISIBLE);
                }
                iv_add.setVisibility(View.GONE);
                GlideManager.load(context, Uri.fromFile(new File(dataBean.pngPath())), R.mipmap.ic_default_small, iv_work);
            }
        });
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_finish;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.image_desc;
    }

    @Override
    public SubmitWorkPresent newP() {
        return new SubmitWorkPresent();
    }

    /**
     * Finishes a submission: dismisses the dialog opened on save, posts "e_update_info"
     * (TcTaskDetailActivity observes it to mark the task submitted), also posts "e_retry_end" on a
     * retry, then closes.
     */
    public void showData() {
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, R.string.submit_work_success);
        LiveEventBus.get("e_update_info").post(true);
        if (isRetry) {
            LiveEventBus.get("e_retry_end").post(true);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
                // The checks run in order, so empty text is reported before a missing selection;
                // only when both pass does the upload start, with the boolean telling the
                // presenter whether the file is a picture.
                if (TextUtils.isEmpty(et_content.getEditableText().toString())) {
                    ToastUtils.show(context, getString(R.string.please_input_content));
                } else if (dataBean == null) {
                    ToastUtils.show(context, getString(R.string.please_choice_video));
                } else if ((file = new File(dataBean.getFilePath())) == null) {
                    ToastUtils.show(context, getString(R.string.video_is_not_exist));
                } else {
                    ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
                    getP().getToken(context, file, dataBean.fileType == DataBean.FileType.fileTypePic);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The placeholder and the current preview open the same chooser, so tapping the preview
     * replaces the selection.
     */
    @OnClick({R.id.iv_add, R.id.iv_work})
    void addImage(View view) {
        new WorkChoosePhotoDialog(context, false) {
            @Override
            public void btnPickByTake() {
                // Request code 10 is the only one onActivityResult handles.
                PhotoActivity.launch(context, 10, false);
            }

            @Override
            public void btnFromVideo() {
                VideoChooseVideoActivity.launch(context, false);
            }

            @Override
            public void btnPickBySelect() {
                importVideo();
            }
        }.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "onActivityResult   requestCode: " + requestCode + "    resultCode: " + resultCode + (data == null ? "" : data.getStringExtra("path")));
        // Only request code 10 with RESULT_OK is handled; the "path" extra decides between picture
        // and video, and a path that is neither is ignored.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("path");
            if (FileUtils.isImage(path)) {
                //照片保存在本地
                savepng(path);
            } else if (FileUtils.isVideo(path)) {
                savemp4(path);
            }
        }
    }

    /**
     * Copies the picture into a new DataBean with a timestamp localId and fileType pic, then posts
     * it after 200 ms to the observer set up in initData.
     */
    private void savepng(String path) {
        DataBean dataBean = new DataBean();
        dataBean.localId = DateCommon.getCurrentTimestamp();
        dataBean.fileType = DataBean.FileType.fileTypePic;
        FileCommon.copyFile(path, dataBean.getFilePath());
        LiveEventBus.get("e_choice_video").postDelay(dataBean, 200);
    }

    /**
     * A video needs a preview image before it is posted: Glide decodes a bitmap from the copied
     * file, which is written as JPEG at quality 50 to pngPath, and only then is the bean posted,
     * even when writing throws.
     */
    private void savemp4(String path) {
        DataBean dataBean = new DataBean();
        dataBean.localId = DateCommon.getCurrentTimestamp();
        dataBean.fileType = DataBean.FileType.fileTypeVideo;
        FileCommon.copyFile(path, dataBean.getFilePath());
        Glide.with(this).asBitmap().load(dataBean.getFilePath()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                try {
                    String pngPath = dataBean.pngPath();
                    File file = new File(pngPath);
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    resource.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                    bos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LiveEventBus.get("e_choice_video").postDelay(dataBean, 200);
            }
        });
    }

    /**
     * Opens the gallery for all media types in single-selection mode; the first result's mime type
     * picks the route, with types containing "image" going to savepng and everything else to
     * savemp4, both by real path; cancelling keeps the current selection.
     */
    void importVideo() {
        PictureSelector.create(SubmitWorkActivity.this)
                .openGallery(PictureMimeType.ofAll())
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(GlideManager.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LocalMedia localMedia = result.get(0);
                        if (localMedia.getMimeType().contains("image")) {
                            String path = localMedia.getRealPath();
                            //照片保存在本地
                            savepng(path);
                        } else {
                            String path = localMedia.getRealPath();
                            savemp4(path);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Builds the submission from the current text, the selected bean's filename, the given url and
     * taskId; fileType is 1 for a picture and 2 otherwise, and isRetry picks the presenter call
     * that sends it.
     */
    public void uploadSuccess(File file, String url, boolean isImage) {
        Log.i("====", "uploadSuccess: ");
        SubmitHomeworkBean submitHomeworkBean = new SubmitHomeworkBean();
        submitHomeworkBean.setWork(et_content.getEditableText().toString());
        submitHomeworkBean.setFilename(dataBean.filename);
        submitHomeworkBean.setUrl(url);
        submitHomeworkBean.setUserDynamicId(taskId);
        submitHomeworkBean.setFileType(isImage ? 1 : 2);
        if (isRetry) {
            getP().doSubmitHomework(submitHomeworkBean);
        } else {
            getP().submitWork(submitHomeworkBean);
        }
    }

    /**
     * Starts this screen with taskId under "param_data" and isRetry under "param_boolean", the
     * keys initData reads.
     */
    public static void launch(Activity activity, int taskId, boolean isRetry) {
        Router.newIntent(activity)
                .to(SubmitWorkActivity.class)
                .putInt("param_data", taskId)
                .putBoolean("param_boolean", isRetry)
                .launch();
    }
}
