/*
 * Backs the all-trainings fragment with two independent requests. getTrain pages through the full
 * training list for the current user, and searchUser looks up a user by keyword. Both read the
 * user id from Config at call time, run through the shared XApi chain and send failures to
 * showError as NetError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.bean.UserBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.fragment.TcAllFragment;

public class TcAllPresent extends XPresent<TcAllFragment> {

    /**
     * key is passed to showTrain with the page, so the fragment receives the search key together
     * with its results.
     */
    public void getTrain(int page, int pageSize, final String key) {
        Api.getTrainService()
                .getAllTrainList(Config.getInstance().getUserId(), page, pageSize, key)
                .compose(XApi.<Base<PageBean<TrainBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<TrainBean>>>getScheduler())
                .compose(getV().<Base<PageBean<TrainBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<TrainBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<TrainBean>> pageBeanBase) {
                        getV().showTrain(key, pageBeanBase.data);
                    }
                });
    }


    /**
     * Note the argument order: keyword comes first, then the current user id. The single UserBean
     * in the reply goes to the view's searchUser.
     */
    public void searchUser(String keyword) {
        Api.getOtherService().searchUser(keyword, Config.getInstance().getUserId())
                .compose(XApi.<Base<UserBean>>getApiTransformer())
                .compose(XApi.<Base<UserBean>>getScheduler())
                .compose(getV().<Base<UserBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<UserBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<UserBean> userBeanBase) {
                        getV().searchUser(userBeanBase.data);
                    }
                });
    }
}
