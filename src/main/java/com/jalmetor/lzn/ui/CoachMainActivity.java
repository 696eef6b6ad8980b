/*
 * Coach home screen: hosts the coach navigation graph under a state-keeping navigator, shows the
 * avatar, search, add/filter button and a personal menu, and imports photos or videos into local
 * storage. It follows LiveEventBus events: logout and identity change close it, page changes
 * restyle the add/filter button, user updates reload the avatar, and an update event stores a
 * downloaded file and, from Android O, asks for the unknown-sources permission if it is missing.
 * initData asks the presenter for user info and version data; showVersion shows an upgrade dialog
 * once per newer version. Imported media are copied to DataBean paths, stored through DataCommon
 * and announced with event_refresh_video.
 */
package com.jalmetor.lzn.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.VersionBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.common.DateCommon;
import com.jalmetor.lzn.common.FileCommon;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.navigation.KeepStateNavigator;
import com.jalmetor.lzn.present.CoachPresent;
import com.jalmetor.lzn.ui.login.AccountActivity;
import com.jalmetor.lzn.ui.search.SearchActivity;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.Utils;
import com.jalmetor.lzn.view.ChoosePhotoDialog;
import com.jalmetor.lzn.view.MeDialog;
import com.jalmetor.lzn.view.UpgradeDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The presenter comes from newP and is reached through getP().
 */
public class CoachMainActivity extends BaseActivity<CoachPresent> {

    @BindView(R.id.indexName) TextView nameTipLabel;
    @BindView(R.id.head_button)
    CircleImageView headButton;
    @BindView(R.id.searchButton) View searchButton;
    @BindView(R.id.layout_personal) View layout_personal;
    @BindView(R.id.add_image)
    ImageView addImage;
    @BindView(R.id.add_text)
    TextView addText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coach_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        // The navigator must be registered before setGraph, because setGraph inflates the graph
        // and opens its start destination with the navigators present at that moment.
        KeepStateNavigator navigator = new KeepStateNavigator(this, navHostFragment.getChildFragmentManager(), R.id.host_fragment);
        navHostFragment.getNavController().getNavigatorProvider().addNavigator(navigator);
        navHostFragment.getNavController().setGraph(R.navigation.coach);

        //size
        if (Config.getInstance().screenWidth==0 || Config.getInstance().screenHeight==0)
            Utils.getDisplay(context);

        //头像
        if(Config.getInstance().getAccountBean()!=null && !TextUtils.isEmpty(Config.getInstance().getAccountBean().getHeaderImage()))
            GlideManager.load(context, Config.getInstance().getAccountBean().getHeaderImage(), 0, R.mipmap.ic_default_head, headButton);
        else
            headButton.setImageResource(R.mipmap.default_head);

