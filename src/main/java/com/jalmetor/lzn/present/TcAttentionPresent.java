/*
 * Handles apply entries for a training. getNotify loads a page of ApplyBean items for showNotify.
 * agree sends a VerifyBean through doVerify and, on success, returns the list position it was
 * given to showResult; the String reply is ignored. Both send failures to showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.ApplyBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.VerifyBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.tc.TcAttentionActivity;

public class TcAttentionPresent extends XPresent<TcAttentionActivity> {
    /**
     * Takes the training id and paging values and passes the PageBean straight to showNotify.
     */
    public void getNotify(int trainId, int page, int pageSize) {
        Api.getTrainService()
                .getApplyList(trainId, page, pageSize)
                .compose(XApi.<Base<PageBean<ApplyBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<ApplyBean>>>getScheduler())
                .compose(getV().<Base<PageBean<ApplyBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<ApplyBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<ApplyBean>> pageBeanBase) {
                        getV().showNotify(pageBeanBase.data);
                    }
                });
    }

    /**
     * position is not sent to the server. It is only held by the callback and passed to
     * showResult, so it must still match the view's list when the reply arrives. On failure,
     * showResult is not called.
     */
    public void agree(final int position, VerifyBean bean) {
        Api.getTrainService()
                .doVerify(bean)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> stringBase) {
                        getV().showResult(position);
                    }
                });
    }

}
