/*
 * Presenter for SquareIndexFragment that loads videos, top coaches, all coaches and trainings, and
 * sends join, follow and unfollow requests. Each method builds one request from an Api service and
 * passes it through XApi's API transformer, then its scheduler transformer, then the view's
 * lifecycle binding. It then reports either the data or a NetError back to the fragment returned
 * by getV(). No state is kept between calls, so the requests are independent; the view must still
 * be attached when a callback runs, because every callback dereferences getV().
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.AllCoachBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.JoinTrainBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.SportVideoBean;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.fragment.SquareIndexFragment;

import java.util.List;

public class SquareIndexPresent extends XPresent<SquareIndexFragment> {

    //获取视频数据
    public void getVideo(final int categoryId, final int page, final int size)
    {
        // The lifecycle binding is applied last so the whole chain, including the scheduler
        // switch, stops when the fragment's lifecycle ends, rather than calling back into a
        // detached view.
        Api.getOtherService().getCategoryVideo(categoryId, page, size)
                .compose(XApi.<Base<PageBean<SportVideoBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<SportVideoBean>>>getScheduler())
                .compose(getV().<Base<PageBean<SportVideoBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<SportVideoBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The page number decides the kind of failure: page 2 or later is a
                        // load-more failure, shown with showLoadError(error, false), while page 1
                        // (or any value up to 1) is treated as a refresh and goes to
                        // showRefreshError.
                        if (page > 1) {
                            getV().showLoadError(error, false);
                        } else {
                            getV().showRefreshError(error);
                        }
                    }

                    @Override
                    public void onNext(Base<PageBean<SportVideoBean>> pageBeanBase) {
                        // categoryId is captured as final so the fragment can tell which category
                        // the page belongs to, since several category requests can be in flight at
                        // once.
                        getV().showData(categoryId,pageBeanBase.data);
                    }
                });
    }


    //获取超级大咖数据
    public void getSuperCoach(final int categoryId)
    {
        // The user id comes from the Config singleton at call time, and an empty string is passed
        // as the second argument.
        Api.getAccountService().getSuperCoachList(categoryId,"", Config.getInstance().getUserId())
                .compose(XApi.<Base<List<AllCoachBean>>>getApiTransformer())
                .compose(XApi.<Base<List<AllCoachBean>>>getScheduler())
                .compose(getV().<Base<List<AllCoachBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<List<AllCoachBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                         // This list has no paging, so every failure is reported as a refresh
                         // error.
                         getV().showRefreshError(error);
                    }

                    @Override
                    public void onNext(Base<List<AllCoachBean>> listBase) {
                        getV().showSuperCoach(categoryId,listBase.data);

                    }
                });
    }


    //获取所有教练列表
    public void getAllCoach(int page, final int size, String name)
    {
        // page and name are passed straight to the service; only size is final because the success
        // callback needs it.
        Api.getAccountService().getAllCoach(Config.getInstance().getUserId(),page, size,name)
                .compose(XApi.<Base<PageBean<AllCoachBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<AllCoachBean>>>getScheduler())
                .compose(getV().<Base<PageBean<AllCoachBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<AllCoachBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<AllCoachBean>> listBase) {
                        // The fragment receives only the page's records together with the
                        // requested size, not the PageBean itself.
                        getV().setAllCoachData(size,listBase.data.records);
                    }
                });
    }



    //获取训练列表
    public void getTrain(final boolean isRefresh , final int categoryId, int page, int size){
        // Unlike getVideo, this method has the caller state whether it is a refresh instead of
        // deriving it from the page number.
        Api.getTrainService().getRecommendList(Config.getInstance().getUserId(),categoryId,page,size,"")
                .compose(XApi.<Base<PageBean<TrainBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<TrainBean>>>getScheduler())
                .compose(getV().<Base<PageBean<TrainBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<TrainBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (isRefresh) {
                            getV().showRefreshError(error);
                        } else {
                            // The flag passed here is true, whereas the load-more failure in
                            // getVideo passes false.
                            getV().showLoadError(error, true);
                        }
                    }

                    @Override
                    public void onNext(Base<PageBean<TrainBean>> listBase) {
                            // isRefresh is passed on so the fragment can decide whether to replace
                            // or extend the training list for categoryId.
                            getV().showTrain(isRefresh,categoryId,listBase.data);
                    }
                });
    }


    //参与训练
    public void joinTrain(String trainId,int trainType)
    {
        // Only failure reaches the view; a successful join has an empty onNext, so nothing on
        // screen changes from this presenter.
        Api.getTrainService().doJoinTrain(new JoinTrainBean(trainId,trainType))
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
                    }
                });

    }


    //关注
    public void doFollow(final int categoryId, String followUserId, final int position){
        // doFollow and doAllFollow send the same doAttention request and differ only in the
        // success callback. The caller picks which list is updated, and categoryId and position
        // are returned unchanged so the right row can be changed.
        Api.getAccountService().doAttention(followUserId)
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
                        getV().followSuccess(categoryId,position);
                    }
                });

    }

    //关注
    public void doAllFollow(final int categoryId, String followUserId, final int position){
        Api.getAccountService().doAttention(followUserId)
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
                        // This goes to allFollowSuccess instead of followSuccess, so a follow made
                        // from the all-coaches list updates that list.
                        getV().allFollowSuccess(categoryId,position);
                    }
                });

    }

    //取消关注
    public void doCancelFollow(final int categoryId, String followUserId, final int position){
        // This is the reverse of doFollow: it calls cancelAttention and reports categoryId and
        // position to cancelFollowSuccess, with errors going to showError.
        Api.getAccountService().cancelAttention(followUserId)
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
                        getV().cancelFollowSuccess(categoryId,position);
                    }
                });
    }

}
