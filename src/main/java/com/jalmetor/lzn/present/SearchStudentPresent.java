/*
 * Loads every student record for the student search fragment, using the shared chain of API
 * transformer, scheduler and lifecycle binding.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.StudentPageBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.search.SearchStudentFragment;

import java.util.List;

public class SearchStudentPresent extends XPresent<SearchStudentFragment> {

    /**
     * Requests the full student list; on success the List of StudentPageBean from the response's
     * data goes to showAllStudent.
     */
    public void getAllStudent(){
        Api.getStudentService().getAllStudent()
                .compose(XApi.<Base<List<StudentPageBean>>>getApiTransformer())
                .compose(XApi.<Base<List<StudentPageBean>>>getScheduler())
                .compose(getV().<Base<List<StudentPageBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<List<StudentPageBean>>>() {
                    @Override
                    public void onNext(Base<List<StudentPageBean>> listBase) {
                        getV().showAllStudent(listBase.data);
                    }

                    // Failures go to showAllStudentError rather than a general showError callback,
                    // so a failed student load is reported on its own path.
                    @Override
                    protected void onFail(NetError error) {
                        getV().showAllStudentError(error);
                    }
                });
    }

}
