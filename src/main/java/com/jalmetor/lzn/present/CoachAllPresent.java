/*
 * Backs the all-coach list filtered by coach type: it loads one page of coaches for a search key,
 * and follows or unfollows a coach, reporting results to the CoachAllFragment. Requests share the
 * library's API transformer, scheduler and fragment lifecycle binding, and each failure goes to
 * showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.AllCoachBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.fragment.CoachAllFragment;

public class CoachAllPresent extends XPresent<CoachAllFragment> {

    /**
     * Sends the current user's id from Config with coachType, page and key. The reply is a
     * PageBean, passed whole to showTrain together with the key that produced it.
     */
    public void getSuperCoach(int coachType, int page, final String key) {

        Api.getAccountService().getAllCoach(Config.getInstance().getUserId(), coachType, page, key)
                .compose(XApi.<Base<PageBean<AllCoachBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<AllCoachBean>>>getScheduler())
                .compose(getV().<Base<PageBean<AllCoachBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<AllCoachBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<AllCoachBean>> allCoachBeanBase) {
                        getV().showTrain(key, allCoachBeanBase.data);
                    }
                });

    }

    /**
     * Follows a coach and reports only the list position to followSuccess; the reply body is not
     * read, so the view updates that row itself.
     */
    public void doFollow(String coachId, final int position) {
        Api.getAccountService()
                .doAttention(coachId)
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
                        getV().followSuccess(position);
                    }
                });
    }

    /**
     * Unfollows through cancelAttention; as with doFollow, position is passed back unchanged and
     * the reply is ignored.
     */
    public void doCancelFollow(String id, final int position) {
        Api.getAccountService()
                .cancelAttention(id)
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
                        getV().cancelFollowSuccess(position);

                    }
                });
    }
}
