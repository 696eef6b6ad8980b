/*
 * Search screen with a results fragment area and a keyword history list. initData registers a
 * KeepStateNavigator on the nav host, loads the search_square graph, hides the results area and
 * fills a four-column history grid from SearchHistorySPUtil. A keyword sent from the keyboard's
 * search action, or by tapping a history entry, goes through addSearchHistory. That method shows
 * the results area, posts the keyword on the "event_search_key" LiveEventBus channel, stores it
 * and reloads the grid. Emptying the text field brings the history panel back.
 */
package com.jalmetor.lzn.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.SearchHistoryAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.dhj.util.SearchHistorySPUtil;
import com.jalmetor.lzn.navigation.KeepStateNavigator;
import com.jalmetor.lzn.present.SearchSquarePresent;
import com.jalmetor.lzn.util.ToastUtils;

import java.util.List;

public class SquareSearchActivity extends BaseActivity<SearchSquarePresent> {

    @BindView(R.id.history_layout)
    LinearLayout history_layout;
    @BindView(R.id.history_recycle)
    RecyclerView history_recycle;
    @BindView(R.id.fragment_search)
    LinearLayout fragment_search;
    @BindView(R.id.et_search)
    EditText et_search;
    private SearchHistoryAdapter historyAdapter;
    SearchHistorySPUtil searchHistorySPUtil ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_square_search;
    }

    @Override
    public SearchSquarePresent newP() {
        return new SearchSquarePresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        NavHostFragment navHost = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_nav_host_fragment);

        // The navigator is added before setGraph because setting the graph navigates to its start
        // destination with the navigators registered at that moment.
        KeepStateNavigator navigator = new KeepStateNavigator(this, navHost.getChildFragmentManager(), R.id.main_nav_host_fragment);
        navHost.getNavController().getNavigatorProvider().addNavigator(navigator);

        navHost.getNavController().setGraph(R.navigation.search_square);

        // Results stay hidden until a keyword is submitted; only addSearchHistory makes them
        // visible again.
        fragment_search.setVisibility(View.GONE);


        searchHistorySPUtil = SearchHistorySPUtil.getInstance(this);
        //创建4列的表格布局管理器,纵向排列
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        history_recycle.setLayoutManager(layoutManager);

        // The adapter starts with the stored history; later changes swap its list through setList.
        List<String> stringList = searchHistorySPUtil.getSearchHistory3();


        historyAdapter = new SearchHistoryAdapter(SquareSearchActivity.this, stringList);

        history_recycle.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener((view, position, bean) -> {
            Log.d("=====","============="+bean);
            // Submitting comes before setText, and a tapped entry is not empty, so the text
            // watcher below does not reopen the history panel.
            addSearchHistory(bean);

            et_search.setText(bean);

            history_layout.setVisibility(View.GONE);
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“SEARCH”键
                    String key = et_search.getEditableText().toString();
                    // An empty field is not submitted: a toast asks for input and the history
                    // panel is shown again. Returning true marks the action as handled.
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.show(context, getString(R.string.please_input_content2));
                        historyAdapter.notifyDataSetChanged();
                        history_layout.setVisibility(View.VISIBLE);
                        return true;
                    }
                    addSearchHistory(key);
                    history_layout.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty field triggers this; the results area is not hidden here, so both
                // can be visible.
                if (TextUtils.isEmpty(s)) {
                    historyAdapter.notifyDataSetChanged();
                    history_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Empties the stored history, then reloads the adapter from the store so the grid shows
     * nothing left.
     */
    private void clearSearchHistory() {
        SearchHistorySPUtil.clearSearchHistory3();
        historyAdapter.setList(searchHistorySPUtil.getSearchHistory3());
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Order: show results, broadcast the keyword to whatever observes "event_search_key", persist
     * it, then reload the grid from storage so it shows exactly what the store now holds.
     */
    private void addSearchHistory(String keyWord) {
        fragment_search.setVisibility(View.VISIBLE);
        LiveEventBus.get("event_search_key", String.class).post(keyWord);
        SearchHistorySPUtil.addSearchHistory3(keyWord);
        historyAdapter.setList(searchHistorySPUtil.getSearchHistory3());
        historyAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.clear_history, R.id.close})
    void onClick(View v) {
        // clear_history empties the history; close ends the activity.
        switch (v.getId()) {
            case R.id.clear_history:
                //清除历史记录
                clearSearchHistory();
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    /**
     * Opens the screen with no extras.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(SquareSearchActivity.class)
                .launch();
    }
}
