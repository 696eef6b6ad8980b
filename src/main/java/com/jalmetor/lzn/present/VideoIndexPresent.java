package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.SportVideoBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.fragment.VideoIndexFragment;

/**
 * 首页视频分类：按分类分页获取视频
 */
public class VideoIndexPresent extends XPresent<VideoIndexFragment> {

    //获取视频数据
    public void getVideo(final int categoryId, final int page, final int size) {
        Api.getOtherService().getCategoryVideo(categoryId, page, size)
                .compose(XApi.<Base<PageBean<SportVideoBean>>>getApiTransformer())
                .compose(XApi.<Base<PageBean<SportVideoBean>>>getScheduler())
                .compose(getV().<Base<PageBean<SportVideoBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<PageBean<SportVideoBean>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<PageBean<SportVideoBean>> pageBeanBase) {
                        getV().showData(pageBeanBase.data);
                    }
                });
    }
}
