/*
 * Hosts a nested navigation area with local and cloud result tabs, and forwards the search keyword
 * to whichever tab is selected. Keywords from "event_search_video" are kept in searchKey. They are
 * reposted on "event_search_video_local" or "event_search_video_cloud" according to isCloud, which
 * showFragment sets whenever the radio selection changes.
 */
package com.jalmetor.lzn.ui.search;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.navigation.KeepStateNavigator;
import com.jalmetor.lzn.present.SearchPresent;

import java.util.ArrayList;

public class SearchVideoFragment extends BaseFragment<SearchPresent> {
    @BindView(R.id.rgTab)
    RadioGroup rgTab;
    private NavController navController;
    private ArrayList<DataBean> list = new ArrayList<>();
    /**
     * True while the cloud tab is selected. It decides which channel a new keyword is posted to.
     */
    private boolean isCloud = false;
    /**
     * 搜索的关键字
     */
    public String searchKey = "";

    @Override
    public SearchPresent newP() {
        return new SearchPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NavHostFragment navHostFragment = (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.search_fragment);
        KeepStateNavigator navigator = new KeepStateNavigator(context, navHostFragment.getChildFragmentManager(), R.id.search_fragment);
        navController = navHostFragment.getNavController();
        // The navigator is added before setGraph, because the graph's destinations are resolved
        // against the navigators registered at that point.
        navController.getNavigatorProvider().addNavigator(navigator);
        navController.setGraph(R.navigation.search_video);
        // The local tab is checked before the listener is set, so showFragment does not run for
        // it, and the current keyword is posted to the local channel by hand.
        rgTab.check(R.id.rb_local);
        LiveEventBus.get("event_search_video_local").post(searchKey);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> showFragment(checkedId));
        LiveEventBus.get("event_search_video", String.class).observe(this, str -> {
            searchKey = str;
            if (isCloud) {
                LiveEventBus.get("event_search_video_cloud").post(searchKey);
            } else {
                LiveEventBus.get("event_search_video_local").post(searchKey);
            }
        });
    }

    private void showFragment(int checkedId) {

        switch (checkedId) {
            case R.id.rb_local:
                isCloud = false;
                navController.navigate(R.id.localFragment);
                LiveEventBus.get("event_search_video_local").post(searchKey);
                break;
            // Any checked id other than rb_local selects the cloud tab.
            default:
                isCloud = true;
                navController.navigate(R.id.cloudFragment);
                LiveEventBus.get("event_search_video_cloud").post(searchKey);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_video;
    }


}