        //监听logout
        isClick = false;
        // The posted value is ignored; any logout opens the account screen and closes this one.
        LiveEventBus.get("e_logout", Boolean.class).observe(this, aBoolean -> {
            LogUtils.d("==============E_LOGOUT================");
            AccountActivity.launch(context);
            finish();
        });
        LiveEventBus.get("e_change_identity", Boolean.class).observe(this, aBoolean -> {
            finish();
        });
        // Page 3 hides the button; page 1 shows the green "add student" icon; any other page shows
        // the filter icon, greyed only when the page actually changes, so a repeat post of the
        // same page keeps a filter highlight's colour while isClick is reset.
        LiveEventBus.get("event_change_page", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.i("TAG", "onCreate: s: "+integer);
                isClick = false;

                addText.setVisibility(integer == 3 ? View.GONE : View.VISIBLE);
                addImage.setVisibility(integer == 3 ? View.GONE : View.VISIBLE);

                if (integer==1){
                    addText.setText("添加学员");
                    addText.setTextColor(getResources().getColor(R.color.colorGreen2cc09c));
                    addImage.setImageResource(R.mipmap.add);
                }else {
                    addText.setText("筛选");
                    addImage.setImageResource(R.mipmap.screening);
                    if (integer!=current){
                        addText.setTextColor(getResources().getColor(R.color.colorIndexScreenNoChoice));
                    }
                }
                current = integer;
            }
        });

        //监听版本信息
        LiveEventBus.get("event_update", File.class).observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                // Kept for the return from the settings screen (request 10086), where the install
                // is started; if the permission is already granted nothing more happens here.
                CoachMainActivity.this.file = file;

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // When installs from this app are not allowed yet, the dialog's button
                        // opens the settings screen with request code 10086.
                        boolean b = getPackageManager().canRequestPackageInstalls();
                        if (!b) {
                            //请求安装未知应用来源的权限
                            new AlertDialog.Builder(CoachMainActivity.this)
                                    .setTitle("提示")
                                    .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                                    .setPositiveButton("确定!", (dialog, i) -> CoachMainActivity.this.startInstallPermissionSettingActivity())
                                    .show();
                        }
                    }
                }
            }
        });

        //监听更新用户信息
        LiveEventBus.get("e_update_user", Boolean.class).observe(this, aBoolean -> {
            // Same avatar choice as in onCreate: the account's image URL if set, otherwise the
            // default image.
            if(Config.getInstance().getAccountBean()!=null && !TextUtils.isEmpty(Config.getInstance().getAccountBean().getHeaderImage()))
                GlideManager.load(context, Config.getInstance().getAccountBean().getHeaderImage(), 0, R.mipmap.ic_default_head, headButton);
            else
                headButton.setImageResource(R.mipmap.default_head);
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().getUserInfo();

        //请求版本信息
        getP().getVersion();
    }

    @Override
    public CoachPresent newP() {
        return new CoachPresent();
    }

    @OnClick({R.id.searchButton, R.id.index_import, R.id.layout_personal, R.id.addStudentButton})
    void OnClick(View v) {
        // Without an account that has a non-empty name, every button leads to the account screen
        // instead of its own action.
        if (Config.getInstance().getAccountBean() == null || TextUtils.isEmpty(Config.getInstance().getAccountBean().getName())){
            Log.d("========", "===============7");
            AccountActivity.launch(this);
        }else {
            switch(v.getId()){
                case R.id.searchButton:
                    //点击搜索
                    LiveEventBus.get("event_refresh_screen").post(true);
                    if(Config.getInstance().getAccountBean()==null) {
                        startActivity(new Intent(this, AccountActivity.class));
                        return;
                    }else{
                        Intent intent = new Intent(this, SearchActivity.class);
                        startActivity(intent);
                    }

                    break;
                case R.id.index_import:
                    //上传视频
                    new ChoosePhotoDialog(this, false) {
                        @Override
                        public void btnPickByTake() {
                            PhotoActivity.launch(CoachMainActivity.this.context, 10, false);
                        }

                        @Override
                        public void btnPickBySelect() {
                            importVideo();
                        }
                    }.show();
                    break;
                case R.id.layout_personal:
                    //拨打客服电话
                    MeDialog meDialog = new MeDialog(this, phoneNumber -> {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        //指定电话号码
                        Uri uri = Uri.parse("tel:"+phoneNumber);
                        dialIntent.setData(uri);
                        startActivity(dialIntent);
                    });
                    meDialog.setCanceledOnTouchOutside(true);
                    meDialog.show();
                    // Runs after show so the bar settings apply to the dialog's window.
                    updateDialogStatus(meDialog);
                    break;
                case R.id.addStudentButton:
                    // isClick toggles the filter highlight; on page 1 the button stays the green
                    // add icon, but event_change_opera is posted in both cases.
                    isClick = !isClick;
                    //添加学员或者筛选
                    if (current==1){
                        addText.setTextColor(getResources().getColor(R.color.colorGreen2cc09c));
                        addImage.setImageResource(R.mipmap.add);
                    }else {
                        addText.setTextColor(getResources().getColor(isClick? R.color.colorGreen2cc09c :R.color.colorIndexScreenNoChoice));
                        addImage.setImageResource(isClick? R.mipmap.screening_green:R.mipmap.screening);
                    }
                    //点击筛选
                    LiveEventBus.get("event_change_opera").post(true);
                    break;
            }
        }
    }

    /**
     * White status bar with dark text and a hidden navigation bar, applied to the given dialog.
     */
    public void updateDialogStatus(Dialog dialog) {
        ImmersionBar.with(this, dialog)
                .statusBarColor(R.color.colorWhite) //状态栏颜色，不写默认透明色
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)//隐藏导航栏
                //状态栏字体是深色，不写默认为亮色
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Last page index from event_change_page; 0 until the first event.
     */
    int current = 0;
    /**
     * Whether the filter button is highlighted; reset on each page change.
     */
    boolean isClick = false;
    //导入视频
    void importVideo() {
        // Single selection of any media type; the result is routed by MIME type.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(GlideManager.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Single mode yields one item, so only the first entry is read.
                        LocalMedia localMedia = result.get(0);
                        // A MIME type containing "image" is saved as a picture; everything else is
                        // handled as a video.
                        if(localMedia.getMimeType().contains("image")){
                            String path = localMedia.getRealPath();
                            savepng(path);
                        }else{
                            String path = localMedia.getRealPath();
                            savemp4(path);
                        }
                    }

                    @Override
                    public void onCancel() {
                        ;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results are ignored for both request codes, including the return from the
        // permission settings.
        if (resultCode==RESULT_OK){
            if(requestCode==10){
                //拍照返回
                final String path = data.getStringExtra("path");
                Log.i("TAG", "onActivityResult: "+path);
                // The extension in the returned path decides the save method; the refresh below is
                // posted even when the path matches neither.
                if(path.contains(".png"))
                    savepng(path);
                else if(path.contains(".mp4"))
                    savemp4(path);

                LiveEventBus.get("event_refresh_video").post(true);
            }else if (requestCode==10086){
                //8.0请求安装的回调
                if (file!=null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "com.jalmetor.lzn.fileprovider", file)
                            : Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                }
            }
        }
    }

    //存储图片到数据库
    private void savepng(final String srcPath) {
        DataBean dataBean = new DataBean();
        // The timestamp is both the record key and the file name, so two imports with the same
        // timestamp would share one record.
        dataBean.localId = DateCommon.getCurrentTimestamp();
        dataBean.createTime = DateCommon.nowTime();
        dataBean.operateTime = DateCommon.nowTime();
        dataBean.filename = dataBean.localId;
        dataBean.fileType = DataBean.FileType.fileTypePic;
        dataBean.where = DataBean.DataWhere.DataWhereOnlyLocal;
        // The picture is copied before the record is stored, then listeners are told to reload.
        FileCommon.copyFile(srcPath, dataBean.pngPath());
        DataCommon.getInstance(context).put(dataBean.localId, dataBean);

        LiveEventBus.get("event_refresh_video").post(true);
    }

    //保存视频到文件
    private void savemp4(final String srcPath) {
        //保存到数据库
        final DataBean dataBean = new DataBean();
        dataBean.localId = DateCommon.getCurrentTimestamp();
        dataBean.createTime = DateCommon.nowTime();
        dataBean.operateTime = DateCommon.nowTime();
        dataBean.filename = dataBean.localId;
        dataBean.fileType = DataBean.FileType.fileTypeVideo;
        dataBean.where = DataBean.DataWhere.DataWhereOnlyLocal;

        // The video is copied first so its length is read from the stored copy.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        FileCommon.copyFile(srcPath, dataBean.getFilePath());
        media.setDataSource(dataBean.getFilePath());
        Log.e("TAG", "savemp4: "+dataBean.getFilePath());
        // The duration key gives milliseconds as text; dividing by 1000 gives seconds, for example
        // "12500" becomes 12.5.
        dataBean.duration = Double.parseDouble(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))/1000f;
        // Glide decodes a frame of the video, which is saved as a JPEG at quality 50 under pngPath
        // as the thumbnail; the record is stored in finally, so it is kept even when writing the
        // thumbnail fails, but only once Glide delivers a bitmap.
        Glide.with(this).asBitmap().load(dataBean.getFilePath()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                FileOutputStream fos = null;
                BufferedOutputStream bos = null;
                try {
                    String filePath = dataBean.pngPath();
                    File file = new File(filePath);
                    fos = new FileOutputStream(file);
                    bos = new BufferedOutputStream(fos);
                    resource.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                    bos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DataCommon.getInstance(context).put(dataBean.localId, dataBean);
                    LiveEventBus.get("event_refresh_video").post(true);
                }
            }
        });
    }

    //========================================================================================================
    private File file;
    //检测版本信息
    public void showVersion(VersionBean bean) {
        if (bean!=null){
            String s = bean.getVersion();
            // Continues only when MainActivity.compareVersion ranks "2.1.2" below the server's
            // version.
            if (MainActivity.compareVersion("2.1.2", s)< 0){
                // The version is saved before the dialog opens, so each new version is offered
                // once, even if the dialog is dismissed.
                if (!s.equals(SharedPref.getInstance(context).getString("1000110", ""))){
                    SharedPref.getInstance(context).putString("1000110",s);

                    //更新版本
                    UpgradeDialog upgrageDialog = new UpgradeDialog(this);
                    upgrageDialog.url = bean.getUrl();
                    upgrageDialog.show();
                }
            }
        }
    }

    /**
     * 开启设置安装未知来源应用权限界面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The package URI opens the settings entry for this app, and the result returns with
        // request code 10086.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }

    //========================================================================================================
    public static void launch(Activity activity) {
        // Starts this screen from the given activity through the xdroidmvp Router.
        Router.newIntent(activity)
                .to(CoachMainActivity.class)
                .launch();
    }
}
