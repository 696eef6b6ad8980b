/*
 * Loads the category video list for the photo screen. getVideo requests it from the other service,
 * unwraps the Base reply and passes the list to showVideo, while failures reach showError as
 * NetError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PhotoVideoBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.ui.TakePhotoActivity;

import java.util.List;

public class TakePhotoPresent extends XPresent<TakePhotoActivity> {

    /**
     * Takes no arguments, so each call fetches the whole list again. Results arrive on the main
     * thread and stop once the activity's lifecycle ends.
     */
    public void getVideo(){
        Api.getOtherService()
                .getCategoryVideo()
                .compose(XApi.<Base<List<PhotoVideoBean>>>getApiTransformer())
                .compose(XApi.<Base<List<PhotoVideoBean>>>getScheduler())
                .compose(getV().<Base<List<PhotoVideoBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<List<PhotoVideoBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<List<PhotoVideoBean>> listBase) {
                        getV().showVideo(listBase.data);
                    }
                });
    }

}
