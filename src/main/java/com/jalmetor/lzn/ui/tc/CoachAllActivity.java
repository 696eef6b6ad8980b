/*
 * Runs a two-tab screen whose content area is a navigation host. A radio group switches between
 * two destinations, and a search box sends keywords to whichever tab is active. initData reads the
 * category id from the launching intent and installs a KeepStateNavigator on the host's child
 * fragment manager before loading the graph. It then wires the tab and search listeners.
 * showFragment keeps isAll in step with the checked tab, and the search listener reads isAll to
 * choose the LiveEventBus key that gets the keyword.
 */
package com.jalmetor.lzn.ui.tc;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.navigation.KeepStateNavigator;

public class CoachAllActivity  extends BaseActivity {

    @BindView(R.id.rgTab)
    RadioGroup rgTab;
    @BindView(R.id.rb_super)
    RadioButton rb_super;
    @BindView(R.id.rb_all)
    RadioButton rb_all;
    @BindView(R.id.et_search)
    EditText et_search;

    private NavController navController;
    /**
     * False while the rb_super tab is selected, true for the other tab; only the search listener
     * reads it.
     */
    private boolean isAll = false;

    /**
     * Stays 0 when the intent carries no "param_id"; every tab switch passes it to the new
     * destination.
     */
    private int catId = 0;


    @Override
    public Object newP() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        catId = getIntent().getIntExtra("param_id", 0);

        NavHostFragment host = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.coach_fragment);

        KeepStateNavigator navigator = new KeepStateNavigator(this, host.getChildFragmentManager(), R.id.coach_fragment);
        navController = host.getNavController();
        // Registered before setGraph, because the Navigation library resolves each destination's
        // navigator when the graph is set.
        navController.getNavigatorProvider().addNavigator(navigator);
        navController.setGraph(R.navigation.coach_all);

        // Checked before the listener below is attached, so this does not call showFragment; the
        // graph's start destination is what shows first.
        rgTab.check(R.id.rb_super);
        // Size 16 marks the selected tab and 12 the other; showFragment swaps them on every
        // change.
        rb_super.setTextSize(16);
        rb_all.setTextSize(12);

        rgTab.setOnCheckedChangeListener((group, checkedId) -> showFragment(checkedId));

        // Returning true consumes only the search action; any other IME action falls through to
        // default handling.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Editable editable = et_search.getEditableText();
                String key_word = editable.toString();
                if (isAll) {
                    LiveEventBus.get("e_search_all_COACH").post(key_word);
                }else{
                    LiveEventBus.get("e_search_super").post(key_word);
                }
                return true;
            }
            return false;
        });

    }

    /**
     * Any checkedId other than rb_super counts as the "all" tab. Each switch navigates again with
     * a fresh bundle holding catId, so repeated switching pushes new navigations.
     */
    private void showFragment(int checkedId) {
        if (checkedId == R.id.rb_super) {
            isAll = false;
            Bundle bundle = new Bundle();
            bundle.putInt("param_id", catId);
            navController.navigate(R.id.coachAdvanceFragment, bundle);
            rb_super.setTextSize(16);
            rb_all.setTextSize(12);
        } else {
            isAll = true;
            Bundle bundle = new Bundle();
            bundle.putInt("param_id", catId);
            navController.navigate(R.id.coachAllFragment, bundle);
            rb_super.setTextSize(12);
            rb_all.setTextSize(16);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_coach_all;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.image_desc;
    }


    /**
     * Entry point that supplies the "param_id" extra that initData reads.
     */
    public static void launch(Activity activity, int id) {
        Router.newIntent(activity)
                .to(CoachAllActivity.class)
                .putInt("param_id", id)
                .launch();
    }




}
