/*
 * Presenter for PersonalOtherFragment that loads a paged ShowUserBean list and deletes entries by
 * id. Both requests go through the API transformer, scheduler and lifecycle binding, and failures
 * go to showError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.ShowUserBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.fragment.PersonalOtherFragment;

public class PersonalOtherPresent extends XPresent<PersonalOtherFragment> {
    /**
     * pageIndex, pageSize and type are forwarded unchanged. Nothing here checks type, so the
     * values it accepts are set by the service.
     */
    public void getMyTrain(int pageIndex, int pageSize, int type) {
        Api.getAccountService().getShowUserList(pageIndex, pageSize, type).compose(XApi.<Base<PageBean<ShowUserBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<ShowUserBean>>>getScheduler())
                .compose(getV().<Base<PageBean<ShowUserBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<ShowUserBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<ShowUserBean>> stringBase) {
                        getV().showMyTrain(stringBase.data);
                    }
                });
    }

    /**
     * Calls deleteOther with the id as given. The response is ignored, and delSucess is signalled
     * with no data, so removing the row from the list is left to the fragment.
     */
    public void delete(String id) {
        Api.getAccountService().deleteOther(id).compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> stringBase) {
                        getV().delSucess();
                    }

                });
    }


}
