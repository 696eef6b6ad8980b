/*
 * Hosts a navigation graph with four tab destinations chosen through a radio group, and tracks the
 * chosen tab as an index from 0 to 3. Each tab change restyles the radio buttons, posts the index
 * on event_change_page and hides the screen panel. The screen panel's confirm callback posts a
 * refresh event for the video or cloud page depending on the current tab. The event_change_opera
 * event either opens the add-student screen on the student tab or toggles the screen panel on any
 * other tab.
 */
package com.jalmetor.lzn.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.index.ScreenView;
import com.jalmetor.lzn.navigation.KeepStateNavigator;
import com.jalmetor.lzn.ui.student.AddStudentActivity;

public class CoachFragment extends BaseFragment {
    private NavController navController;


    @BindView(R.id.rgTab)
    RadioGroup rgTab;
    @BindView(R.id.rbLocal)
    RadioButton rbLocal;

    @BindView(R.id.rbStudent)
    RadioButton rbStudent;

    @BindView(R.id.rbCloud)
    RadioButton rbCloud;

    @BindView(R.id.rbTc)
    RadioButton rbTc;

    @BindView(R.id.screen)
    ScreenView screenView;

    /**
     * Index of the selected tab: 0 local, 1 student, 2 cloud, 3 tc. It is set only through
     * setChangePage.
     */
    int current = 0;

    /**
     * Mirrors whether screenView is shown, so the toggle in addStudentButton knows which way to
     * flip.
     */
    private boolean isVisible = false;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NavHostFragment navHostFragment = (NavHostFragment)getChildFragmentManager().findFragmentById(R.id.main_fragment);
        // The navigator is added to the provider before setGraph, so the graph can resolve
        // destinations that use it when it is set.
        KeepStateNavigator navigator = new KeepStateNavigator(context,navHostFragment.getChildFragmentManager(),R.id.main_fragment);
        navController = navHostFragment.getNavController();
        navController.getNavigatorProvider().addNavigator(navigator);
        navController.setGraph(R.navigation.coach_navigation);

        // This check happens before the listener is attached, so it does not navigate; the
        // starting index 0 is posted by hand instead.
        rgTab.check(R.id.rbLocal);
        LiveEventBus.get("event_change_page").post(current);

        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            showFragment(checkedId);
            hideScreenView();
        });


        // On tab 0 this posts event_refresh_video, which HomeFragment observes to reload its list;
        // every other tab gets event_refresh_cloud.
        screenView.sureBack = () ->{
            isVisible = false;
            if(current == 0 ){
                LiveEventBus.get("event_refresh_video").post(true);
            }else {
                LiveEventBus.get("event_refresh_cloud").post(true);
            }

        };

        LiveEventBus.get("event_refresh_screen", Boolean.class).observe(this, aBoolean -> {
            if(aBoolean){
                hideScreenView();
            }
        });

        LiveEventBus.get("event_change_opera", Boolean.class).observe(this, aBoolean -> {
            if(aBoolean){
                addStudentButton();
            }
        });
    }

    private void showFragment(int resId){
        navController.navigate(getResId(resId));
    }

    /**
     * Maps a radio id to a destination id and updates current as a side effect. Any id other than
     * the three listed falls through to index 3 and the tc destination.
     */
    private int getResId(int resId){
        switch (resId){
            case R.id.rbLocal:{
                setChangePage(0);
                return R.id.localFragment;
            }
            case R.id.rbStudent:{
                setChangePage(1);
                return R.id.studentFragment;
            }
            case R.id.rbCloud:{
                setChangePage(2);
                return R.id.cloudFragment;
            }
        }

        setChangePage(3);
        return R.id.tcFragment;
    }

    private void setChangePage(int index){
        current = index;
        clickRb(current);
        LiveEventBus.get("event_change_page").post(current);
    }

    /**
     * The array order must match the indices 0 to 3. The selected button gets 16sp bold text and
     * the others get 13sp normal text.
     */
    private void clickRb(int index){
        RadioButton[] rbs = new RadioButton[]{rbLocal,rbStudent,rbCloud,rbTc};
        for(int i = 0 ;i<rbs.length ;i++){
            if(index == i){
                rbs[i].setTextSize(16);
                rbs[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else {
                rbs[i].setTextSize(13);
                rbs[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * On the student tab (index 1) the panel is hidden first and then the add-student screen is
     * launched. On other tabs the panel's visibility and isVisible are flipped together.
     */
    public void addStudentButton(){
        if(current== 1){
            hideScreenView();
            AddStudentActivity.launch(context);
        }else {
            Log.d("========","==============="+isVisible);
            if(isVisible){
                isVisible = false;
                screenView.setVisibility(View.GONE);
            }else {
                isVisible = true;
                screenView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called on every tab change and when event_refresh_screen posts true.
     */
    void hideScreenView(){
        isVisible =  false;
        Log.d("========","hideScreenView==============="+isVisible);
        screenView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coach;
    }
}
