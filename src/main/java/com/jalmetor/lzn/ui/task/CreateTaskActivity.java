/*
 * Lets the user write a task as a title plus a rich-text HTML body, insert uploaded pictures and
 * videos into that body, and then either update an existing task or pass the draft on to the next
 * creation screen. Launch extras choose the mode, and edit mode fills the form from a serialized
 * TaskDetailBean. Media goes from a chooser dialog or the gallery picker, through onActivityResult
 * or the picker callback, to the presenter's getToken upload, and comes back through an
 * uploadSuccess overload that inserts the returned address into the editor. The undo and redo
 * counters are shared between the click handler and the editor's text-change listener, so each
 * button press must set its flag before the editor reports the change.
 */
package com.jalmetor.lzn.ui.task;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qiniu.android.utils.LogUtil;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.CreateTaskBean;
import com.jalmetor.lzn.bean.TaskDetailBean;
import com.jalmetor.lzn.bean.UpdateTrainTaskBean;
import com.jalmetor.lzn.bean.VideoValue;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.present.CreateTaskPresent;
import com.jalmetor.lzn.ui.PhotoActivity;
import com.jalmetor.lzn.util.FileUtils;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.PhotoUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.ChoosePhotoDialog;

import java.io.File;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

public class CreateTaskActivity extends BaseActivity<CreateTaskPresent> {

    @BindView(R.id.iv_redo)
    ImageView iv_redo;
    @BindView(R.id.iv_undo)
    ImageView iv_undo;

    @BindView(R.id.layout_redo)
    View layout_redo;
    @BindView(R.id.layout_undo)
    View layout_undo;

    @BindView(R.id.re_task)
    RichEditor re_task;
    @BindView(R.id.et_name)
    EditText et_name;

    /**
     * Set only in edit mode; setInfo reads it to fill in the form.
     */
    private TaskDetailBean taskDetailBean;

    @Override
    public int getLayoutId() {
        return R.layout.layout_create_task;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.image_desc;
    }

    /**
     * The media file most recently captured or chosen, which is handed to the presenter for
     * upload.
     */
    private File file;
    /**
     * Created before the camera opens and read again when the camera result arrives, so it must
     * survive between those two calls.
     */
    private Uri imageUri;
    /**
     * The latest HTML from the editor; saving stops while it is empty.
     */
    private String introduction;

    /**
     * Counts of steps that can be undone and redone; the flags mark the next text change as coming
     * from an undo or redo press rather than from typing.
     */
    private int undoNum = 0;
    private int redoNum = 0;
    private boolean isUndo = false;
    private boolean isRedo = false;

    /**
     * Holds the training camp id when creating and the task id when editing, both read from the
     * param_data extra (0 if absent).
     */
    private int trainId;
    private boolean isEdit = false;

    @Override
    public CreateTaskPresent newP() {
        return new CreateTaskPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        trainId = getIntent().getIntExtra("param_data",0);
        isEdit = getIntent().getBooleanExtra("param_boolean",false);
        re_task.setEditorHeight(200);
        re_task.setPadding(23, 13, 23, 13);
        // Example: three typed edits give undoNum 3 and redoNum 0; pressing undo lowers undoNum to
        // 2 in onClick, and the change that follows here sees isUndo and raises redoNum to 1; new
        // typing after that sets redoNum back to 0, because the redo history no longer applies.
        re_task.setOnTextChangeListener(introduction -> {
            if (isUndo) {
                isUndo = false;
                ++redoNum;
            } else if (isRedo) {
                isRedo = false;
                ++undoNum;
            } else {
                ++undoNum;
                redoNum = 0;
            }
            updateDo();
            this.introduction = introduction;
            LogUtils.d("html==================" + this.introduction);
        });
        // Sets the starting button state before any text change arrives.
        updateDo();

        // Bound to this activity's lifecycle; a true value on e_create_task closes this screen,
        // and false is ignored.
        LiveEventBus.get("e_create_task", Boolean.class).observe(this, aBoolean -> {
            if(aBoolean) {
                finish();
            }
        });
        if(isEdit) {
            // Task details are read only in edit mode; the create-mode launch does not supply
            // them.
            taskDetailBean = (TaskDetailBean) getIntent().getSerializableExtra("param_INFO");
            setInfo();
        }
    }

