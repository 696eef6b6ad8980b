/*
 * Presenter for the member screen that loads camp members, changes a member's role and removes
 * members. Each of these is one train-service request sent through the API transformer, the
 * scheduler and the view's lifecycle binding. Both loaders pass the role they were called with
 * back to showMember along with the page, so the view can tell which role a response belongs to.
 * On success, role changes and deletions report the caller's own arguments back to the view, not
 * anything from the response.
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
import com.jalmetor.lzn.ui.tc.TcMemberActivity;

public class TcMemberPresent extends XPresent<TcMemberActivity> {

    /**
     * Unpaged variant: it fetches members by camp, role and keyword in one request, while the
     * overload below also sends page and pageSize.
     */
    public void getMember(int campId, int role, String keyword) {
        Api.getTrainService().getMemberAllList(campId, role, keyword)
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
                    getV().showMember(role, result.data);
                }
            });
    }

    /**
     * Paged variant that calls a different endpoint. The anonymous subscriber captures role, so
     * role must stay effectively final and is never reassigned here.
     */
    public void getMember(int campId, int page, int pageSize, int role, String keyword) {
        Api.getTrainService().getTrainMemberList(campId, page, pageSize, role, keyword)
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
                    getV().showMember(role, result.data);
                }
            });
    }

    public void doSetRole(int role, int campId, int userId) {
        // All three ints are sent as decimal text in the order role, campId, userId; for example,
        // role 2, campId 15 and userId 301 become "2", "15" and "301".
        Api.getTrainService().doSetRole(role + "", campId + "", userId + "")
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
                    // Success reports the role that was requested, not a value read from the
                    // response.
                    getV().setRole(role);
                }
            });
    }

    public void deleteCampUser(String trainId, String userIds) {
        Api.getTrainService().deleteCampUser(trainId, userIds)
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
                    // userIds is passed as a single string both to the service and, on success, to
                    // deleteSuccess, so the view receives exactly the string it sent.
                    getV().deleteSuccess(userIds);
                }
            });
    }
}
