/*
 * Fetches training members for the member-choosing screen. Both getMember overloads call the train
 * service's getMemberAllList and run it through the shared XApi chain. Each hands the PageBean of
 * TrainMember to showMember, together with the name filter that was sent, and passes failures to
 * showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainMember;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.tc.TaskChooseMemberActivity;

public class TaskChooseMemberPresent extends XPresent<TaskChooseMemberActivity> {

    /**
     * Sends trainId, pageSize and name. name is final because the callback captures it and returns
     * the same value to showMember with the page.
     */
    public void getMember(int trainId, int pageSize, final String name) {
        Api.getTrainService()
                .getMemberAllList(trainId, pageSize, name)
                .compose(XApi.<Base<PageBean<TrainMember>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<TrainMember>>>getScheduler())
                .compose(getV().<Base<PageBean<TrainMember>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<TrainMember>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<TrainMember>> pageBeanBase) {
                        getV().showMember(name, pageBeanBase.data);
                    }
                });
    }

    /**
     * This overload leaves out pageSize and calls the two-argument getMemberAllList, so the page
     * size is left to that endpoint.
     */
    public void getMember(int trainId, final String name) {
        Api.getTrainService()
                .getMemberAllList(trainId, name)
                .compose(XApi.<Base<PageBean<TrainMember>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<TrainMember>>>getScheduler())
                .compose(getV().<Base<PageBean<TrainMember>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<TrainMember>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<TrainMember>> pageBeanBase) {
                        // Results are dropped once the activity's lifecycle ends, so a late reply
                        // does not reach a closed screen.
                        getV().showMember(name, pageBeanBase.data);
                    }
                });
    }
}
