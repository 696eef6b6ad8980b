/*
 * Steps through five full-screen images in response to taps on eight overlaid views, then opens
 * the main screen. current holds the step, from 0 to 4, and indexes imgs. setClickable makes only
 * the views that can act at the current step clickable. OnClick moves one step forward per
 * accepted tap. At step 4 a tap leaves the screen, posting an identity-change event and opening
 * the coach or regular main screen according to the launch flag.
 */
package com.jalmetor.lzn.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;

public class StartActivity extends BaseActivity {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    /**
     * Index equals the step, so step 4 shows the last image. current never passes 4, because taps
     * at step 4 call toActivity instead of advancing.
     */
    private int[] imgs = {R.drawable.ic_1, R.drawable.ic_2, R.drawable.ic_3, R.drawable.ic_4, R.drawable.ic_5};
    private boolean isCoach = false;

    /**
     * Index i of views is v_i. setClickable relies on this order.
     */
    @BindViews({R.id.v_0, R.id.v_1, R.id.v_2, R.id.v_3, R.id.v_4, R.id.v_5, R.id.v_6, R.id.v_7,})
    View[] views;
    private int current = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isCoach = getIntent().getBooleanExtra("param_boolean", false);
        // Sets up clickability for step 0 before any tap arrives.
        setClickable();
    }

    @Override
    public Object newP() {
        return null;
    }

    private void changeImg(int i) {
        iv_bg.setImageResource(imgs[i]);
    }

    @OnClick({R.id.v_0, R.id.v_1, R.id.v_2, R.id.v_3, R.id.v_4, R.id.v_5, R.id.v_6, R.id.v_7,})
    void OnClick(View view) {
        // Pre-increment moves to the next step before the image is shown. For example, a tap on
        // v_7 at step 0 makes current 1 and shows ic_2.
        switch (view.getId()) {
            case R.id.v_1:
                if (current == 1) {
                    changeImg(++current);// 1-2
                }
                setClickable();
                break;
            case R.id.v_2:
                if (current == 1) {
                    changeImg(++current);// 1-2
                } else if (current == 2) {
                    changeImg(++current);// 2-3
                }
                setClickable();
                break;
            case R.id.v_3:
                if (current == 1) {
                    changeImg(++current);// 1-2
                } else if (current == 2) {
                    changeImg(++current);
                } else if (current == 3) {
                    changeImg(++current);// 3-4
                } else if (current == 4) {
                    // At step 4, v_3, v_4, v_5 and v_6 all leave the screen.
                    toActivity();
                }
                setClickable();
                break;
            case R.id.v_4:
                if (current == 2) {
                    changeImg(++current);
                } else if (current == 3) {
                    changeImg(++current);
                } else if (current == 4) {
                    toActivity();
                }
                setClickable();
                break;
            case R.id.v_5:
            case R.id.v_6:
                if (current == 0) {
                    changeImg(++current);
                } else if (current == 3) {
                    changeImg(++current);
                } else if (current == 4) {
                    toActivity();
                }
                setClickable();
                break;
            case R.id.v_7:
                if (current == 0) {
                    changeImg(++current);// 0-1
                }
                setClickable();
                break;
            default:
                break;
        }
    }

    private void toActivity() {
        // The event is posted before the next screen opens and before finish.
        LiveEventBus.get("e_change_identity").post(true);
        if (isCoach) {
            CoachMainActivity.launch(context);
        } else {
            MainActivity.launch(context);
        }
        finish();
    }

    @Override
    public int getNavigationBarColor() {
        return R.color.black_98;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.black_98;
    }

    @Override
    public boolean isBarDarkFont() {
        return false;
    }

    private void setClickable() {
        // v_0 is never clickable at any step.
        views[0].setClickable(false);
        switch (current) {
            // Steps with the clickable views: 0 uses v_5 to v_7, 1 uses v_1 to v_3, 2 uses v_2 to
            // v_4, and 3 and 4 use v_3 to v_6. Each set matches the views whose OnClick branch
            // acts at that step.
            case 0:
                views[1].setClickable(false);
                views[2].setClickable(false);
                views[3].setClickable(false);
                views[4].setClickable(false);
                views[5].setClickable(true);
                views[6].setClickable(true);
                views[7].setClickable(true);
                break;
            case 1:
                views[1].setClickable(true);
                views[2].setClickable(true);
                views[3].setClickable(true);
                views[4].setClickable(false);
                views[5].setClickable(false);
                views[6].setClickable(false);
                views[7].setClickable(false);
                break;
            case 2:
                views[1].setClickable(false);
                views[2].setClickable(true);
                views[3].setClickable(true);
                views[4].setClickable(true);
                views[5].setClickable(false);
                views[6].setClickable(false);
                views[7].setClickable(false);
                break;
            case 3:
            case 4:
                views[1].setClickable(false);
                views[2].setClickable(false);
                views[3].setClickable(true);
                views[4].setClickable(true);
                views[5].setClickable(true);
                views[6].setClickable(true);
                views[7].setClickable(false);
                break;
        }
    }

    public static void launch(Activity context, boolean isCoach) {
        // The flag is read back in initData under the same param_boolean key.
        Router.newIntent(context).to(StartActivity.class).putBoolean("param_boolean", isCoach).launch();
    }
}
