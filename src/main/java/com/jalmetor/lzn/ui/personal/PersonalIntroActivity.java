/*
 * Lets the user type an introduction for a picture or video passed in as a DataBean under
 * "param_data", then starts its upload through the presenter. Confirm with text shows a loading
 * dialog and requests a token with the file. uploadSuccess builds an AboutBean from the file name,
 * the text stored at confirm and the returned url, then hands it to getShowFile. updateSuccess
 * dismisses the dialog, posts e_upload_file and closes the screen. Tapping the parent view closes
 * without uploading.
 */
package com.jalmetor.lzn.ui.personal;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.AboutBean;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.present.PersonalIntroPresent;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;

import java.io.File;

public class PersonalIntroActivity extends BaseActivity<PersonalIntroPresent> {

    @BindView(R.id.et_tc_intro)
    EditText et_tc_intro;
    @BindView(R.id.tv_intro_num)
    TextView tv_intro_num;

    /**
     * Set on confirm and read later in uploadSuccess, so a confirm must come before that call.
     */
    private String content;
    private DataBean dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.layout_personal_intro;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.person_intro;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.black_7f;
    }

    @Override
    public PersonalIntroPresent newP() {
        return new PersonalIntroPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dataBean = (DataBean) getIntent().getSerializableExtra("param_data");
        // Counts the editable's length, or 0 when it is empty.
        tv_intro_num.setText(getString(R.string.tc_intro, TextUtils.isEmpty(et_tc_intro.getEditableText().toString()) ? 0 : et_tc_intro.getEditableText().length()));
        et_tc_intro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_intro_num.setText(context.getResources().getString(R.string.tc_intro, s.length()));
                // The counter turns red above 200 characters, as at 201, and grey at 200 or fewer.
                if (s.length() > 200)
                    tv_intro_num.setTextColor(ContextCompat.getColor(context, R.color.red));
                else
                    tv_intro_num.setTextColor(ContextCompat.getColor(context, R.color.gray_b5));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.btn_confirm, R.id.parent})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm://确定
                content = et_tc_intro.getEditableText().toString();
                // Empty text only shows a toast. A file type that is neither picture nor video
                // starts nothing.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(context, getString(R.string.please_input_content2));
                } else if (dataBean.fileType == DataBean.FileType.fileTypePic) {
                    ProgressManager.getInstance().doLoading(context);
                    // Only the picture path passes the context; the boolean is true for a picture
                    // and false for a video.
                    getP().getToken(context, new File(dataBean.getFilePath()), true);
                } else if (dataBean.fileType == DataBean.FileType.fileTypeVideo) {
                    ProgressManager.getInstance().doLoading(context);
                    getP().getToken(new File(dataBean.getFilePath()), false);
                }
                break;
            case R.id.parent://点击空白关闭
                finish();
                break;
        }
    }

    /**
     * 上传成功
     */
    public void updateSuccess() {
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, getString(R.string.update_success));
        LiveEventBus.get("e_upload_file").post(true);
        finish();
    }

    public void uploadSuccess(File file, String url, boolean isPic) {
        Log.e("TAG", "uploadSuccess: " + file + "   url: " + url + "   isPic: " + isPic);
        AboutBean aboutBean = new AboutBean();
        aboutBean.setFilename(file.getName());
        aboutBean.setIntroduction(content);
        aboutBean.setUrl(url);
        // Picture maps to 1 and anything else to 2.
        aboutBean.setFileType(isPic ? 1 : 2);
        getP().getShowFile(aboutBean);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same animation pair that launch sets.
        overridePendingTransition(R.anim.choose_in, R.anim.choose_out);
    }

    public static void launch(Activity activity, DataBean dataBean) {
        Router.newIntent(activity)
                .anim(R.anim.choose_in, R.anim.choose_out)
                .to(PersonalIntroActivity.class)
                .putSerializable("param_data", dataBean)
                .launch();
    }
}
