/*
 * Presenter for the join screen: each public method sends one train-service request through the
 * same three transformers (the API transformer, the scheduler and the view's lifecycle binding),
 * then hands the outcome back to the attached TcJoinActivity. In every method a failure goes to
 * showError with the NetError, and a success calls a view callback specific to that method. The
 * class has no fields and keeps no state between calls, so the methods can run in any order. Each
 * one reads getV(), so a view must be attached both when the method runs and when its callbacks
 * fire.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.JoinTrainBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainInfoBean;
import com.jalmetor.lzn.bean.TrainMember;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.tc.TcJoinActivity;

public class TcJoinPresent extends XPresent<TcJoinActivity> {

    /**
     * Loads the camp's details by id and passes the unwrapped data field of the response to
     * showMyTrain.
     */
    public void getMyTrain(int campId) {
        Api.getTrainService().getTrainInfo(campId)
            .compose(XApi.<Base<TrainInfoBean>>getApiTransformer())
            .compose(XApi.<Base<TrainInfoBean>>getScheduler())
            .compose(getV().<Base<TrainInfoBean>>bindToLifecycle())
            .subscribe(new ApiSubscriber<Base<TrainInfoBean>>() {
                @Override
                protected void onFail(NetError error) {
                    getV().showError(error);
                }

                @Override
                public void onNext(Base<TrainInfoBean> result) {
                    getV().showMyTrain(result.data);
                }
            });
    }

    public void getMember(int campId, int page, int pageSize) {
        // Only campId, page and pageSize come from the caller; the fourth argument is fixed to an
        // empty string. The page object in data goes to showMember unchanged.
        Api.getTrainService().getTrainMemberAllList(campId, page, pageSize, "")
            .compose(XApi.<Base<PageBean<TrainMember>>>getApiTransformer())
            .compose(XApi.<Base<PageBean<TrainMember>>>getScheduler())
            .compose(getV().<Base<PageBean<TrainMember>>>bindToLifecycle())
            .subscribe(new ApiSubscriber<Base<PageBean<TrainMember>>>() {
                @Override
                protected void onFail(NetError error) {
                    getV().showError(error);
                }

                @Override
                public void onNext(Base<PageBean<TrainMember>> result) {
                    getV().showMember(result.data);
                }
            });
    }

    public void doJoinTrain(JoinTrainBean bean) {
        Api.getTrainService().doJoinTrain(bean)
            .compose(XApi.<Base<String>>getApiTransformer())
            .compose(XApi.<Base<String>>getScheduler())
            .compose(getV().<Base<String>>bindToLifecycle())
            .subscribe(new ApiSubscriber<Base<String>>() {
                @Override
                protected void onFail(NetError error) {
                    getV().showError(error);
                }

                @Override
                public void onNext(Base<String> result) {
                    // The response body is not read. Any result that reaches onNext counts as a
                    // successful application and triggers applySuccess.
                    getV().applySuccess();
                }
            });
    }

    public void doQuitTrain(int campId) {
        // The service takes the id as text, so campId + "" turns the int into its decimal form;
        // for example, 42 becomes "42".
        Api.getTrainService().doOutOfTrain(campId + "")
            .compose(XApi.<Base<String>>getApiTransformer())
            .compose(XApi.<Base<String>>getScheduler())
            .compose(getV().<Base<String>>bindToLifecycle())
            .subscribe(new ApiSubscriber<Base<String>>() {
                @Override
                protected void onFail(NetError error) {
                    getV().showError(error);
                }

                @Override
                public void onNext(Base<String> result) {
                    getV().quitSuccess();
                }
            });
    }
}
