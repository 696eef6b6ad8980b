/*
 * Activity with its own presenter and layout_tc_detail layout; its launch helper puts a TrainBean
 * under "param_data" for the Router intent.
 */
package com.jalmetor.lzn.ui.tc;

import android.app.Activity;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.router.Router;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.bean.TrainInfoBean;
import com.jalmetor.lzn.present.TcDetailOtherPresent;

public class TcDetailOtherActivity extends BaseActivity<TcDetailOtherPresent> {



    @Override
    public void initData(Bundle savedInstanceState) {

        // Reads the bean from the same "param_data" extra that launch fills.
        TrainBean trainBean = (TrainBean) getIntent().getSerializableExtra("param_data");
    }


    @Override
    public TcDetailOtherPresent newP() {
        return new TcDetailOtherPresent();
    }



    public void showMyTrain(TrainInfoBean trainInfoBean) {

    }



    public static void launch(Activity activity, TrainBean trainBean) {
        Router.newIntent(activity).to(TcDetailActivity.class).putSerializable("param_data",trainBean).launch();
    }

    @Override
    public int getLayoutId() {
        // Uses layout_tc_detail rather than the activity_tc_detail layout of the other detail
        // screen.
        return R.layout.layout_tc_detail;
    }
}
