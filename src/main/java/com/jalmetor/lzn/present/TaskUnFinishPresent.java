/*
 * Fetches a page of task states for the unfinished fragment with getTaskStateList. It passes false
 * first, then the teacher flag, training id, page and page size, and hands the PageBean reply to
 * showData or the NetError to showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.TaskStateBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.fragment.TaskUnFinishFragment;

public class TaskUnFinishPresent extends XPresent<TaskUnFinishFragment> {

    /**
     * The request goes out with the same arguments as in TaskFinishPresent and
     * TaskUnCommentPresent; only the fragment receiving showData differs.
     */
    public void getTaskState(boolean isTeacher, int trainId, int page, int pageSize) {
        Api.getTrainService()
                .getTaskStateList(false, isTeacher, trainId, page, pageSize)
                .compose(XApi.<Base<PageBean<TaskStateBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<TaskStateBean>>>getScheduler())
                .compose(getV().<Base<PageBean<TaskStateBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<TaskStateBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<TaskStateBean>> taskStateBeanBase) {
                        getV().showData(taskStateBeanBase.data);
                    }
                });
    }
}
