/*
 * Presents a form for a training-camp announcement that serves both to create one and to edit one.
 * The launch overload decides the mode. Passing only a camp id opens an empty form for creating.
 * Passing an AnnouncementBean prefills the fields and takes the camp id from the bean. The save
 * menu item checks title and content, then hands a request bean to the presenter: an update if
 * data is set, otherwise a create. showSuccess and updateSuccess are the public completion hooks;
 * each posts a LiveEventBus event and closes the screen.
 */
package com.jalmetor.lzn.ui.tc;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.AnnouncementBean;
import com.jalmetor.lzn.bean.CreateNotifyBean;
import com.jalmetor.lzn.bean.UpdateTrainAnnoBean;
import com.jalmetor.lzn.present.CreateNotifyPresent;
import com.jalmetor.lzn.util.ToastUtils;

public class CreateNotifyActivity extends BaseActivity<CreateNotifyPresent> {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * Camp id for a new announcement; 0 if the intent has no "param_data".
     */
    private int trainId;

    /**
     * Non-null only in edit mode; its presence chooses the update path on save.
     */
    private AnnouncementBean data;

    @Override
    public void initData(Bundle savedInstanceState) {
        trainId = getIntent().getIntExtra("param_data",0);
        if(getIntent().hasExtra("param_INFO")){
            data = (AnnouncementBean) getIntent().getSerializableExtra("param_INFO");
            // Edit launches carry no "param_data", so the 0 read above is replaced by the bean's
            // camp id.
            trainId = data.getTrainCampId();
            setDetail();
        }
    }

    private void setDetail() {
        et_name.setText(data.getTitle());
        et_content.setText(data.getIntroduction());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_create_notify;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_finish;
    }

    @Override
    public CreateNotifyPresent newP() {
        return new CreateNotifyPresent();
    }

    @Override
    public int getToolBarTitle() {
        return R.string.create_notify;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.menu_save){
            Editable editable = et_name.getEditableText();
            String title = editable.toString();
            // TextUtils.isEmpty rejects only null or "", so a title of "  " passes this check.
            if(TextUtils.isEmpty(title)){
                ToastUtils.show(context,R.string.please_input_title);
                // Returns without sending anything, so the screen stays open for correction.
                return super.onOptionsItemSelected(item);
            }
            Editable content_editable = et_content.getEditableText();
            String content = content_editable.toString();
            if(TextUtils.isEmpty(content)){
                ToastUtils.show(context,R.string.please_input_content);
                return super.onOptionsItemSelected(item);
            }

            // Edit mode sends the existing id with the new title and content; the camp id is not
            // part of the update bean.
            if(data != null) {
                UpdateTrainAnnoBean updateTrainAnnoBean = new UpdateTrainAnnoBean();
                updateTrainAnnoBean.setId(data.getId());
                updateTrainAnnoBean.setTitle(title);
                updateTrainAnnoBean.setIntroduction(content);
                getP().updateTrainAnno(updateTrainAnnoBean);
                // Returning here keeps the create request below from also being sent.
                return super.onOptionsItemSelected(item);
            }

            CreateNotifyBean createNotifyBean = new CreateNotifyBean();
            createNotifyBean.setTitle(title);
            createNotifyBean.setIntroduction(content);
            createNotifyBean.setTrainCampId(trainId);
            getP().createNotify(createNotifyBean);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts true on "e_create_notify" so listeners can refresh, then closes this screen.
     */
    public void showSuccess() {
        ToastUtils.show(context,getString(R.string.create_success));
        LiveEventBus.get("e_create_notify").post(true);
        finish();
    }

    /**
     * Uses the same success text as create, but posts the update bean itself on "e_update_notify".
     */
    public void updateSuccess(UpdateTrainAnnoBean bean) {
        ToastUtils.show(context,getString(R.string.create_success));
        LiveEventBus.get("e_update_notify").post(bean);
        finish();
    }

    /**
     * Create-mode entry; initData reads this id from "param_data".
     */
    public static void launch(Activity activity, int trainId) {
        Router.newIntent(activity)
                .to(CreateNotifyActivity.class)
                .putInt("param_data", trainId)
                .launch();
    }

    /**
     * Edit-mode entry; the bean travels as a Serializable under "param_INFO".
     */
    public static void launch(Activity activity, AnnouncementBean announcementBean) {
        Router.newIntent(activity)
                .to(CreateNotifyActivity.class)
                .putSerializable("param_INFO", announcementBean)
                .launch();
    }
}
