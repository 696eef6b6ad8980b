/*
 * Backs FollowActivity. getFollow loads pages of the accounts the signed-in user follows, taking
 * the user id from the Config singleton. unFollow and follow send a cancel or an attention request
 * for a single uid. Those two calls carry the list position only in their closures and return it
 * on success, so the view learns which row changed. Nothing here tracks the current follow state,
 * so calling follow twice sends two requests.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.FollowBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.personal.FollowActivity;

public class FollowPresent extends XPresent<FollowActivity> {

    /**
     * Delivers the PageBean from the response's data to showData; a failure at any stage goes to
     * showError instead, and showData is not called.
     */
    public void getFollow(final int page, int pageSize) {
        Api.getAccountService().getAttentionList(Config.getInstance().getUserId(), page, pageSize)
                .compose(XApi.<Base<PageBean<FollowBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<FollowBean>>>getScheduler())
                .compose(getV().<Base<PageBean<FollowBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<FollowBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<FollowBean>> followBaseBean) {
                        getV().showData(followBaseBean.data);
                    }
                });
    }

    public void unFollow(int uid,int position) {
        // uid becomes its decimal string by concatenation, e.g. 7 becomes "7".
        Api.getAccountService().cancelAttention(""+uid)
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
                        // The position is reported only after the server accepts the cancel; a
                        // failed cancel produces showError and no position.
                        getV().unFollowSuccess(position);
                    }
                });
    }

    public void follow(int uid,int position) {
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
                        // Mirrors unFollow's callback but reports through followSuccess, so the
                        // view can tell the two outcomes apart for the same position.
                        getV().followSuccess(position);
                    }
                });
    }
}
