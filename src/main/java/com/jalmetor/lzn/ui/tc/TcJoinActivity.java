/*
 * Shows one training camp's details, a member avatar strip and a single button whose text and
 * action depend on the camp's join state. initData reads the launch extras, fills whatever the
 * passed TrainBean already carries, requests the camp info and listens for "e_apply" events.
 * showMyTrain stores the returned TrainInfoBean, re-derives isJoin from it, fills the page and
 * asks for the first page of members. showMember lays out up to nine avatars and ends the
 * pull-to-refresh. applySuccess and quitSuccess update the button state or close the screen after
 * a join or quit request.
 */
package com.jalmetor.lzn.ui.tc;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.JoinTrainBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.bean.TrainInfoBean;
import com.jalmetor.lzn.bean.TrainMember;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.present.TcJoinPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.DateUtils;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.ApplyDialog;
import com.jalmetor.lzn.view.ConfirmDialog;
import com.jalmetor.lzn.view.TcShareDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 训练营详情
 * Description : This is TcJoinActivity
 */
public class TcJoinActivity extends BaseActivity<TcJoinPresent> {

  @BindView(R.id.iv_type)
  ImageView iv_type;
  @BindView(R.id.iv_bg)
  ImageView iv_bg;
  @BindView(R.id.tv_name)
  TextView tv_name;
  @BindView(R.id.tv_content)
  TextView tv_content; //训练营描述
  @BindView(R.id.tv_date)
  TextView tv_date;
  @BindView(R.id.tv_team)
  TextView tv_team;
  @BindView(R.id.tv_loc)
  TextView tv_loc;
  @BindView(R.id.btn_apply) Button btn_apply;
  @BindView(R.id.layout_head1) View layout_head1;
  @BindView(R.id.layout_head2)
  View layout_head2;
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindViews({R.id.civ_head1, R.id.civ_head2, R.id.civ_head3, R.id.civ_head4, R.id.civ_head5,
          R.id.civ_head6, R.id.civ_head7, R.id.civ_head8, R.id.civ_head9}) CircleImageView[] civ_heads;
  @BindViews({R.id.civ_head_1, R.id.civ_head_2, R.id.civ_head_3, R.id.civ_head_4, R.id.civ_head_5,
          R.id.civ_head_6, R.id.civ_head_7, R.id.civ_head_8, R.id.civ_head_9}) CircleImageView[] civ_head_s;
  /**
   * Set from "param_id", or replaced by the passed TrainBean's id when "param_data" is present;
   * stays 0 if neither extra exists.
   */
  private int trainId = 0;
  private TrainBean trainBean;
  private TrainInfoBean trainInfoBean;
  /**
   * Starts as the launch flag but is overwritten in showMyTrain to (server join state == 0), so
   * the flag only shapes the button until the first info arrives.
   */
  boolean isJoin = true; //该界面是否是进入我的训练营，true-还没有进入训练营，应该是申请加入，false-已经加入的，应该是退出
  @Override
  public int getLayoutId() {
    return R.layout.activity_tc_join;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    initToolBar("");
    trainId = getIntent().getIntExtra("param_id", 0);
    // Only the launch(Activity, TrainBean, boolean) route puts "param_data"; its bean then
    // supplies the id, overriding any "param_id".
    if(getIntent().hasExtra("param_data")){
      isJoin = getIntent().getBooleanExtra("param_boolean",true);
      trainBean = (TrainBean) getIntent().getSerializableExtra("param_data");
      trainId = trainBean.getId();
    }
    // Fills the view from the passed bean right away, before the network info exists, so
    // trainInfoBean is still null inside changeState here.
    setDetail();
    initRefresh();
    // Pull-to-refresh repeats this same request for the same trainId.
    getP().getMyTrain(trainId);
    // Bound to this activity's lifecycle; each string posted on "e_apply" becomes a join request
    // carrying that text, whereas the automatic-audit path in onClick sends an empty string.
    LiveEventBus.get("e_apply",String.class).observe(this, s -> {
      JoinTrainBean bean = new JoinTrainBean(s,trainId);
      getP().doJoinTrain(bean);
    });
  }

  /**
   * Does nothing without a non-empty camp name, so a bean built only from an id leaves the
   * placeholders until setInfo runs.
   */
  private void setDetail() {
    if(trainBean != null && !TextUtils.isEmpty(trainBean.getTrainCampName())){
      tv_name.setText(trainBean.getTrainCampName());
      tv_content.setText(trainBean.getIntroduction());
      changeState(trainBean.getIsJoin());
      if (!TextUtils.isEmpty(trainBean.getTrainCampImg())) {
        GlideManager.load(context, trainBean.getTrainCampImg(), R.mipmap.ic_default_big,iv_bg);
      }
    }
  }

