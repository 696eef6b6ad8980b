/*
 * Shows one training camp's announcement, its introduction text and creation date, plus an edit
 * and delete bar when the loaded announcement's role flag is set. The presenter's result comes
 * back through showNotify, which stores it in data and redraws, and pull-to-refresh fetches it
 * again. Edits posted on LiveEventBus are written into the stored bean in place. Edit and delete
 * both require data to be loaded, and a confirmed delete ends in deleteSuccess, which broadcasts
 * and closes the screen.
 */
package com.jalmetor.lzn.ui.tc;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.AnnouncementBean;
import com.jalmetor.lzn.bean.UpdateTrainAnnoBean;
import com.jalmetor.lzn.present.TcNotifyPresent;
import com.jalmetor.lzn.util.DateUtils;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.ConfirmDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.joda.time.DateTime;

public class TcNotifyActivity extends BaseActivity<TcNotifyPresent> {
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int trainId;

    @BindView(R.id.layout_bottom_coach)
    View layout_bottom_coach;
    /**
     * Last announcement from the presenter; null until the first response arrives, which is what
     * the edit and delete buttons check for.
     */
    private AnnouncementBean data;

    @Override
    public int getLayoutId() {
        return R.layout.layout_tc_notify;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        trainId = getIntent().getIntExtra("param_data", 0);
        // The toolbar title is taken from the caller, not from the loaded announcement.
        initToolBar(getIntent().getStringExtra("param_INFO"));
        getP().getNotify(trainId);
        // Copies the new title and introduction onto the stored bean and redraws without a new
        // request.
        LiveEventBus.get("e_update_notify", UpdateTrainAnnoBean.class).observe(this, s -> {
            data.setTitle(s.getTitle());
            data.setIntroduction(s.getIntroduction());
            setDetail();
        });
        initRefresh();
    }

    @Override
    public TcNotifyPresent newP() {
        return new TcNotifyPresent();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getP().getNotify(trainId);
            }
        });
    }

    private void setDetail() {
        tv_content.setText(data.getIntroduction());
        // When createTime is empty, the date line keeps whatever it showed before; otherwise the
        // time is parsed and printed as year-month-day.
        if (!TextUtils.isEmpty(data.getCreateTime())) {
            DateTime dateTime = DateUtils.formatTime(data.getCreateTime());
            tv_time.setText(dateTime.toString("yyyy-MM-dd"));
        }

        if (data.isRoleFlag()) {
            layout_bottom_coach.setVisibility(View.VISIBLE);
        } else {
            layout_bottom_coach.setVisibility(View.GONE);
        }
    }

    /**
     * Besides storing and drawing the result, this ends the pull-to-refresh animation.
     */
    public void showNotify(AnnouncementBean data) {
        this.data = data;
        refreshLayout.finishRefresh();
        setDetail();
    }

    @OnClick({R.id.layout_edit, R.id.layout_delete})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.layout_edit:
                if (data == null) {
                    ToastUtils.show(context, getString(R.string.please_refresh));
                    return;
                }
                CreateNotifyActivity.launch(context, data);
                break;
            case R.id.layout_delete:
                if (data == null) {
                    ToastUtils.show(context, getString(R.string.please_refresh));
                    return;
                }
                ConfirmDialog dialog = new ConfirmDialog(context, 6);
                dialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onButton1Click() {
                        getP().delete(trainId);

                    }

                    @Override
                    public void onButton2Click() {
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Posts the deleted value on e_delete for any listening screen before this one closes.
     */
    public void deleteSuccess(int s) {
        ToastUtils.show(context, getString(R.string.delete_success));
        LiveEventBus.get("e_delete").post(s);
        finish();
    }

    /**
     * Puts the camp id under param_data, which initData reads with a default of 0, and the toolbar
     * title under param_INFO.
     */
    public static void launch(Activity context, int trainId, String title) {
        Router.newIntent(context).to(TcNotifyActivity.class).putInt("param_data", trainId).putString("param_INFO", title).launch();
    }
}
