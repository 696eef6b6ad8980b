/*
 * Edits a coach's profile from CoachInfoActivity. It uploads the head or background image through
 * an upload token and QiNiuManager, saves the profile fields, and loads the list of coach types.
 * Each request runs through the library's API transformer, scheduler and the activity's lifecycle
 * binding. Request failures and upload errors both reach the view through showError, with the
 * upload message wrapped as a NetError of type OtherError.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.CoachBean;
import com.jalmetor.lzn.bean.UserDetailBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.personal.CoachInfoActivity;

import java.io.File;
import java.util.List;

public class CoachInfoPresent extends XPresent<CoachInfoActivity> {

    /**
     * Fetches an upload token first and only then uploads file with it; isHead chooses whether the
     * resulting URL goes to uploadHeadSuccess or uploadBgSuccess.
     */
    public void getToken(final boolean isHead, final File file) {
        Api.getFileService().getToken().compose(XApi.<Base<String>>getApiTransformer())
                .compose(XApi.<Base<String>>getScheduler())
                .compose(getV().<Base<String>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<String>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<String> base) {
                        // Removes all whitespace from the token, line breaks included, before it
                        // is handed to the uploader.
                        String s = base.data.replaceAll("\\s", "");
                        QiNiuManager.getInstance().uploadFile(file, s, new QiNiuManager.UploadListener() {
                            @Override
                            public void onSuccess(File file, String url) {
                                if (isHead) {
                                    getV().uploadHeadSuccess(url);
                                }else {
                                    getV().uploadBgSuccess(url);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                // Wraps the uploader's message in a NetError so upload failures
                                // share the view's normal error path.
                                getV().showError(new NetError(msg, NetError.OtherError));
                            }
                        });
                    }
                });

    }

    /**
     * The bean's fields are passed by position as name, background picture, city, coach type,
     * header image, introduction, org and sport date, so their order must match the service
     * method's parameters. The AccountBean returned by the server goes to showData.
     */
    public void doSave(UserDetailBean detailBean) {
        Api.getAccountService().doSave(detailBean.name, detailBean
        .backgroundPicture, detailBean
        .city, detailBean.coachType, detailBean
        .headerImage, detailBean
        .introduction, detailBean.org, detailBean.sportDate)
                .compose(XApi.<Base<AccountBean>>getApiTransformer())
                .compose(XApi.<Base<AccountBean>>getScheduler())
                .compose(getV().<Base<AccountBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<AccountBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Base<AccountBean> stringBase) {
                        getV().showData(stringBase.data);
                    }
                });
    }

    /**
     * Loads the coach type list and hands it to uploadCoachType.
     */
    public void getCoachType(){
        Api.getAccountService().getCoachType().compose(XApi.<Base<List<CoachBean>>>getApiTransformer())
                .compose(XApi.<Base<List<CoachBean>>>getScheduler())
                .compose(getV().<Base<List<CoachBean>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Base<List<CoachBean>>>() {
                    @Override
                    public void onNext(Base<List<CoachBean>> base) {
                        getV().uploadCoachType(base.data);

                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }
                });
    }
}