    private void setInfo() {
        et_name.setText(taskDetailBean.getTitle());
        re_task.setHtml(taskDetailBean.getIntroduction());
        // Seeds introduction with the existing HTML so an unchanged body still passes the
        // empty-content check on save.
        introduction = taskDetailBean.getIntroduction();
        LogUtils.d("html:"+taskDetailBean.getIntroduction());
    }

    /**
     * Updates the undo and redo controls from the counters; each layout accepts clicks only while
     * its counter is non-zero.
     */
    private void updateDo() {
        iv_undo.setEnabled(undoNum == 0);
        layout_undo.setClickable(undoNum != 0);
        iv_redo.setEnabled(redoNum == 0);
        layout_redo.setClickable(redoNum != 0);
        LogUtil.d(undoNum + " ---- " + redoNum);
    }

    /**
     * Request codes checked in onActivityResult; video recording uses the literal 10 passed to
     * PhotoActivity.
     */
    private static final int CAMERA_REQUEST_CODE = 13;
    private static final int TAKE_PHOTO_REQUEST_CODE = 14;

    @OnClick({R.id.layout_record, R.id.layout_pic, R.id.layout_video, R.id.layout_undo, R.id.layout_redo, R.id.menu_save})
    void onClick(View view) {
        switch (view.getId()) {
            // The title and the body must both be non-empty before anything is sent.
            case R.id.menu_save: {
                String title = et_name.getEditableText().toString();
                if(TextUtils.isEmpty(title)){
                    ToastUtils.show(context, getString(R.string.please_input_title));
                    return;
                }
                if(TextUtils.isEmpty(introduction)) {
                    ToastUtils.show(context, getString(R.string.please_input_content));
                    return;
                }
                if(isEdit) { //修改
                    // Edit mode updates the task in place through the presenter, using trainId as
                    // the task id.
                    UpdateTrainTaskBean taskBean = new UpdateTrainTaskBean();
                    taskBean.setId(trainId);
                    taskBean.setIntroduction(introduction);
                    taskBean.setTitle(title);
                    getP().updateTask(taskBean);
                } else {
                    //创建模式
                    CreateTaskBean taskBean = new CreateTaskBean();
                    // Create mode saves nothing here and passes the draft to CreateTask2Activity;
                    // this screen stays open, and only the e_create_task observer closes it.
                    taskBean.setIntroduction(introduction);
                    taskBean.setTitle(title);
                    taskBean.setTrainCampId(trainId);
                    CreateTask2Activity.launch(context,taskBean);
                }
                break;
            }
            case R.id.layout_pic: {
                //Dialog选择：拍照或相册
                ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog(context, true) {
                    @Override
                    public void btnPickByTake() {
                        //创建ContentValues对象
                        ContentValues values = new ContentValues();
                        // An empty MediaStore row gives the camera a content Uri to write the
                        // photo into; it is kept in imageUri for the result handler.
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values);
                        PhotoUtils.openSysCamera(CreateTaskActivity.this.context, CAMERA_REQUEST_CODE, imageUri);
                    }

                    @Override
                    public void btnPickBySelect() {
                        PhotoUtils.openSysAlbum(CreateTaskActivity.this.context, TAKE_PHOTO_REQUEST_CODE);
                    }
                };
                choosePhotoDialog.show();
                break;
            }
            case R.id.layout_video: {
                //Dialog选择：录制或选择视频
                ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog(context, false) {
                    @Override
                    public void btnPickByTake() {
                        // Records through PhotoActivity with request code 10; the recorded file's
                        // path comes back in the path extra.
                        PhotoActivity.launch(CreateTaskActivity.this.context,10,true);
                    }

                    @Override
                    public void btnPickBySelect() {
                        importVideo();
                    }
                };
                choosePhotoDialog.show();
                break;
            }
            case R.id.layout_record:
                re_task.insertAudio("https://file-examples-com.github.io/uploads/2017/11/file_example_MP3_5MG.mp3");
                break;
            // The flag must be set before undo() so the text change it triggers adds to redoNum
            // instead of resetting it; redo mirrors this.
            case R.id.layout_undo:
                isUndo = true;
                re_task.undo();
                --undoNum;
                break;
            case R.id.layout_redo:
                isRedo = true;
                re_task.redo();
                --redoNum;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "onActivityResult: requestCode: " + requestCode + "    resultCode :" + resultCode +
                (data == null ? "" : data.getStringExtra("path")));
        //请求码13为拍照，14为相册选图，10为录制视频
        if (resultCode == RESULT_OK) {
            PathCommon.getImagesPath();
            PathCommon.getTempName();
            // Results that are not RESULT_OK are ignored. Pictures upload with isPicture true and
            // open no loading dialog here; recorded video shows the uploading dialog first and
            // then calls the getToken overload that takes no context, with false.
            if (requestCode == CAMERA_REQUEST_CODE) {
                // 上传刚拍摄的图片
                file = PhotoUtils.uriToFile(imageUri, context);
                getP().getToken(context, file, true);
            } else if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
                //选择本地相册照片
                file = PhotoUtils.uriToFile(data.getData(), context);
                getP().getToken(context, file, true);
            } else if (requestCode == 10) {
                //录制视频
                file = new File(data.getStringExtra("path"));
                ProgressManager.getInstance().doLoading(context,
                        getString(R.string.uploading));
                getP().getToken(file, false);
            }
        }
    }

    /**
     * Opens the gallery for a single video and uploads it the same way as a recorded one; only the
     * first result is read, and a path that FileUtils does not accept as video only shows a type
     * error.
     */
    private void importVideo() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(GlideManager.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        String path = result.get(0).getRealPath();
                        if (FileUtils.isVideo(path)) {
                            file = new File(path);
                            ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
                            getP().getToken(file, false);
                        } else {
                            ToastUtils.show(context, getString(R.string.type_error));
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    /**
     * Handles picture uploads: closes any loading dialog and inserts the uploaded address into the
     * editor as an image with localized alt text; the local file is decoded only to log its size.
     */
    public void uploadSuccess(File file, String url, boolean isPicture) {
        Log.e("TAG", "uploadSuccess: " + file + "   url: " + url + "   isPic: " + isPicture);
        ProgressManager.getInstance().dismiss();
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        int width = bitmap.getWidth();// 源图宽度
        int height = bitmap.getHeight();//  源图高度
        Log.d("========", "" + width);
        Log.d("========", "" + height);
        re_task.insertImage(url, getString(R.string.image));
    }

    /**
     * The video counterpart: inserts the uploaded path along with the width and height carried in
     * VideoValue.
     */
    public void uploadSuccess(File file, VideoValue url, boolean isPicture) {
        Log.e("TAG", "uploadSuccess: " + file + "   url: " + url.path + "   isPic: " + isPicture);
        ProgressManager.getInstance().dismiss();
        re_task.insertVideo(url.path, url.width, url.height);
    }

    /**
     * After an update succeeds, posts the updated bean on e_update_task for any observers of that
     * key, then closes the screen.
     */
    public void showSuccess(UpdateTrainTaskBean info) {
        ToastUtils.show(context,R.string.update_success);
        LiveEventBus.get("e_update_task").post(info);
        finish();
    }

    /**
     * Create-mode launch: with no param_boolean extra, isEdit defaults to false.
     */
    public static void launch(Activity activity, int id) {
        Router.newIntent(activity)
                .to(CreateTaskActivity.class)
                .putInt("param_data",id)
                .launch();
    }

    /**
     * Launch used for editing when isEdit is true; it carries the task details that setInfo uses
     * to fill in the form.
     */
    public static void launch(Activity activity, int id,boolean isEdit, TaskDetailBean taskDetailBean) {
        Router.newIntent(activity)
                .to(CreateTaskActivity.class)
                .putInt("param_data",id)
                .putBoolean("param_boolean",isEdit)
                .putSerializable("param_INFO",taskDetailBean)
                .launch();
    }

}
