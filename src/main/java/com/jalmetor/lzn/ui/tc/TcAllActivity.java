/*
 * Hosts a two-tab screen: a radio group switches a navigation host between two fragments, and a
 * search field posts the typed keyword over LiveEventBus to whichever fragment is showing. The
 * category id from the launch intent is kept in catId and handed to the second tab's fragment.
 * isAll records which tab is active, so the search handler knows which event key to post under.
 */
package com.jalmetor.lzn.ui.tc;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.navigation.KeepStateNavigator;
import com.jalmetor.lzn.present.TcAllPresent;

public class TcAllActivity extends BaseActivity<TcAllPresent> {
    @BindView(R.id.rgTab)
    RadioGroup rgTab;
    @BindView(R.id.rb_tc)
    RadioButton rb_tc;
    @BindView(R.id.rb_other)
    RadioButton rb_other;
    @BindView(R.id.et_search)
    EditText et_search;
    private NavController navController;
    /**
     * True while the second tab is shown and picks the search event key; starts false to match the
     * first tab, which is checked at startup.
     */
    private boolean isAll =false;
    /**
     * Category id read from the "param_id" extra, 0 when the extra is missing.
     */
    private int catId=0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_all;
    }

    @Override
    public int getToolBarTitle() {
        return R.string.image_desc;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        catId =   getIntent().getIntExtra("param_id",0);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.tc_fragment);
        // Added to the controller's provider before setGraph, so the graph is inflated with this
        // navigator already registered.
        KeepStateNavigator navigator = new KeepStateNavigator(this, host.getChildFragmentManager(),R.id.tc_fragment);
         navController = host.getNavController();
        navController.getNavigatorProvider().addNavigator(navigator);

         navController.setGraph(R.navigation.tc_all);
         // Checked before the listener is attached, so this first selection does not run
         // showFragment; the graph's start destination is what appears first.
         rgTab.check(R.id.rb_tc);
         rgTab.setOnCheckedChangeListener((group, checkedId) -> showFragment(checkedId));

         et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
             @Override
             public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                 // Only the keyboard search action is consumed; returning false for any other
                 // action leaves it to the default handling.
                 if (actionId== EditorInfo.IME_ACTION_SEARCH){
                     // The text is posted as typed, including when it is empty.
                     String key =   et_search.getEditableText().toString();
                     if (isAll){
                         LiveEventBus.get("e_search_all_tc").post(key);
                     }else{
                         LiveEventBus.get("e_search_advance").post(key);
                     }
                     return true;
                 }
                 return false;
             }
         });
    }

    /**
     * Swaps the hosted fragment and the two tab text sizes for the checked tab; any id other than
     * rb_tc counts as the second tab.
     */
    private void showFragment(int checkedId) {
        if (checkedId == R.id.rb_tc) {
            isAll =false;
            Bundle bundle =new Bundle();
            bundle.putInt("param_id",catId);
            navController.navigate(R.id.tcAdvanceFragment);
            rb_tc.setTextSize(12);
            rb_other.setTextSize(16);
        } else {
            isAll =true;
            Bundle bundle =new Bundle();
            bundle.putInt("param_id",catId);
            navController.navigate(R.id.tcAllFragment,bundle);
            rb_tc.setTextSize(16);
            rb_other.setTextSize(12);
        }
    }

    @Override
    public TcAllPresent newP() {
        return new TcAllPresent();
    }


    /**
     * Passes the category id under "param_id", the key initData reads back.
     */
    public static void launch(Activity activity,int catId) {
        Router.newIntent(activity).to(TcAllActivity.class).putInt("param_id",catId).launch();
    }
}
