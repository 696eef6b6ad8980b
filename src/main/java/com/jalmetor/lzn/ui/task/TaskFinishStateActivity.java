/*
 * Shows three task-result tabs, with a RadioGroup driving a Navigation host fragment. onCreate
 * registers a KeepStateNavigator on the host's controller before it loads the task graph. After
 * that, each tab change navigates to the matching fragment with the launch id attached. No
 * presenter is used.
 */
package com.jalmetor.lzn.ui.task;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.navigation.KeepStateNavigator;

public class TaskFinishStateActivity extends BaseActivity {

    @BindView(R.id.rgTab)
    RadioGroup rgTab;

    /**
     * Task id from the "param_data" extra, 0 if absent; it is forwarded in the bundle to every
     * fragment that a tab change opens.
     */
    private int dyId = 0;

    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavHostFragment hostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        KeepStateNavigator navigator = new KeepStateNavigator(this, hostFragment.getChildFragmentManager(), R.id.host_fragment);
        navController = hostFragment.getNavController();
        // The navigator is added before setGraph because the graph's destinations are resolved
        // against the navigators registered at that moment.
        navController.getNavigatorProvider().addNavigator(navigator);
        navController.setGraph(R.navigation.task);
        // The default tab is checked before the listener is attached, so this initial check does
        // not trigger any navigation.
        rgTab.check(R.id.tv_un_comment);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            showFragment(checkedId);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_finish_state;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dyId = getIntent().getIntExtra("param_data", 0);
    }

    @Override
    public int getToolBarTitle() {
        return R.string.task_finish;
    }

    @Override
    public Object newP() {
        return null;
    }

    private void showFragment(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("param_data", dyId);
        switch (id) {
            case R.id.tv_comment:
                navController.navigate(R.id.taskCommentFragment, bundle);
                break;
            case R.id.tv_un_comment:
                navController.navigate(R.id.taskUnCommentFragment, bundle);
                break;
            default:
                // Any id other than the two named tabs opens the unfinished-tasks fragment.
                navController.navigate(R.id.taskUnFinishFragment, bundle);
                break;
        }
    }

    public static void launch(Activity activity, int dyId) {
        Router.newIntent(activity)
                .to(TaskFinishStateActivity.class)
                .putInt("param_data", dyId)
                .launch();
    }
}
