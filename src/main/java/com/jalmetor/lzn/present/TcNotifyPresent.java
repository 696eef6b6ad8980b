/*
 * Presenter for a single announcement that loads its detail and deletes it. Success is reported
 * through showNotify or deleteSuccess, and failure through showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.AnnouncementBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.tc.TcNotifyActivity;

public class TcNotifyPresent extends XPresent<TcNotifyActivity> {

    /**
     * Loads the announcement by noticeId through getTrainDetail and shows the data field of the
     * response.
     */
    public void getNotify(int noticeId) {
        Api.getTrainService().getTrainDetail(noticeId)
            .compose(XApi.<Base<AnnouncementBean>>getApiTransformer())
            .compose(XApi.<Base<AnnouncementBean>>getScheduler())
            .compose(getV().<Base<AnnouncementBean>>bindToLifecycle())
            .subscribe(new ApiSubscriber<Base<AnnouncementBean>>() {
                @Override
                protected void onFail(NetError error) {
                    getV().showError(error);
                }

                @Override
                public void onNext(Base<AnnouncementBean> result) {
                    getV().showNotify(result.data);
                }
            });
    }

    public void delete(int taskId) {
        // Deletion goes through deleteDynamic with the id as decimal text; for example, 7 becomes
        // "7". On success the original int id, not the response, is handed back to deleteSuccess.
        Api.getTrainService().deleteDynamic(taskId + "")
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
                    getV().deleteSuccess(taskId);
                }
            });
    }
}
