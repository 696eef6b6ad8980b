package com.jalmetor.lzn.ui.tc;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.bean.CreateBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.present.CreateTcPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.PhotoUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.ChoiceDialog;
import com.jalmetor.lzn.view.ChoosePhotoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建训练营：封面、名称、所在城市、运动类别、简介、加入方式
 */
public class CreateTcActivity extends BaseActivity<CreateTcPresent> {

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_city)
    EditText et_city;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.et_intro)
    EditText et_intro;
    @BindView(R.id.rg_audit)
    RadioGroup rg_audit;

    private static final int CAMERA_REQUEST_CODE = 13;
    private static final int TAKE_PHOTO_REQUEST_CODE = 14;

    private Uri imageUri;
    //选好的封面，创建时先上传
    private File file;
    private CategoryBean categoryBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_tc;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.tc_create_title;
    }

    @Override
    public CreateTcPresent newP() {
        return new CreateTcPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rg_audit.check(R.id.rb_audit_free);
        //默认选中第一个运动类别
        List<CategoryBean> categoryBeans = Config.getInstance().getCategoryBeans();
        if (CollectionUtils.isNotEmpty(categoryBeans)) {
            setCategory(categoryBeans.get(0));
        }
    }

    private void setCategory(CategoryBean bean) {
        categoryBean = bean;
        tv_category.setText(bean.getName());
    }

    @OnClick({R.id.iv_cover, R.id.tv_category, R.id.btn_create})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cover: {
                ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog(context, true) {
                    @Override
                    public void btnPickByTake() {
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new ContentValues());
                        PhotoUtils.openSysCamera(CreateTcActivity.this.context, CAMERA_REQUEST_CODE, imageUri);
                    }

                    @Override
                    public void btnPickBySelect() {
                        PhotoUtils.openSysAlbum(CreateTcActivity.this.context, TAKE_PHOTO_REQUEST_CODE);
                    }
                };
                choosePhotoDialog.show();
                break;
            }
            case R.id.tv_category:
                chooseCategory();
                break;
            case R.id.btn_create:
                create();
                break;
        }
    }

    /**
     * 运动类别来自启动时缓存的分类列表
     */
    private void chooseCategory() {
        List<CategoryBean> categoryBeans = Config.getInstance().getCategoryBeans();
        if (CollectionUtils.isEmpty(categoryBeans)) {
            ToastUtils.show(context, getString(R.string.cate_failed));
            return;
        }
        List<String> names = new ArrayList<>();
        for (CategoryBean bean : categoryBeans) {
            names.add(bean.getName());
        }
        ChoiceDialog dialog = new ChoiceDialog(context);
        dialog.setValueList(names);
        dialog.setListener((adapter, value) -> {
            for (CategoryBean bean : categoryBeans) {
                if (TextUtils.equals(bean.getName(), value)) {
                    setCategory(bean);
                    break;
                }
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    private void create() {
        String name = et_name.getEditableText().toString().trim();
        String intro = et_intro.getEditableText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(context, getString(R.string.please_input_tc_name));
            return;
        }
        if (name.length() > 15) {
            ToastUtils.show(context, getString(R.string.input_tc_name_error));
            return;
        }
        if (categoryBean == null) {
            ToastUtils.show(context, getString(R.string.tc_please_choice_category));
            return;
        }
        if (TextUtils.isEmpty(intro)) {
            ToastUtils.show(context, getString(R.string.please_input_tc_intro));
            return;
        }
        if (intro.length() > 200) {
            ToastUtils.show(context, getString(R.string.input_tc_intro_error));
            return;
        }
        CreateBean createBean = new CreateBean();
        createBean.trainCampName = name;
        createBean.introduction = intro;
        createBean.trainCampCity = et_city.getEditableText().toString().trim();
        createBean.categoryId = categoryBean.getId();
        //0 直接加入 1 需审核
        createBean.auditMethod = rg_audit.getCheckedRadioButtonId() == R.id.rb_audit_check ? 1 : 0;
        if (file != null) {
            //先上传封面，成功后再创建
            ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
            getP().getToken(createBean, file);
        } else {
            ProgressManager.getInstance().doLoading(context);
            getP().createTc(createBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        File choose;
        if (requestCode == CAMERA_REQUEST_CODE) {
            choose = PhotoUtils.uriToFile(imageUri, context);
        } else if (requestCode == TAKE_PHOTO_REQUEST_CODE && data != null) {
            choose = PhotoUtils.uriToFile(data.getData(), context);
        } else {
            return;
        }
        if (choose == null || !choose.exists()) {
            ToastUtils.show(context, getString(R.string.file_init_failed));
            return;
        }
        file = choose;
        GlideManager.loadFile(context, file, R.mipmap.ic_default_big, iv_cover);
    }

    /**
     * 封面已上传，创建训练营
     */
    public void uploadSuccess(CreateBean createBean) {
        getP().createTc(createBean);
    }

    /**
     * 创建成功：通知训练营列表刷新
     */
    public void showData() {
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, getString(R.string.create_success));
        LiveEventBus.get("e_create_tc").post(true);
        finish();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(CreateTcActivity.class)
                .launch();
    }
}
