/*
 * Hosts the main tabbed screen: a navigation host whose graph runs with a custom navigator, and a
 * radio group whose selection navigates to one of four destinations. It also runs a two-item
 * compare flow over LiveEventBus. A compare request shows the compare bar while the video tab is
 * checked, selections arrive as a collection into choiceList, and the bar's buttons post confirm
 * or cancel events. isChoice remembers an open compare session, so the bar reappears when the user
 * returns to the video tab.
 */
package com.jalmetor.lzn.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.navigation.KeepStateNavigator;
import com.jalmetor.lzn.ui.TakePhotoActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MainFragment extends BaseFragment {

    @BindView(R.id.rgTab)
    RadioGroup rgTab;
    @BindView(R.id.layout_compare)
    View layout_compare;
    private NavController navController;
    private List<DataBean> choiceList;
    private boolean isChoice = false;


    @Override
    public void initData(Bundle savedInstanceState) {
        NavHostFragment fragment = (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.host_fragment);
        // The navigator is registered before setGraph, so it is available when the graph is set.
        KeepStateNavigator navigator = new KeepStateNavigator(context, fragment.getChildFragmentManager(), R.id.host_fragment);
        navController = fragment.getNavController();
        navController.getNavigatorProvider().addNavigator(navigator);
        navController.setGraph(R.navigation.main_navigation);

        // The tab is checked before the listener is attached, so this first selection does not
        // call navigate; setGraph has already shown the graph's start destination.
        rgTab.check(R.id.rbSquare);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            showFragment(checkedId);
        });

        LiveEventBus.get("event_to_home", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean s) {
                        Log.i("TAG", "--------------收到了--------------");

                        if (s) {
                            rgTab.check(R.id.rbVideo);
                        }
                    }
                });
        LiveEventBus.get("e_compare_boolean", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean s) {
                        // Compare requests that arrive while another tab is checked are ignored,
                        // and the event value itself is not read.
                        if (rgTab.getCheckedRadioButtonId() == R.id.rbVideo) {
                            layout_compare.setVisibility(View.VISIBLE);
                            isChoice = true;
                        }
                    }
                });
        LiveEventBus.get("e_compare", Collection.class)
                .observe(this, new Observer<Collection>() {
                    @Override
                    public void onChanged(Collection s) {
                        // The list is replaced rather than appended to, so choiceList matches the
                        // latest selection sent.
                        choiceList.clear();
                        choiceList.addAll(s);
                    }
                });
        choiceList = new ArrayList<>();
    }

    private void showFragment(int id) {
        navController.navigate(getResId(id));
    }

    /**
     * Also sets the compare bar's visibility: hidden for the three other tabs, and for the video
     * tab shown only while a compare session is open. Unknown ids fall through to the video
     * destination.
     */
    private int getResId(int id) {
        switch (id) {
            case R.id.rbSquare:
                layout_compare.setVisibility(View.GONE);
                return R.id.squareFragment;
            case R.id.rbTc:
                layout_compare.setVisibility(View.GONE);
                return R.id.tcFragment;
            case R.id.rbMine:
                layout_compare.setVisibility(View.GONE);
                return R.id.mineFragment;
            case R.id.rbVideo:
            default:
                if (isChoice)
                    layout_compare.setVisibility(View.VISIBLE);
                return R.id.videoFragment;
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @OnClick({R.id.btn_compare, R.id.btn_cancel})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_compare:
                // Exactly two selections are required; for example, one or three picked items show
                // the hint and leave the bar open.
                if (CollectionUtils.isEmpty(choiceList) || choiceList.size() != 2) {
                    ToastUtils.show(context, getString(R.string.please_choice_video2));
                    return;
                }
                LiveEventBus.get("e_compare_confirm").post(true);
                // Both buttons close the bar and end the session, so returning to the video tab
                // will not show it again.
                layout_compare.setVisibility(View.GONE);
                isChoice = false;
                break;
            case R.id.btn_cancel:
                LiveEventBus.get("e_compare_cancel").post(true);
                layout_compare.setVisibility(View.GONE);
                isChoice = false;
                break;
        }
    }

    @OnClick(R.id.ivPhoto)
    void goPhoto() {
        TakePhotoActivity.launch(context);
    }
}
