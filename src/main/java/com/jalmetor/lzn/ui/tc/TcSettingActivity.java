package com.jalmetor.lzn.ui.tc;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.TrainInfoBean;
import com.jalmetor.lzn.bean.TrainMember;
import com.jalmetor.lzn.bean.UpdateTrainBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.present.TcSettingPresent;
import com.jalmetor.lzn.util.PhotoUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.ChoosePhotoDialog;
import com.jalmetor.lzn.view.ConfirmDialog;

import java.io.File;

/**
 * 训练营设置：名称、简介、封面、加入方式；创始人可转让、解散训练营
 */
public class TcSettingActivity extends BaseActivity<TcSettingPresent> {

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.sw_audit)
    CompoundButton sw_audit;
    @BindView(R.id.layout_transfer)
    View layout_transfer;
    @BindView(R.id.btn_dissolve)
    View btn_dissolve;

    //修改类型：与 ModifyTcInfoActivity 一致，1 名称 2 简介；本页另有 3 加入方式 4 封面
    private static final int TYPE_AUDIT = 3;
    private static final int TYPE_COVER = 4;

    private static final int CAMERA_REQUEST_CODE = 13;
    private static final int TAKE_PHOTO_REQUEST_CODE = 14;

    private TrainInfoBean trainInfoBean;
    private int trainId;
    private Uri imageUri;
    //正在上传的封面
    private File coverFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_setting;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.tc_setting_title;
    }

    @Override
    public TcSettingPresent newP() {
        return new TcSettingPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        trainInfoBean = (TrainInfoBean) getIntent().getSerializableExtra("param_data");
        if (trainInfoBean == null) {
            trainInfoBean = new TrainInfoBean();
        }
        trainId = trainInfoBean.getId();
        setInfo();
        getP().getMyTrain(trainId);

        //修改名称、简介返回（ModifyTcInfoActivity 发送字符串）
        LiveEventBus.get("e_update_info").observe(this, o -> {
            if (o instanceof String) {
                trainInfoBean.setTrainCampName((String) o);
                tv_name.setText((String) o);
            }
        });
        LiveEventBus.get("e_update_intro").observe(this, o -> {
            if (o instanceof String) {
                trainInfoBean.setIntroduction((String) o);
                tv_intro.setText((String) o);
            }
        });
        //选好了转让对象（TaskChooseMemberActivity 类型 2 发送成员；转让成功后本页也会发送 true）
        LiveEventBus.get("e_transfer").observe(this, o -> {
            if (o instanceof TrainMember) {
                ProgressManager.getInstance().doLoading(context);
                getP().doTransferTrain(String.valueOf(trainId), String.valueOf(((TrainMember) o).getUserId()));
            }
        });
    }

    private void setInfo() {
        tv_name.setText(trainInfoBean.getTrainCampName());
        tv_intro.setText(trainInfoBean.getIntroduction());
        sw_audit.setChecked(trainInfoBean.getAuditMethod() == 1);
        if (coverFile == null) {
            GlideManager.load(context, trainInfoBean.getTrainCampImg(), R.mipmap.ic_default_big, iv_cover);
        }
        //只有创始人可以转让、解散
        int visible = trainInfoBean.getRole() == 0 ? View.VISIBLE : View.GONE;
        layout_transfer.setVisibility(visible);
        btn_dissolve.setVisibility(visible);
    }

    @OnClick({R.id.layout_cover, R.id.layout_name, R.id.layout_intro, R.id.sw_audit, R.id.layout_transfer, R.id.btn_dissolve})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_cover: {
                ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog(context, true) {
                    @Override
                    public void btnPickByTake() {
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new ContentValues());
                        PhotoUtils.openSysCamera(TcSettingActivity.this.context, CAMERA_REQUEST_CODE, imageUri);
                    }

                    @Override
                    public void btnPickBySelect() {
                        PhotoUtils.openSysAlbum(TcSettingActivity.this.context, TAKE_PHOTO_REQUEST_CODE);
                    }
                };
                choosePhotoDialog.show();
                break;
            }
            case R.id.layout_name:
                ModifyTcInfoActivity.launch(context, trainId, 1);
                break;
            case R.id.layout_intro:
                ModifyTcInfoActivity.launch(context, trainId, 2);
                break;
            case R.id.sw_audit: {//开关已切换，提交新的加入方式
                UpdateTrainBean bean = new UpdateTrainBean();
                bean.setId(trainId);
                bean.setAuditMethod(sw_audit.isChecked() ? 1 : 0);
                ProgressManager.getInstance().doLoading(context);
                getP().updateTrainInfo(bean, TYPE_AUDIT);
                break;
            }
            case R.id.layout_transfer://单选一名成员
                TaskChooseMemberActivity.launch(context, trainId, true, 2);
                break;
            case R.id.btn_dissolve: {
                ConfirmDialog dialog = new ConfirmDialog(context, 6);
                dialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onButton1Click() {
                        ProgressManager.getInstance().doLoading(context);
                        getP().deleteCamp(trainId);
                    }

                    @Override
                    public void onButton2Click() {

                    }
                });
                dialog.show();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        File file;
        if (requestCode == CAMERA_REQUEST_CODE) {
            file = PhotoUtils.uriToFile(imageUri, context);
        } else if (requestCode == TAKE_PHOTO_REQUEST_CODE && data != null) {
            file = PhotoUtils.uriToFile(data.getData(), context);
        } else {
            return;
        }
        if (file == null || !file.exists()) {
            ToastUtils.show(context, getString(R.string.file_init_failed));
            return;
        }
        coverFile = file;
        ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
        getP().getToken(file);
    }

    public void showMyTrain(TrainInfoBean bean) {
        ProgressManager.getInstance().dismiss();
        if (bean == null) {
            return;
        }
        if (bean.getId() == 0) {
            bean.setId(trainId);
        }
        trainInfoBean = bean;
        setInfo();
    }

    /**
     * 封面已上传，保存到训练营
     */
    public void uploadSuccess(String url) {
        UpdateTrainBean bean = new UpdateTrainBean();
        bean.setId(trainId);
        bean.setTrainCampImg(url);
        getP().updateTrainInfo(bean, TYPE_COVER);
    }

    public void updateSuccess(UpdateTrainBean bean, int type) {
        ProgressManager.getInstance().dismiss();
        if (type == TYPE_AUDIT) {
            trainInfoBean.setAuditMethod(bean.getAuditMethod());
        } else if (type == TYPE_COVER) {
            trainInfoBean.setTrainCampImg(bean.getTrainCampImg());
            if (coverFile != null) {
                GlideManager.loadFile(context, coverFile, R.mipmap.ic_default_big, iv_cover);
            }
        }
        ToastUtils.show(context, getString(R.string.update_success));
        //训练营详情重新加载
        LiveEventBus.get("e_update_tc_msg").post(true);
    }

    public void updateFailed(UpdateTrainBean bean, int type) {
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, getString(R.string.update_failed));
        if (type == TYPE_AUDIT) {
            //恢复开关
            sw_audit.setChecked(trainInfoBean.getAuditMethod() == 1);
        } else if (type == TYPE_COVER) {
            coverFile = null;
            GlideManager.load(context, trainInfoBean.getTrainCampImg(), R.mipmap.ic_default_big, iv_cover);
        }
    }

    /**
     * 已解散：关闭训练营详情，刷新训练营列表
     */
    public void deleteCamp() {
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, getString(R.string.tc_dissolve_success));
        LiveEventBus.get("e_create_tc").post(true);
        finish();
    }

    /**
     * 已转让：训练营详情重新获取角色
     */
    public void doTransferTrain() {
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, getString(R.string.tc_transfer_success));
        LiveEventBus.get("e_transfer").post(true);
        finish();
    }

    public static void launch(Activity activity, TrainInfoBean trainInfoBean) {
        Router.newIntent(activity)
                .to(TcSettingActivity.class)
                .putSerializable("param_data", trainInfoBean)
                .launch();
    }
}
