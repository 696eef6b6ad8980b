/*
 * Loads the category list for the splash screen through the other service, using the shared chain
 * of API transformer, scheduler and the activity's lifecycle binding, with failures sent to
 * showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.SplashActivity;

import java.util.List;

public class SplashPresent extends XPresent<SplashActivity> {

    public SplashPresent() {
    }

    /**
     * Delivers the category list from the response's data to showData.
     */
    public void getCategory(){
        Api.getOtherService().getCategory()
                .compose(XApi.<Base<List<CategoryBean>>>getApiTransformer())
                .compose(XApi.<Base<List<CategoryBean>>>getScheduler())
                .compose(getV().<Base<List<CategoryBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<List<CategoryBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<List<CategoryBean>> data) {
                        getV().showData(data.data);
                    }
                });
    }

    /**
     * Issues the identical getCategory request but hands the list to initCategoryData instead; the
     * two methods differ only in that callback, so the caller picks the result path by which
     * method it calls.
     */
    public void getCategoryData() {
        Api.getOtherService().getCategory()
                .compose(XApi.<Base<List<CategoryBean>>>getApiTransformer())
                .compose(XApi.<Base<List<CategoryBean>>>getScheduler())
                .compose(getV().<Base<List<CategoryBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<List<CategoryBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<List<CategoryBean>> data) {
                        getV().initCategoryData(data.data);
                    }
                });
    }

}
