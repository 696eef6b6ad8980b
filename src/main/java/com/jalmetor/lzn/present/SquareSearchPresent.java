/*
 * Presenter for SquareSearchFragment with one request, a user search by nickname and page number:
 * the reply's data goes to showData and any failure to showError, with the fragment's lifecycle
 * binding composed last.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.UserBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.fragment.SquareSearchFragment;

public class SquareSearchPresent extends XPresent<SquareSearchFragment> {

    public void getSearchUser(String nickName, int pageNumber)
    {
        Api.getOtherService().searchUser(nickName,pageNumber)
                .compose(XApi.<Base<UserBean>>getApiTransformer())
                .compose(XApi.<Base<UserBean>>getScheduler())
                .compose(getV().<Base<UserBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<UserBean>>() {
                    @Override
                    public void onNext(Base<UserBean> userBeanBase) {
                        // The reply is a single UserBean rather than a page wrapper, and it is
                        // handed to the view as returned.
                        getV().showData(userBeanBase.data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }
}
