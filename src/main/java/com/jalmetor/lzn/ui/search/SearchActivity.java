/*
 * Runs a search screen with a query field, a two-tab radio group that swaps two destinations in a
 * nav host, and a panel of past queries. A query is submitted either through the keyboard's search
 * action or by tapping a history item. It is then saved to the history kept by
 * SearchHistorySPUtil, the history panel is hidden, and the text is posted on a LiveEventBus
 * channel chosen by isVideo. Switching tabs reposts the current text on the newly selected tab's
 * channel. initData must finish before any user input, because the listeners use navController,
 * historyAdapter and searchHistorySPUtil, which it creates.
 */
package com.jalmetor.lzn.ui.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.SearchHistoryAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.dhj.util.SearchHistorySPUtil;
import com.jalmetor.lzn.navigation.KeepStateNavigator;
import com.jalmetor.lzn.present.SearchPresent;
import com.jalmetor.lzn.util.ToastUtils;

public class SearchActivity extends BaseActivity<SearchPresent> {

    /**
     * Assigned in initData and used by showFragment to move between the two tab destinations.
     */
    private NavController navController;

    @BindView(R.id.history_layout)
    LinearLayout history_layout;

    @BindView(R.id.history_recycle)
    RecyclerView history_recycle;

    @BindView(R.id.clear_history)
    TextView clear_history;

    @BindView(R.id.rgTab)
    RadioGroup rgTab;

    @BindView(R.id.student)
    RadioButton studentView;

    @BindView(R.id.video)
    RadioButton videoView;

    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Tracks which tab is selected; it picks "event_search_video" or "event_search_student" for
     * every post.
     */
    private boolean isVideo = false;

    private SearchHistoryAdapter historyAdapter;

    /**
     * Assigned in initSearch; it holds both history stores that page chooses between.
     */
    SearchHistorySPUtil searchHistorySPUtil;

    /**
     * Selects the history store: 0 uses the first store in SearchHistorySPUtil, and any other
     * value uses the second.
     */
    private int page = 0;

    @Override
    public SearchPresent newP() {
        return new SearchPresent();
    }

    /**
     * One handler serves both bound views, so each view id must have its own case; an id with no
     * case does nothing.
     */
    @OnClick({R.id.clear_history, R.id.close})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.close: {
                finish();
                break;
            }
            case R.id.clear_history: {
                clearSearchHistory();
                break;
            }
        }
    }


    /**
     * Clears the store chosen by page, then reloads the adapter from that same store so the panel
     * matches what was saved.
     */
    private void clearSearchHistory() {
        if (page == 0) {
            searchHistorySPUtil.clearSearchHistory();
            historyAdapter.setList(searchHistorySPUtil.getSearchHistory());
            historyAdapter.notifyDataSetChanged();
        } else {
            searchHistorySPUtil.clearSearchHistory2();
            historyAdapter.setList(searchHistorySPUtil.getSearchHistory2());
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-reads the whole list after adding, so SearchHistorySPUtil decides ordering and duplicate
     * handling.
     */
    private void addSearchHistory(String content) {
        if (page == 0) {
            searchHistorySPUtil.addSearchHistory(content);
            historyAdapter.setList(searchHistorySPUtil.getSearchHistory());
            historyAdapter.notifyDataSetChanged();
        } else {
            searchHistorySPUtil.addSearchHistory2(content);
            historyAdapter.setList(searchHistorySPUtil.getSearchHistory2());
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The cast assumes the layout's search_fragment container holds a NavHostFragment; if it
        // is missing, fragment is null and the next line throws.
        NavHostFragment fragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        KeepStateNavigator navigator = new KeepStateNavigator(this, fragment.getChildFragmentManager(), R.id.search_fragment);
        navController = fragment.getNavController();
        // The navigator is registered before setGraph, because the graph is resolved against the
        // navigators present at that moment.
        navController.getNavigatorProvider().addNavigator(navigator);
        navController.setGraph(R.navigation.search);
        // The initial check is made before the listener is attached, so it neither calls
        // showFragment nor posts anything.
        rgTab.check(R.id.student);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> showFragment(checkedId));
        initSearch();
        // Only IME_ACTION_SEARCH is consumed (returns true); other actions return false and keep
        // the default editor behaviour.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String content = et_search.getEditableText().toString();
                // An empty query shows a toast and reopens the history panel; nothing is saved or
                // posted.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(context, getString(R.string.please_input_content2));
                    historyAdapter.notifyDataSetChanged();
                    history_layout.setVisibility(View.VISIBLE);
                } else {
                    addSearchHistory(content);
                    history_layout.setVisibility(View.GONE);
                    LiveEventBus.get(isVideo ? "event_search_video" : "event_search_student").post(content);
                }

                return true;
            }
            return false;
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field brings back the history panel; typing text never hides it,
                // only a submit does.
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
     * Every id other than R.id.student falls to the video branch. The selected tab gets text size
     * 16 and the other 12. The current text, even when empty, is reposted so the newly shown
     * destination sees the same query.
     */
    private void showFragment(int id) {
        switch (id) {
            case R.id.student:
                isVideo = false;
                navController.navigate(R.id.studentFragment);
                studentView.setTextSize(16);
                videoView.setTextSize(12);
                et_search.setHint(getString(R.string.hint_search_student));
                {
                    String content = et_search.getEditableText().toString();
                    LiveEventBus.get("event_search_student").post(content);
                }
                break;
            default:
                isVideo = true;
                navController.navigate(R.id.videoFragment);
                studentView.setTextSize(12);
                videoView.setTextSize(16);
                et_search.setHint(getString(R.string.hint_search_video_pic));
                {
                    String content = et_search.getEditableText().toString();
                    LiveEventBus.get("event_search_video").post(content);
                }
                break;
        }
    }

    private void initSearch() {
        searchHistorySPUtil = SearchHistorySPUtil.getInstance(this);
        // Four columns of history chips laid out vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        history_recycle.setLayoutManager(layoutManager);
        // The adapter starts from the first store, whatever page holds.
        historyAdapter = new SearchHistoryAdapter(this, searchHistorySPUtil.getSearchHistory());
        history_recycle.setAdapter(historyAdapter);
        // A tapped item is saved again and put in the field. setText fires the TextWatcher, but a
        // non-empty item leaves the panel alone, so hiding it below holds.
        historyAdapter.setOnItemClickListener((view, position, data) -> {
            Log.d("=====", "=============" + data);
            addSearchHistory(data);
            et_search.setText(data);
            history_layout.setVisibility(View.GONE);
            if (isVideo) {
                LiveEventBus.get("event_search_video").post(data);
            } else {
                LiveEventBus.get("event_search_student").post(data);
            }
        });
        historyAdapter.notifyDataSetChanged();
    }
}
