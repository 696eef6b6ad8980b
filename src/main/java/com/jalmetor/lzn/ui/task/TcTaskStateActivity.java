package com.jalmetor.lzn.ui.task;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.fragment.TaskFinishFragment;
import com.jalmetor.lzn.fragment.TaskUnFinishFragment;
import com.jalmetor.lzn.present.TcTaskPresent;

/**
 * 自查任务的完成情况：已完成 / 未完成 两个列表（列表页从 Intent 的 param_data 读取任务 id）
 */
public class TcTaskStateActivity extends BaseActivity<TcTaskPresent> {

    @BindView(R.id.rgTab)
    RadioGroup rgTab;
    @BindView(R.id.rb_finish)
    RadioButton rb_finish;
    @BindView(R.id.rb_un_finish)
    RadioButton rb_un_finish;

    private static final String TAG_FINISH = "task_finish";
    private static final String TAG_UN_FINISH = "task_un_finish";

    private int dyId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.layout_tc_task_state;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.task_finish;
    }

    @Override
    public TcTaskPresent newP() {
        return new TcTaskPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dyId = getIntent().getIntExtra("param_data", 0);
        rgTab.check(R.id.rb_finish);
        showFragment(R.id.rb_finish);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> showFragment(checkedId));
    }

    /**
     * 切换列表：已创建的页面只做显示/隐藏，保留各自的状态
     */
    private void showFragment(int checkedId) {
        boolean isFinish = checkedId == R.id.rb_finish;
        FragmentManager manager = getSupportFragmentManager();
        Fragment finish = manager.findFragmentByTag(TAG_FINISH);
        Fragment unFinish = manager.findFragmentByTag(TAG_UN_FINISH);
        FragmentTransaction transaction = manager.beginTransaction();
        if (isFinish) {
            if (finish == null) {
                transaction.add(R.id.fl_container, new TaskFinishFragment(), TAG_FINISH);
            } else {
                transaction.show(finish);
            }
            if (unFinish != null) {
                transaction.hide(unFinish);
            }
        } else {
            if (unFinish == null) {
                transaction.add(R.id.fl_container, new TaskUnFinishFragment(), TAG_UN_FINISH);
            } else {
                transaction.show(unFinish);
            }
            if (finish != null) {
                transaction.hide(finish);
            }
        }
        transaction.commitAllowingStateLoss();
        rb_finish.setTextSize(isFinish ? 16 : 13);
        rb_un_finish.setTextSize(isFinish ? 13 : 16);
    }

    public static void launch(Activity activity, int dyId) {
        Router.newIntent(activity)
                .to(TcTaskStateActivity.class)
                .putInt("param_data", dyId)
                .launch();
    }
}
