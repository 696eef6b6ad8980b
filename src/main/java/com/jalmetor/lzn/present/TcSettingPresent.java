/*
 * Presenter for the camp settings screen. It loads camp details, deletes the camp, saves edits,
 * transfers the camp to another user and uploads a file. Every request uses the same transformer
 * chain, and most report failure through showError, but updateTrainInfo reports it through
 * updateFailed. Uploading takes two steps in order: first an upload token from the file service,
 * then the QiNiuManager upload that uses the token. Only the upload's own outcome decides between
 * uploadSuccess and an error.
 */
package com.jalmetor.lzn.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.TrainInfoBean;
import com.jalmetor.lzn.bean.UpdateTrainBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.QiNiuManager;
import com.jalmetor.lzn.ui.tc.TcSettingActivity;

import java.io.File;

public class TcSettingPresent extends XPresent<TcSettingActivity> {

    /**
     * Sends the same camp-detail request as TcJoinPresent.getMyTrain and passes the data field to
     * showMyTrain.
     */
    public void getMyTrain(int campId) {
        Api.getTrainService().getTrainInfo(campId)
            .compose(XApi.<Base<TrainInfoBean>>getApiTransformer())
            .compose(XApi.<Base<TrainInfoBean>>getScheduler())
            .compose(getV().<Base<TrainInfoBean>>bindToLifecycle())
            .subscribe(new ApiSubscriber<Base<TrainInfoBean>>() {
                @Override
                protected void onFail(NetError error) {
                    getV().showError(error);
                }

                @Override
                public void onNext(Base<TrainInfoBean> result) {
                    getV().showMyTrain(result.data);
                }
            });
    }

    public void deleteCamp(int campId) {
        // The id is sent as decimal text. Success calls deleteCamp on the view without reading the
        // response.
        Api.getTrainService().deleteCamp(campId + "")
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
                    getV().deleteCamp();
                }
            });
    }

    /**
     * The subscriber captures the body and type and hands both back unchanged to either outcome,
     * so the view learns which edit, tagged by type, succeeded or failed. type itself is not sent
     * to the service.
     */
    public void updateTrainInfo(final UpdateTrainBean updateTrainCampBody, final int type) {
        Api.getTrainService().updateTrainInfo(updateTrainCampBody)
            .compose(XApi.<Base<String>>getApiTransformer())
            .compose(XApi.<Base<String>>getScheduler())
            .compose(getV().<Base<String>>bindToLifecycle())
            .subscribe(new ApiSubscriber<Base<String>>() {
                @Override
                protected void onFail(NetError error) {
                    // Failure goes to updateFailed instead of showError, and the NetError itself
                    // is not passed on.
                    getV().updateFailed(updateTrainCampBody, type);
                }

                @Override
                public void onNext(Base<String> result) {
                    getV().updateSuccess(updateTrainCampBody, type);
                }
            });
    }

    public void doTransferTrain(String trainId, String userId) {
        // trainId and userId are forwarded as given. Success calls doTransferTrain on the view
        // with no data.
        Api.getTrainService().doTransferTrain(trainId, userId)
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
                    getV().doTransferTrain();
                }
            });
    }

    /**
     * file is final so that the nested subscriber and the upload listener can use it once the
     * token arrives.
     */
    public void getToken(final File file) {
        Api.getFileService().getToken()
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
                    // All whitespace in the token, including newlines, is removed before use; for
                    // example, "ab c\n" becomes "abc".
                    String token = result.data.replaceAll("\\s", "");
                    // The upload runs outside the Rx chain, so its result comes back through this
                    // listener instead of onNext. The lifecycle binding above applies only to the
                    // token request.
                    QiNiuManager.getInstance().uploadFile(file, token, new QiNiuManager.UploadListener() {
                        @Override
                        public void onSuccess(File file, String key) {
                            getV().uploadSuccess(key);
                        }

                        @Override
                        public void onError(String msg) {
                            // Upload errors carry only a message, so they are wrapped in a
                            // NetError of type OtherError so that the view's showError can handle
                            // them.
                            getV().showError(new NetError(msg, NetError.OtherError));
                        }
                    });
                }
            });
    }
}
