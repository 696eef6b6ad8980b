/*
 * Presenter for the announcement list. It fetches one page of a camp's announcements and,
 * separately, the role data from getTrainRole, each through the shared transformer chain, and
 * sends any failure to showError. The two requests are independent, so their results can reach the
 * view in either order.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.AnnouncementBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.RoleBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.tc.TcNotifyListActivity;

public class TcNotifyListPresent extends XPresent<TcNotifyListActivity> {

    /**
     * Requests the given page and pageSize for campId and passes the page object from data
     * straight to showNotify.
     */
    public void getNotify(int campId, int page, int pageSize) {
        Api.getTrainService().getAnnouncementList(campId, page, pageSize)
            .compose(XApi.<Base<PageBean<AnnouncementBean>>>getApiTransformer())
            .compose(XApi.<Base<PageBean<AnnouncementBean>>>getScheduler())
            .compose(getV().<Base<PageBean<AnnouncementBean>>>bindToLifecycle())
            .subscribe(new ApiSubscriber<Base<PageBean<AnnouncementBean>>>() {
                @Override
                protected void onFail(NetError error) {
                    getV().showError(error);
                }

                @Override
                public void onNext(Base<PageBean<AnnouncementBean>> result) {
                    getV().showNotify(result.data);
                }
            });
    }

    /**
     * Sends the same role request as TcTaskListPresent.getRole; the RoleBean goes to showRole
     * unchanged.
     */
    public void getRole(int campId) {
        Api.getTrainService().getTrainRole(campId)
            .compose(XApi.<Base<RoleBean>>getApiTransformer())
            .compose(XApi.<Base<RoleBean>>getScheduler())
            .compose(getV().<Base<RoleBean>>bindToLifecycle())
            .subscribe(new ApiSubscriber<Base<RoleBean>>() {
                @Override
                protected void onFail(NetError error) {
                    getV().showError(error);
                }

                @Override
                public void onNext(Base<RoleBean> result) {
                    getV().showRole(result.data);
                }
            });
    }
}
