/*
 * Presenter for a user's profile page that loads that user's info and follows or unfollows them,
 * reporting to PersonalActivity. Every request runs through the API transformer, scheduler and
 * lifecycle binding, and every failure reaches showError. Follow and unfollow ignore the response
 * body, so updating the follow state on screen is left to the view's success callbacks.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.UserInfoBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.personal.PersonalActivity;

public class PersonalPresent extends XPresent<PersonalActivity> {
    /**
     * Sends two ids: the profile being viewed, and the logged-in user's id read from Config at
     * call time.
     */
    public void getInfo(int userId) {
        Api.getAccountService().getUserInfo(userId, Config.getInstance().getUserId())
                .compose(XApi.<Base<UserInfoBean>>getApiTransformer())
                .compose(XApi.<Base<UserInfoBean>>getScheduler())
                .compose(getV().<Base<UserInfoBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<UserInfoBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<UserInfoBean> stringBase) {
                        getV().showInfo(stringBase.data);
                    }
                });
    }

    public void follow(int userId) {
        // The int id is turned into a string by concatenation; for example, 42 becomes "42".
        Api.getAccountService().doAttention(userId + "").compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> stringBase) {
                        getV().followSuccess();
                    }
                });
    }

    public void unFollow(int userId) {
        // Uses the same int-to-string conversion as follow and calls unFollowSuccess on success.
        Api.getAccountService().cancelAttention(userId + "").compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> stringBase) {
                        getV().unFollowSuccess();
                    }
                });
    }
}
