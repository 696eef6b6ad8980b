/*
 * Feeds the training detail activity from three separate train-service calls. getMyTrain loads the
 * training info, getRole loads the role data, and getDynamicList pages through dynamic entries.
 * The calls share no state and may be made in any order. Each reports to its own show method, and
 * all three send failures to showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.DynamicBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.RoleBean;
import com.jalmetor.lzn.bean.TrainInfoBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.tc.TcDetailActivity;

public class TcDetailPresent extends XPresent<TcDetailActivity> {
    /**
     * Sends only the training id; the TrainInfoBean reply goes to showMyTrain.
     */
    public void getMyTrain(int trainId) {
        Api.getTrainService()
                .getTrainInfo(trainId)
                .compose(XApi.<Base<TrainInfoBean>>getApiTransformer())
                .compose(XApi.<Base<TrainInfoBean>>getScheduler())
                .compose(getV().<Base<TrainInfoBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<TrainInfoBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<TrainInfoBean> trainInfoBeanBase) {
                        getV().showMyTrain(trainInfoBeanBase.data);
                    }
                });
    }

    /**
     * The RoleBean for this training goes to showRole. No user id is added here, unlike the list
     * calls in TcAllPresent.
     */
    public void getRole(int trainId) {
        Api.getTrainService()
                .getTrainRole(trainId)
                .compose(XApi.<Base<RoleBean>>getApiTransformer())
                .compose(XApi.<Base<RoleBean>>getScheduler())
                .compose(getV().<Base<RoleBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<RoleBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<RoleBean> infoBeanBase) {
                        getV().showRole(infoBeanBase.data);
                    }
                });
    }

    /**
     * The parameter order differs from the service call. Callers pass pageSize before type and
     * page, and this method reorders them to trainId, page, pageSize, type. For example,
     * getDynamicList(7, 20, 1, 3) requests page 3 with page size 20 and type 1 for training 7.
     */
    public void getDynamicList(int trainId, int pageSize, int type, int page) {
        Api.getTrainService()
                .getDynamicList(trainId, page, pageSize, type)
                .compose(XApi.<Base<PageBean<DynamicBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<DynamicBean>>>getScheduler())
                .compose(getV().<Base<PageBean<DynamicBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<DynamicBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<DynamicBean>> pageBeanBase) {
                        getV().showDynamicList(pageBeanBase.data);
                    }
                });
    }
}
