/*
 * Presenter for the task list. It fetches one page of a camp's items from getDynamicList and,
 * separately, the camp role from getTrainRole. Each result goes to its own view method, and each
 * failure goes to showError.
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
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.task.TcTaskListActivity;

public class TcTaskListPresent extends XPresent<TcTaskListActivity> {

    public void getTaskList(int campId, int page, int pageSize) {
        // The second argument is fixed at 1, so callers choose only the camp and the paging. The
        // page object in data goes to showTaskList.
        Api.getTrainService().getDynamicList(campId, 1, page, pageSize)
            .compose(XApi.<Base<PageBean<DynamicBean>>>getApiTransformer())
            .compose(XApi.<Base<PageBean<DynamicBean>>>getScheduler())
            .compose(getV().<Base<PageBean<DynamicBean>>>bindToLifecycle())
            .subscribe(new ApiSubscriber<Base<PageBean<DynamicBean>>>() {
                @Override
                protected void onFail(NetError error) {
                    getV().showError(error);
                }

                @Override
                public void onNext(Base<PageBean<DynamicBean>> result) {
                    getV().showTaskList(result.data);
                }
            });
    }

    /**
     * Sends the same request as TcNotifyListPresent.getRole; the RoleBean from data goes to
     * showRole.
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
