/*
 * Shows one picture or video item passed in by launch and lets the user upload it, save it to the
 * gallery, or save it and then open a share app. initData reads the DataBean extra, loads its
 * preview and name, and hides share buttons for apps that are not installed. Pictures are saved
 * here through MediaStore, while videos and uploads go through SharePresent. The public
 * saveSuccess, upload and uploadFail methods finish those flows by opening the target app, sending
 * the record form, or updating DataCommon.
 */
package com.jalmetor.lzn.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.ImageVideoBean;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.present.SharePresent;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareActivity extends BaseActivity<SharePresent> {
    private DataBean dataModel;

    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.weChat)
    ImageButton wechatButton;
    @BindView(R.id.weibo)
    ImageButton weiboButton;
    @BindView(R.id.qq)
    ImageButton qqButton;
    @BindView(R.id.upload_button)
    RelativeLayout uploadButton;
    @BindView(R.id.save_button)
    RelativeLayout saveButton;

    /**
     * These package names serve both the install check and the launch intent for sharing.
     */
    private final String wechatId = "com.tencent.mm";
    private final String qqId = "com.tencent.mobileqq";
    private final String weiboId = "com.sina.weibo";

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects the DataBean that launch puts under param_data.
        dataModel = (DataBean) getIntent().getSerializableExtra("param_data");
        // The preview is loaded from pngPath, while save and upload use getFilePath.
        File f = new File(dataModel.pngPath());
        GlideManager.loadFile(context, f, R.mipmap.ic_default_big, imageView);
        name.setText(dataModel.filename);
        checkShareApps();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @OnClick({R.id.back, R.id.index, R.id.upload_button, R.id.save_button, R.id.weChat, R.id.weibo, R.id.qq})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                finish();
            } break;
            case R.id.index: {
                LiveEventBus.get("event_finish_home").post(true);
                finish();
            } break;
            case R.id.upload_button: {
                // getToken's flag is true only for pictures; any other file type matches no case
                // and nothing happens.
                switch (dataModel.fileType) {
                    case fileTypePic: {
                        LogUtils.d("===========上传图片");
                        File f = new File(dataModel.getFilePath());
                        getP().getToken(f, dataModel, true);
                    } break;
                    case fileTypeVideo: {
                        LogUtils.d("===========上传视频");
                        File f = new File(dataModel.getFilePath());
                        getP().getToken(f, dataModel, false);
                    }
                } break;
            }
            // Pictures are written to the gallery right here. Videos are handed to the presenter's
            // saveFile with the same target, where null means save only.
            case R.id.save_button: {
                if (dataModel.fileType == DataBean.FileType.fileTypePic) {
                    save(null);
                } else {
                    saveVideo(null);
                }
            } break;
            // Each share button saves the file first and then opens the app.
            case R.id.weChat: {
                if (dataModel.fileType == DataBean.FileType.fileTypePic) {
                    save(wechatId);
                } else {
                    saveVideo(wechatId);
                }
            } break;
            case R.id.weibo: {
                if (dataModel.fileType == DataBean.FileType.fileTypePic) {
                    save(weiboId);
                } else {
                    saveVideo(weiboId);
                }
            } break;
            case R.id.qq: {
                if (dataModel.fileType == DataBean.FileType.fileTypePic) {
                    save(qqId);
                } else {
                    saveVideo(qqId);
                }
            } break;
        }
        // This runs after every click, so buttons can be hidden while the screen is open.
        checkShareApps();
    }

    //没安装的应用不显示分享按钮
    private void checkShareApps() {
        // INVISIBLE keeps each button's space in the layout. This method only hides buttons and
        // never shows them again.
        if (!checkAppInstalled(this,wechatId)){
            wechatButton.setVisibility(View.INVISIBLE);
        }
        if (!checkAppInstalled(this,weiboId)){
            weiboButton.setVisibility(View.INVISIBLE);
        }
        if (!checkAppInstalled(this,qqId)){
            qqButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public SharePresent newP() {
        return new SharePresent();
    }

    private void save(String type) {
        try {
            // insertImage throws FileNotFoundException for a missing path. The catch then skips
            // the scan, toast and launch.
            MediaStore.Images.Media.insertImage(
                    getContentResolver(), dataModel.getFilePath(), "title", "description");
            // 最后通知图库更新
            Uri uri = Uri.fromFile(new File(dataModel.getFilePath()));
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (type!=null){
                    // Opens the app's launcher activity. The file is not attached to the intent;
                    // it was only saved to the gallery first.
                    startActivity(getPackageManager().getLaunchIntentForPackage(type));
            }else ToastUtils.show(context, "保存成功!");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void saveVideo(String type) {
        getP().saveFile(context, dataModel, type);
    }

    /**
     * Asks the media scanner to index the saved uri, then either opens the target app or confirms
     * the save with a toast when type is null.
     */
    public void saveSuccess(Uri uri, String type) {
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        if (type!=null){
            startActivity(getPackageManager().getLaunchIntentForPackage(type));
        }else ToastUtils.show(context, "保存成功!");
    }

    /**
     * Scans every installed package for an exact name match. For example, "com.tencent.mm" is
     * found only if some entry has exactly that packageName; a null or empty name returns false.
     */
    private boolean checkAppInstalled (Context context, String pkgName) {
        if (pkgName == null || pkgName .isEmpty()) {

            return false;

        }

        PackageManager manager = context.getPackageManager();

        List<PackageInfo> pinfo = manager.getInstalledPackages(0);

        if ( pinfo != null && !pinfo.isEmpty() ) {

            for ( int i = 0; i < pinfo.size(); i++ ) {

                if ( pkgName.equals(pinfo.get (i).packageName )) {

                    return true ;

                }

            }

        }

        return false ;

    }

    /**
     * Builds the record form with fileType "1" for pictures and "2" in uploadVideoSuccess. url is
     * the key passed in, and the other values are turned to text with String.valueOf.
     */
    public void uploadImageSuccess(String key, DataBean data) {
        Map<String, String> param = new HashMap<>();
        param.put("createTime", String.valueOf(data.createTime));
        param.put("fileType", String.valueOf(1));
        param.put("filename", String.valueOf(data.filename));
        param.put("isMark", String.valueOf(data.isMark));
        param.put("operateTime", String.valueOf(data.operateTime));
        param.put("url", key);
        getP().uploadImage(param);
    }

    public void uploadVideoSuccess(String key, DataBean data) {
        Map<String, String> param = new HashMap<>();
        param.put("createTime", String.valueOf(data.createTime));
        param.put("fileType", String.valueOf(2));
        param.put("filename", String.valueOf(data.filename));
        param.put("isMark", String.valueOf(data.isMark));
        param.put("operateTime", String.valueOf(data.operateTime));
        param.put("url", key);
        getP().uploadVideo(param);
    }

    /**
     * Marks the shown item as stored both locally and in the cloud under the server id, then
     * persists it and closes the loading dialog.
     */
    public void uploadSuccess(ImageVideoBean imageVideoBean) {
        dataModel.dataId = ""+imageVideoBean.getId();
        dataModel.where = DataBean.DataWhere.DataWhereAnyWhere;
        DataCommon.getInstance(context).updateData(dataModel);
        ToastUtils.show(context, getString(R.string.upload_success));
        ProgressManager.getInstance().dismiss();
    }

    /**
     * Shows the message and closes the screen.
     */
    public void uploadFail(String msg) {
        ToastUtils.show(context, msg);
        finish();
    }

    /**
     * The model travels as a Serializable extra under param_data, which initData reads back.
     */
    public static void launch(Activity activity, DataBean model) {
        Router.newIntent(activity)
                .to(ShareActivity.class)
                .putSerializable("param_data", model)
                .launch();
    }

    public int getNavigationBarColor() {
        return R.color.picture_color_black;
    }

    /** 状态栏颜色 */
    public int getStatusBarColor() {
        return R.color.colorVideoBack;
    }

    /** 是否深色状态栏 */
    public boolean autoStatusBarDarkModeEnable() {
        return true;
    }
}
