/*
 * Loads pages of the signed-in user's fans and lets the user follow one of them from FansActivity.
 * getFans reads the user id from the Config singleton, so a user must already be stored there.
 * follow takes the fan's uid and the list position, and hands that position back through
 * followSuccess, letting the view tell which row the request concerned.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.FansBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.personal.FansActivity;

public class FansPresent extends XPresent<FansActivity> {

    /**
     * page and pageSize are sent unchanged with no range check, so paging limits are whatever the
     * server applies.
     */
    public void getFans(int page,int pageSize){
        Api.getAccountService().getFansList(Config.getInstance().getUserId(),page,pageSize)
                .compose(XApi.<Base<PageBean<FansBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<FansBean>>>getScheduler())
                .compose(getV().<Base<PageBean<FansBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<FansBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<FansBean>> fansBaseBean) {
                        getV().showData(fansBaseBean.data);
                    }
                });
    }

    public void follow(int uid,int position){
         // The int uid becomes its decimal string by concatenation, e.g. 42 becomes "42".
         Api.getAccountService().doAttention(""+uid)
            .compose(XApi.<Base<String>>getApiTransformer())
            .compose(XApi.<Base<String>>getScheduler())
            .compose(getV().<Base<String>>bindToLifecycle())
            .subscribe(new ApiSubscriber<Base<String>>() {
            @Override
            protected void onFail(NetError error) {
                getV().showError(error);
            }

            @Override
            public void onNext(Base<String> base) {
                // The position is reported only after the server accepts the request; on failure
                // the view gets showError and no position.
                getV().followSuccess(position);
            }
        });
    }
}
