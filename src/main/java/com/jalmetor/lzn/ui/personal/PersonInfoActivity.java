package com.jalmetor.lzn.ui.personal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.UserDetailBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.present.PersonInfoPresent;
import com.jalmetor.lzn.util.PhotoUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.ChoosePhotoDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * 个人信息（非教练）：修改昵称、头像和个人主页背景图
 */
public class PersonInfoActivity extends BaseActivity<PersonInfoPresent> {

    //头像：拍照、相册、裁剪
    private static final int HEAD_CAMERA = 13;
    private static final int HEAD_ALBUM = 14;
    private static final int HEAD_CROP = 15;
    //背景图：拍照、相册、裁剪
    private static final int BG_CAMERA = 16;
    private static final int BG_ALBUM = 17;
    private static final int BG_CROP = 18;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.civ_head)
    CircleImageView civ_head;
    @BindView(R.id.et_name)
    EditText et_name;

    private AccountBean accountBean;
    private UserDetailBean userInfoModel;
    private Uri imageUri;
    //裁剪结果路径
    private String cropPath;
    //待上传的头像、背景图
    private File headFile;
    private File bgFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.person_info_title;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        accountBean = (AccountBean) getIntent().getSerializableExtra("param_user");
        if (accountBean == null) {
            accountBean = Config.getInstance().getAccountBean();
        }
        if (savedInstanceState != null) {
            cropPath = savedInstanceState.getString("crop_path");
        }
        setUser();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("crop_path", cropPath);
    }

    @Override
    public PersonInfoPresent newP() {
        return new PersonInfoPresent();
    }

    /**
     * 显示当前的个人信息
     */
    private void setUser() {
        if (accountBean == null) {
            return;
        }
        GlideManager.load(context, accountBean.getHeaderImage(), R.mipmap.ic_default_head, civ_head);
        GlideManager.load(context, accountBean.getBackgroundPicture(), R.mipmap.ic_default_big, iv_bg);
        et_name.setText(TextUtils.isEmpty(accountBean.getName()) ? "" : accountBean.getName());
        et_name.setSelection(et_name.getText().length());
    }

    @OnClick({R.id.civ_head, R.id.iv_bg, R.id.btn_save})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_head:
                choosePhoto(true);
                break;
            case R.id.iv_bg:
                choosePhoto(false);
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * 拍照或从相册选图
     *
     * @param isHead true 头像，false 背景图
     */
    private void choosePhoto(boolean isHead) {
        new ChoosePhotoDialog(context, true) {
            @Override
            public void btnPickByTake() {
                imageUri = PersonInfoActivity.this.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                PhotoUtils.openSysCamera(PersonInfoActivity.this.context, isHead ? HEAD_CAMERA : BG_CAMERA, imageUri);
            }

            @Override
            public void btnPickBySelect() {
                PhotoUtils.openSysAlbum(PersonInfoActivity.this.context, isHead ? HEAD_ALBUM : BG_ALBUM);
            }
        }.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case HEAD_CAMERA:
                crop(imageUri, true);
                break;
            case HEAD_ALBUM:
                crop(data == null ? null : data.getData(), true);
                break;
            case BG_CAMERA:
                crop(imageUri, false);
                break;
            case BG_ALBUM:
                crop(data == null ? null : data.getData(), false);
                break;
            case HEAD_CROP:
                headFile = new File(cropPath);
                GlideManager.loadFile(context, headFile, R.mipmap.ic_default_head, civ_head);
                break;
            case BG_CROP:
                bgFile = new File(cropPath);
                GlideManager.loadFile(context, bgFile, R.mipmap.ic_default_big, iv_bg);
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪：头像 1:1，背景图与个人中心背景相同的 22:10；没有裁剪程序时直接用原图
     */
    private void crop(Uri uri, boolean isHead) {
        if (uri == null) {
            return;
        }
        cropPath = PathCommon.getImagesPath() + "/" + PathCommon.getTempName();
        Intent intent = isHead ? PhotoUtils.cropPic(uri, cropPath, 1, 1, 330, 330)
                : PhotoUtils.cropPic(uri, cropPath, 22, 10, 330, 150);
        try {
            startActivityForResult(intent, isHead ? HEAD_CROP : BG_CROP);
        } catch (ActivityNotFoundException e) {
            File file = PhotoUtils.uriToFile(uri, context);
            if (file == null) {
                return;
            }
            if (isHead) {
                headFile = file;
                GlideManager.loadFile(context, headFile, R.mipmap.ic_default_head, civ_head);
            } else {
                bgFile = file;
                GlideManager.loadFile(context, bgFile, R.mipmap.ic_default_big, iv_bg);
            }
        }
    }

    /**
     * 保存：先上传新选的头像、背景图，再提交个人信息
     */
    private void save() {
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(context, R.string.please_input_name);
            return;
        }
        UserDetailBean lastModel = userInfoModel;
        userInfoModel = new UserDetailBean();
        if (accountBean != null) {
            //未修改的资料原样提交
            userInfoModel.headerImage = accountBean.getHeaderImage();
            userInfoModel.backgroundPicture = accountBean.getBackgroundPicture();
            userInfoModel.city = accountBean.getCity();
            userInfoModel.coachType = accountBean.getCoachType();
            userInfoModel.introduction = accountBean.getIntroduction();
            userInfoModel.org = accountBean.getOrg();
            userInfoModel.sportDate = accountBean.getSportDate();
        }
        if (lastModel != null && headFile == null) {
            userInfoModel.headerImage = lastModel.headerImage;
        }
        if (lastModel != null && bgFile == null) {
            userInfoModel.backgroundPicture = lastModel.backgroundPicture;
        }
        userInfoModel.name = name;
        ProgressManager.getInstance().doLoading(context);
        uploadNext();
    }

    /**
     * 依次上传头像、背景图，都完成后保存
     */
    private void uploadNext() {
        if (headFile != null) {
            getP().getToken(context, true, headFile);
        } else if (bgFile != null) {
            getP().getToken(context, false, bgFile);
        } else {
            getP().doSave(userInfoModel);
        }
    }

    /**
     * 头像上传完成
     */
    public void uploadHeadSuccess(String url) {
        if (TextUtils.isEmpty(url)) {
            ProgressManager.getInstance().dismiss();
            ToastUtils.show(context, R.string.update_failed);
            return;
        }
        userInfoModel.headerImage = url;
        headFile = null;
        uploadNext();
    }

    /**
     * 背景图上传完成
     */
    public void uploadBgSuccess(String url) {
        if (TextUtils.isEmpty(url)) {
            ProgressManager.getInstance().dismiss();
            ToastUtils.show(context, R.string.update_failed);
            return;
        }
        userInfoModel.backgroundPicture = url;
        bgFile = null;
        uploadNext();
    }

    /**
     * 保存完成：更新本地账号并通知个人中心刷新
     */
    public void showData(AccountBean bean) {
        ProgressManager.getInstance().dismiss();
        if (bean == null) {
            ToastUtils.show(context, R.string.update_failed);
            return;
        }
        ToastUtils.show(context, R.string.update_success);
        accountBean = bean;
        bean.setToken(Config.getInstance().getToken());
        Config.getInstance().setAccountBean(bean);
        SharedPref.getInstance(context).put("1000100", bean);
        LiveEventBus.get("e_update_user").post(true);
        finish();
    }

    public static void launch(Activity from, AccountBean user) {
        Router.newIntent(from)
                .to(PersonInfoActivity.class)
                .putSerializable("param_user", user)
                .launch();
    }
}
