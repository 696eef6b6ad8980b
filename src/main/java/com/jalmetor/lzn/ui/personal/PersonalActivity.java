/*
 * Shows one user's profile page: a header filled from the presenter's user info, two tabs whose
 * content is fragments hosted by a navigation controller, a pull-to-refresh wrapper, and follow,
 * upload and delete controls. The user id arrives in the launch intent under "param_data". It goes
 * to the presenter and to every tab fragment. A pull refresh is closed only after two flags are
 * set: isPerson by showInfo, and isFragment by a tab's finish event. Other screens talk to this
 * one through LiveEventBus keys for refresh, tab switch, delete mode, delete count and a chosen
 * video, which opens PersonalIntroActivity.
 */
package com.jalmetor.lzn.ui.personal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.UserInfoBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.navigation.KeepStateNavigator;
import com.jalmetor.lzn.present.PersonalPresent;
import com.jalmetor.lzn.ui.video.VideoChooseVideoActivity;
import com.jalmetor.lzn.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * TCHero热爱者界面
 */
public class PersonalActivity extends BaseActivity<PersonalPresent> {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.civ_icon)
    CircleImageView civ_icon;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.iv_medal)
    ImageView iv_medal;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.rgTab)
    RadioGroup rgTab;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.rb_tc)
    RadioButton rb_tc;
    @BindView(R.id.rb_other)
    RadioButton rb_other;
    @BindView(R.id.layout_top)
    View layout_top;
    @BindView(R.id.person_fragment)
    View person_fragment;

    @BindView(R.id.layout_upload)
    View layout_upload;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.btn_upload)
    Button btn_upload;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private NavController navController;

    private int userId;//用户id
    private UserInfoBean userInfoBean;
    private boolean isTc = true;//是否热爱者界面

    /**
     * Neither flag is ever cleared after a refresh, so once both have been set, either half
     * finishing alone closes later refreshes.
     */
    private boolean isPerson = false;//是否用户信息刷新完毕
    private boolean isFragment = false;//是否fragment刷新完毕

    private boolean isDelete = false;//是否编辑状态
    /**
     * Set from the e_personal_delete_num event; when it is 0, confirming delete shows a toast
     * instead of posting the delete event.
     */
    private int deleteNum = 0;//删除数量

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.image_desc;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolBar("");
        // Falls back to 0 when the launching intent has no "param_data" extra.
        userId = getIntent().getIntExtra("param_data", 0);

        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.person_fragment);
        // The custom navigator is added before setGraph because the graph is inflated against the
        // navigators registered at that moment.
        KeepStateNavigator navigator = new KeepStateNavigator(this, navHostFragment.getChildFragmentManager(), R.id.person_fragment);
        navController = navHostFragment.getNavController();
        navController.getNavigatorProvider().addNavigator(navigator);
        navController.setGraph(R.navigation.personal);

        // The check happens before the listener is attached, so it does not call showFragment; the
        // fragment first shown is the one setGraph opened.
        rgTab.check(R.id.rb_tc);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> showFragment(checkedId));
        getP().getInfo(userId);
        initRefresh();

        // tv_id is hidden only when the bar is fully collapsed. With a scroll range of 300, an
        // offset of -300 hides it and -150 keeps it visible.
        appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {//展开
                tv_id.setVisibility(View.VISIBLE);
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {//折叠
                tv_id.setVisibility(View.GONE);
            } else {//滑动
                tv_id.setVisibility(View.VISIBLE);
            }
        });

        // Either tab's finish event counts as the fragment half of the refresh.
        LiveEventBus.get("e_refresh_tc_finish", Boolean.class).observe(this, aBoolean -> {
            isFragment = true;
            finishRefresh();
        });
        LiveEventBus.get("e_refresh_other_finish", Boolean.class).observe(this, aBoolean -> {
            isFragment = true;
            finishRefresh();
        });
        // A true value checks the second tab, and the radio listener then navigates there through
        // showFragment.
        LiveEventBus.get("e_personal_about", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                rgTab.check(R.id.rb_other);
            }
        });
        // The count is always stored, but the label changes only in delete mode; on entry,
        // changeDelete shows the stored count.
        LiveEventBus.get("e_personal_delete_num", Integer.class).observe(this, aInt -> {
            deleteNum = aInt;
            if (isDelete)
                btn_upload.setText(getString(R.string.delete_choice_num, aInt));
        });

        // Hides follow before any info loads when viewing your own profile; showInfo decides again
        // from the loaded id.
        if (userId == Config.getInstance().getUserId())
            btn_submit.setVisibility(View.GONE);

        updateButton();
        // A non-null chosen file opens the intro screen to add a description before it is
        // uploaded.
        LiveEventBus.get("e_choice_video", DataBean.class).observe(this, dataBean -> {
            if (dataBean != null)
                PersonalIntroActivity.launch(context, dataBean);
        });
    }

    private void updateButton() {
        // The upload bar appears only on your own profile while the second tab is showing;
        // tv_delete stays hidden in every branch.
        if (userId == Config.getInstance().getUserId()) {
            layout_upload.setVisibility(isTc ? View.GONE : View.VISIBLE);
            tv_delete.setVisibility(View.GONE);
        } else {
            layout_upload.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
        }
    }

    /**
     * 显示fragment
     */
    private void showFragment(int checkId) {
        Bundle bundle = new Bundle();
        // Every navigation carries the user id so the tab fragment loads that user's items.
        bundle.putInt("param_data", userId);
        if (checkId == R.id.rb_tc) {
            isTc = true;
            navController.navigate(R.id.person_tc_Fragment, bundle);
            // The selected tab is enlarged to text size 16 and the other shrinks to 12.
            rb_tc.setTextSize(16);
            rb_other.setTextSize(12);
            updateButton();
        } else {
            isTc = false;
            navController.navigate(R.id.person_other_Fragment, bundle);
            rb_tc.setTextSize(12);
            rb_other.setTextSize(16);
            updateButton();
        }
    }

    @Override
    public PersonalPresent newP() {
        return new PersonalPresent();
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        // Load-more does nothing. A pull reloads the header and posts a reload only to the visible
        // tab, chosen by isTc; that tab's finish event then lets finishRefresh close the refresh.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getP().getInfo(userId);
                LiveEventBus.get(isTc ? "e_refresh_tc" : "e_refresh_other").post(true);
            }
        });
    }

    /**
     * Marks the header half done before filling the views; the follow button is shown only when
     * the loaded user is not the signed-in one, labelled by isAttention.
     */
    public void showInfo(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        isPerson = true;
        finishRefresh();
        GlideManager.load(context, userInfoBean.getBackgroundPicture(), R.mipmap.ic_default_big, iv_bg);
        GlideManager.load(context, userInfoBean.getHeaderImage(), R.mipmap.default_head, civ_icon);
        // Shows the requested userId, not the id inside the bean.
        tv_id.setText(getString(R.string.id, userId));
        tv_name.setText(userInfoBean.getName());
        tv_follow_num.setText(getString(R.string.follow_num, userInfoBean.getAttentionCount()));
        tv_fans_num.setText(getString(R.string.fans_num, userInfoBean.getFollowCount()));
        tv_content.setText(userInfoBean.getIntroduction());
        if (userInfoBean.getId() == Config.getInstance().getUserId()) {
            btn_submit.setVisibility(View.GONE);
        } else {
            btn_submit.setVisibility(View.VISIBLE);
            btn_submit.setText(getString(userInfoBean.isAttention() ? R.string.follow_cancel : R.string.follow_with_interest));
        }
    }

    @OnClick({R.id.btn_submit, R.id.btn_upload})
    void OnClick(View view) {
        // In delete mode btn_upload confirms. It clears isDelete first, so the delete event posts
        // false. If nothing is selected, a toast appears instead. Outside delete mode it opens the
        // video chooser.
        switch (view.getId()) {
            case R.id.btn_upload://上传/删除完成
                if (isDelete) {
                    isDelete = false;
                    if (deleteNum == 0) {
                        ToastUtils.show(context, getString(R.string.delete_null));
                    } else {
                        LiveEventBus.get("e_personal_delete").post(isDelete);
                    }
                    changeDelete();
                } else {
                    VideoChooseVideoActivity.launch(context, false);
                }
                break;
            case R.id.btn_submit://关注
                // Ignored until showInfo has stored a user, since the follow state comes from it.
                if (userInfoBean == null)
                    break;
                if (userInfoBean.isAttention())
                    getP().unFollow(userId);
                else
                    getP().follow(userId);
                break;
            // Entering delete mode posts true on the same key the confirm later posts false on; a
            // second tap while already editing does nothing.
            case R.id.tv_delete://删除
                if (isDelete)
                    return;
                isDelete = true;
                LiveEventBus.get("e_personal_delete").post(isDelete);
                changeDelete();
                break;
        }
    }

    /**
     * 切换删除状态
     */
    private void changeDelete() {
        // Delete mode shows grey text with no icon and puts the selected count on the button.
        // Normal mode restores the green label, its icon and the upload text.
        if (isDelete) {
            tv_delete.setText(getResources().getString(R.string.delete_choice));
            tv_delete.setTextColor(getResources().getColor(R.color.gray_b8));
            tv_delete.setCompoundDrawables(null, null, null, null);
            btn_upload.setText(getString(R.string.delete_choice_num, deleteNum));
            btn_upload.setBackgroundResource(R.drawable.corner_cancel);
            btn_upload.setBackgroundResource(R.drawable.corner_delete_choice);
        } else {
            tv_delete.setText(getResources().getString(R.string.delete));
            tv_delete.setTextColor(getResources().getColor(R.color.green_55));
            Drawable drawable = context.getDrawable(R.mipmap.ic_delete_green);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
            tv_delete.setCompoundDrawables(drawable, null, null, null);//设置图标
            btn_upload.setText(getResources().getString(R.string.upload_other));
            btn_upload.setBackgroundResource(R.drawable.corner_cancel);
        }
    }

    /**
     * 判断是否刷新完毕
     */
    private void finishRefresh() {
        if (isFragment && isPerson) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the same pair of animations that launch sets.
        overridePendingTransition(R.anim.choose_in, R.anim.slide_out_bottom);
    }

    /**
     * Updating the cached bean makes the next tap send unfollow. This is reached only through
     * btn_submit, which requires a loaded bean, and it posts refresh_square so other listeners can
     * reload.
     */
    public void followSuccess() {
        LiveEventBus.get("refresh_square").post(true);
        userInfoBean.setAttention(true);
        btn_submit.setText(getString(R.string.follow_cancel));
    }

    public void unFollowSuccess() {
        LiveEventBus.get("refresh_square").post(true);
        userInfoBean.setAttention(false);
        btn_submit.setText(getString(R.string.follow_with_interest));
    }

    /**
     * Sends the user id as "param_data", which initData reads back.
     */
    public static void launch(Activity activity, int userId) {
        Router.newIntent(activity)
                .anim(R.anim.choose_in, R.anim.slide_out_bottom)
                .to(PersonalActivity.class)
                .putInt("param_data", userId)
                .launch();
    }

}
