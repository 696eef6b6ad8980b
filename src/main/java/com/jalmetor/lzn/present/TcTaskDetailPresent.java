/*
 * Presenter for the task detail screen that loads a task, deletes it, submits homework and revokes
 * a submission. Each of these is one train-service request through the shared transformer chain.
 * Every failure goes to showError, each success calls its own view method, and only getDetail
 * reads data from the response. No state is kept, so the view decides when to reload after a
 * change.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.SubmitHomeworkBean;
import com.jalmetor.lzn.bean.TaskDetailBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.task.TcTaskDetailActivity;

public class TcTaskDetailPresent extends XPresent<TcTaskDetailActivity> {

    /**
     * The task id is sent as decimal text (12 becomes "12"), and the TaskDetailBean in data goes
     * to showDetail.
     */
    public void getDetail(int taskId) {
        Api.getTrainService().getTaskDetail(taskId + "")
            .compose(XApi.<Base<TaskDetailBean>>getApiTransformer())
            .compose(XApi.<Base<TaskDetailBean>>getScheduler())
            .compose(getV().<Base<TaskDetailBean>>bindToLifecycle())
            .subscribe(new ApiSubscriber<Base<TaskDetailBean>>() {
                @Override
                protected void onFail(NetError error) {
                    getV().showError(error);
                }

                @Override
                public void onNext(Base<TaskDetailBean> result) {
                    getV().showDetail(result.data);
                }
            });
    }

    public void delete(int taskId) {
        // Uses the same deleteDynamic endpoint as TcNotifyPresent.delete. On success the int id,
        // not the response, is returned to deleteSuccess.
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

    /**
     * The bean is passed to the service as it is. Success calls submitSuccess without reading the
     * response.
     */
    public void submit(SubmitHomeworkBean bean) {
        Api.getTrainService().doSubmitHomework(bean)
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
                    getV().submitSuccess();
                }
            });
    }

    /**
     * Unlike the int ids above, the work id arrives as text and is forwarded unchanged. Success
     * calls revokeSuccess with no data.
     */
    public void doRevoke(String workId) {
        Api.getTrainService().doRevoke(workId)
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
                    getV().revokeSuccess();
                }
            });
    }
}
