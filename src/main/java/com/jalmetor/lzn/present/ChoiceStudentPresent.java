/*
 * Loads the full student list for ChoiceStudentActivity and sends an archive request for an id and
 * type, reporting each outcome to the view.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.StudentPageBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.student.ChoiceStudentActivity;

import java.util.List;

public class ChoiceStudentPresent extends XPresent<ChoiceStudentActivity> {
    /**
     * 查找学员 所有
     */
    public void getAllStudent(){
        // Uses the unpaged list/all endpoint, so every student arrives in one response, with no
        // page or size.
        Api.getStudentService().getAllStudent()
                .compose(XApi.<Base<List<StudentPageBean>>>getApiTransformer())
                .compose(XApi.<Base<List<StudentPageBean>>>getScheduler())
                .compose(getV().<Base<List<StudentPageBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<List<StudentPageBean>>>() {
                    @Override
                    public void onNext(Base<List<StudentPageBean>> base) {
                        // base.data goes to showAllStudent unchecked, so an empty list is shown as
                        // empty.
                        getV().showAllStudent(base.data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }

    /**
     * 加入档案
     * @param id
     * @param type
     */
    public void archive(String id,String type){
        // id and type are forwarded unchanged to doCollectResource. The response data is ignored,
        // so archiveSuccess takes no argument.
        Api.getOtherService().doCollectResource(id,type)
                .compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    public void onNext(Base<String> base) {
                        getV().archiveSuccess();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Both requests in this presenter send failures to the same showError
                        // callback.
                        getV().showError(error);
                    }


                });
    }


}