  /**
   * 改变申请按钮的状态
   * @param state 状态（0，未加入，显示申请加入；1，已加入，显示退出训练营；2，等待审核；其他，显示去训练营）
   */
  private void changeState(int state) {
    // Two modes: when applying, states 0 to 3+ each get their own button style; otherwise only
    // state 1 can show a (quit) button. For example, isJoin false with state 0 hides the button.
    if(isJoin){
      if (state == 0) {
        btn_apply.setText(getString(R.string.apply_join));
        btn_apply.setBackgroundResource(R.drawable.corner_compare);
        btn_apply.setTextColor(ContextCompat.getColor(context, R.color.white));
      } else if (state == 1) {
        // Role 0 hides the quit button, as does a null trainInfoBean, which is always the case
        // when called from setDetail before info loads.
        if(trainInfoBean != null && trainInfoBean.getRole() != 0){
          btn_apply.setVisibility(View.VISIBLE);
          btn_apply.setText(getString(R.string.quit_tc));
          btn_apply.setBackgroundResource(R.drawable.corner_dismiss_tc);
          btn_apply.setTextColor(ContextCompat.getColor(context, R.color.green_2c_ff));
        }else {
          btn_apply.setVisibility(View.GONE);
        }
      } else if (state == 2) {
        btn_apply.setText(getString(R.string.joining));
        btn_apply.setBackgroundResource(R.drawable.corner_dis_click);
        btn_apply.setTextColor(ContextCompat.getColor(context, R.color.white));
      } else {
        btn_apply.setText(getString(R.string.go_tc));
        btn_apply.setBackgroundResource(R.drawable.corner_compare);
        btn_apply.setTextColor(ContextCompat.getColor(context, R.color.white));
      }
    }else {
      if(state == 1){
        if(trainInfoBean != null && trainInfoBean.getRole() != 0){
          btn_apply.setVisibility(View.VISIBLE);
          btn_apply.setText(getString(R.string.quit_tc));
          btn_apply.setBackgroundResource(R.drawable.corner_dismiss_tc);
          btn_apply.setTextColor(ContextCompat.getColor(context, R.color.green_2c_ff));
        }else {
          btn_apply.setVisibility(View.GONE);
        }
      }else {
        btn_apply.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Needs trainInfoBean set; changeState runs first so its role check sees the new info.
   */
  private void setInfo() {
    changeState(trainInfoBean.getIsJoin());
    tv_name.setText(trainInfoBean.getTrainCampName());
    tv_content.setText(trainInfoBean.getIntroduction());
    tv_date.setText(DateUtils.getYearMonthDay(trainInfoBean.getCreateTime()));
    // The city is inserted into the tc_loc format string.
    tv_loc.setText(getString(R.string.tc_loc,trainInfoBean.getTrainCampCity()));
    if (!TextUtils.isEmpty(trainInfoBean.getTrainCampImg())) {
      GlideManager.load(context, trainInfoBean.getTrainCampImg(), R.mipmap.ic_default_big,iv_bg);
    }
  }

  /**
   * Only refresh is wired up; load-more is left empty, so members are never paged past the first
   * request.
   */
  private void initRefresh(){
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        getP().getMyTrain(trainId);
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {

      }
    });
  }

  @Override
  public TcJoinPresent newP() {
    return new TcJoinPresent();
  }

  @Override
  public int getToolBarTitle() {
    return R.string.image_desc;
  }

  @OnClick({R.id.btn_apply, R.id.iv_qrcode})
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_apply:
        // Taps before the camp info has loaded do nothing.
        if(trainInfoBean != null){
          if(isJoin){ //申请加入训练营时
            if (trainInfoBean.getIsJoin() == 0) {
              // Audit method 0 joins at once with empty application text; any other value opens
              // ApplyDialog instead.
              if(trainInfoBean.getAuditMethod() == 0){//自动审核
                JoinTrainBean bean = new JoinTrainBean("",trainId);
                getP().doJoinTrain(bean);
              }else {
                ApplyDialog dialog = new ApplyDialog(context);
                dialog.show();
              }
            } else if (trainInfoBean.getIsJoin() == 1) {
              if(trainInfoBean.getRole() != 0){
                //退出训练营
                ConfirmDialog dialog = new ConfirmDialog(context, 3);
                dialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                  @Override
                  public void onButton1Click() {
                    getP().doQuitTrain(trainId);
                  }
                  @Override
                  public void onButton2Click() {
                  }
                });
                dialog.show();
              }else {
                // A role-0 member in state 1 cannot quit, so the button is simply hidden on tap.
                btn_apply.setVisibility(View.GONE);
              }
            } else if(trainInfoBean.getIsJoin() == 2){
              ToastUtils.show(context, getString(R.string.please_wait));
            } else{//进入训练营
              // States other than 0, 1 and 2 open the camp; a bean holding only the id is built if
              // none was passed in.
              if(trainBean == null){
                trainBean = new TrainBean();
              }
              trainBean.setId(trainId);
              TcDetailActivity.launch(context,trainBean);
            }
          }else {//此时的按钮应该是退出训练营
            // In non-applying mode only state 1 reacts, by asking to confirm the quit.
            if (trainInfoBean.getIsJoin() == 1) {
              //退出训练营
              ConfirmDialog dialog = new ConfirmDialog(context, 3);
              dialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                @Override
                public void onButton1Click() {
                  getP().doQuitTrain(trainId);
                }
                @Override
                public void onButton2Click() {
                }
              });
              dialog.show();
            }
          }
        }
        break;
      case R.id.iv_qrcode:
        // The share dialog needs the loaded info, so the QR tap is ignored until then.
        if(trainInfoBean != null)
          new TcShareDialog(context,trainInfoBean).show();
        break;
    }
  }

  /**
   * A null result closes the screen; a non-null one becomes the source for every later button
   * decision.
   */
  public void showMyTrain(TrainInfoBean bean) {
    if(bean != null){
      trainInfoBean = bean;
      if(trainBean == null){
        trainBean = new TrainBean();
        trainBean.setId(bean.getId());
      }
      // Recomputed from the server: state 0 means applying mode, so a user who is already a member
      // gets quit-mode behaviour.
      isJoin = trainInfoBean.getIsJoin() == 0;
      setInfo();
    }else {
      finish();
    }
    // Asks for page 1 with 10 records, one more than the nine avatar slots can show.
    getP().getMember(trainId,1,10);
  }

  /**
   * 显示训练营成员
   * @param team 成员列表
   */
  public void showMember(PageBean<TrainMember> team){
    // A null or empty page leaves the avatars untouched but still stops the refresh spinner below.
    if(team != null && CollectionUtils.isNotEmpty(team.records)){
      List<TrainMember> trainMembers = team.records;
      // The member count text shows the capped value, so 15 records on the page display as 9.
      int num = Math.min(trainMembers.size(),9);
      tv_team.setText(getString(R.string.tc_member_num,num ));
      int screenWidth = Config.getInstance().screenWidth;
      boolean big = false;
      // 按每个头像42dp再加10dp估算总宽度，超过屏幕宽度时换用另一套布局
      int width = getResources().getDimensionPixelOffset(R.dimen.dp_42) * num + getResources().getDimensionPixelOffset(R.dimen.dp_10);
      // With nine members the estimate is 42 × 9 + 10 = 388 dp in pixels; a narrower screen
      // switches to the second avatar layout.
      if(width > screenWidth)
        big = true;
      if(big){
        layout_head1.setVisibility(View.GONE);
        layout_head2.setVisibility(View.VISIBLE);
      }else {
        layout_head1.setVisibility(View.VISIBLE);
        layout_head2.setVisibility(View.GONE);
      }
      // Walks all nine slots so slots left over from a larger earlier result are hidden; only the
      // array of the visible layout is touched.
      for(int i = 0; i < 9; i++){
        if(i<num){
          if(big){
            civ_head_s[i].setVisibility(View.VISIBLE);
            GlideManager.load(context,trainMembers.get(i).getHeaderImage(),civ_head_s[i]);
          }else {
            civ_heads[i].setVisibility(View.VISIBLE);
            GlideManager.load(context,trainMembers.get(i).getHeaderImage(),civ_heads[i]);
          }
        }else {
          if(big){
            civ_head_s[i].setVisibility(View.GONE);
          }else {
            civ_heads[i].setVisibility(View.GONE);
          }
        }
      }
    }
    // Runs whether or not members arrived, ending any refresh begun in initRefresh.
    refreshLayout.finishRefresh();
  }

  /**
   * Updates the cached state locally instead of reloading: automatic audit jumps to state 3 (enter
   * camp), otherwise state 2 (waiting) with a toast.
   */
  public void applySuccess() {
    if(trainInfoBean.getAuditMethod() == 0){
      trainInfoBean.setIsJoin(3);
      changeState(3);
    }else {
      ToastUtils.show(context, getString(R.string.please_wait));
      trainInfoBean.setIsJoin(2);
      changeState(2);
    }
  }

  /**
   * Posts true on "e_quit_tc" so observers elsewhere can react, then closes this screen.
   */
  public void quitSuccess(){
    ToastUtils.show(context,getString(R.string.quit_tc_success));
    LiveEventBus.get("e_quit_tc").post(true);
    finish();
  }

  /**
   * Passing isJoin false opens the screen in quit mode until showMyTrain recomputes it.
   */
  public static void launch(Activity context, TrainBean d,boolean isJoin) {
    Router.newIntent(context).to(TcJoinActivity.class)
            .putSerializable("param_data",d)
            .putBoolean("param_boolean",isJoin)
            .launch();
  }

  /**
   * Opens with just an id; the name, text and image appear only after the info request returns.
   */
  public static void launch(Activity context, int id) {
    Router.newIntent(context).to(TcJoinActivity.class)
            .putInt("param_id",id)
            .launch();
  }
}
