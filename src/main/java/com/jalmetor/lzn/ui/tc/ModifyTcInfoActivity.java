/*
 * Edits a single field of one train camp record and hands the new value to the presenter. The
 * field depends on the type extra: 1 means the camp name, limited to 15 characters, and 2 means
 * the introduction, limited to 200. initData reads the id and type that launch stored, sets the
 * toolbar title and starts a live character counter. The toolbar menu click checks the input and
 * calls updateTrainInfo. updateSuccess then posts the saved value on a LiveEventBus channel and
 * closes the screen.
 */
package com.jalmetor.lzn.ui.tc;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.UpdateTrainBean;
import com.jalmetor.lzn.present.ModifyTcInfoPresent;
import com.jalmetor.lzn.util.ToastUtils;

/**
 * 修改训练营信息
 **/
public class ModifyTcInfoActivity extends BaseActivity<ModifyTcInfoPresent> {

    @BindView(R.id.et_tc_content)
    EditText et_tc_content;
    @BindView(R.id.tv_tc_num)
    TextView tv_tc_num;

    /**
     * Record id from the "param_data" extra. It defaults to 0 when the extra is absent and is
     * copied into every update bean.
     */
    private int tcId;
    /**
     * 1 edits the name and 2 the introduction. For any other value no toolbar title is set, the
     * counter uses the introduction format, and the save button does nothing.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_tc_info;
    }

    @Override
    public ModifyTcInfoPresent newP() {
        return new ModifyTcInfoPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These keys must match the ones launch puts into the intent.
        tcId = getIntent().getIntExtra("param_data", 0);
        type = getIntent().getIntExtra("param_type", 0);
        Log.i("TAG", "initData: "+type);
        // The counter starts at 0 before the watcher has seen any text. Any type other than 1
        // falls back to the introduction format.
        tv_tc_num.setText(context.getResources().getString(type == 1 ? R.string.tc_name_length : R.string.tc_intro_length, 0));
        et_tc_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with type 1, typing a 16th character shows a count of 16 in red, and
                // deleting it turns the count gray again. These limits match the checks in
                // OnClick.
                if (type == 1) {
                    tv_tc_num.setText(context.getResources().getString(R.string.tc_name_length, s.length()));
                    if (s.length() > 15)
                        tv_tc_num.setTextColor(ContextCompat.getColor(context, R.color.red));
                    else
                        tv_tc_num.setTextColor(ContextCompat.getColor(context, R.color.gray_b5));
                } else if (type == 2) {
                    tv_tc_num.setText(context.getResources().getString(R.string.tc_intro_length, s.length()));
                    if (s.length() > 200)
                        tv_tc_num.setTextColor(ContextCompat.getColor(context, R.color.red));
                    else
                        tv_tc_num.setTextColor(ContextCompat.getColor(context, R.color.gray_b5));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (type == 1) {
            initToolBar(R.string.tc_name);
        } else if (type == 2) {
            initToolBar(R.string.intro);
        }
    }

    @OnClick({R.id.toolbar_menu, R.id.iv_clear})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_menu:
                if (type == 1) {
                    // The input is checked for emptiness first and then for length, which
                    // String.length counts in UTF-16 units. Either failure shows a toast and sends
                    // nothing.
                    String tcName = et_tc_content.getEditableText().toString();
                    if (TextUtils.isEmpty(tcName)) {
                        ToastUtils.show(context, getString(R.string.please_input_tc_name));
                        return;
                    }
                    if (tcName.length() > 15) {
                        ToastUtils.show(context, getString(R.string.input_tc_name_error));
                        return;
                    }
                    // Only the edited field and the id are set. Every other field in the bean
                    // keeps its default.
                    UpdateTrainBean updateTrainBean = new UpdateTrainBean();
                    updateTrainBean.setTrainCampName(tcName);
                    updateTrainBean.setId(tcId);
                    // The type is passed along so the presenter request and the later success
                    // handling can tell which field changed.
                    getP().updateTrainInfo(updateTrainBean, type);
                } else if (type == 2) {
                    String tcIntro = et_tc_content.getEditableText().toString();
                    if (TextUtils.isEmpty(tcIntro)) {
                        ToastUtils.show(context, getString(R.string.please_input_tc_intro));
                        return;
                    }
                    if (tcIntro.length() > 200) {
                        ToastUtils.show(context, getString(R.string.input_tc_intro_error));
                        return;
                    }
                    UpdateTrainBean updateTrainBean = new UpdateTrainBean();
                    updateTrainBean.setIntroduction(tcIntro);
                    updateTrainBean.setId(tcId);
                    getP().updateTrainInfo(updateTrainBean, type);
                }
                break;
            case R.id.iv_clear:
                // Clearing the text fires the watcher, which resets the count to 0 in gray.
                et_tc_content.setText("");
                break;
        }
    }

    /**
     * Opens the editor for the camp id with type 1 or 2, under the extra keys that initData reads.
     */
    public static void launch(Activity activity, int tcId, int type) {
        Router.newIntent(activity)
                .to(ModifyTcInfoActivity.class)
                .putInt("param_data", tcId)
                .putInt("param_type", type)
                .launch();
    }

    /**
     * The new value is posted on "e_update_info" for a name or "e_update_intro" for an
     * introduction, and the screen closes afterwards. The screen also closes for any other type,
     * without posting anything.
     */
    public void updateSuccess(UpdateTrainBean updateTrainBean) {
        if (type == 1) {
            LiveEventBus.get("e_update_info").post(updateTrainBean.getTrainCampName());
        } else if (type == 2) {
            LiveEventBus.get("e_update_intro").post(updateTrainBean.getIntroduction());
        }
        finish();
    }
}
