/*
 * Decides where the app goes at launch once several independent start-up steps have each reported
 * in. initData first makes sure the flag under 1001000 is set, asking through a dialog if it is
 * not. initMyData then starts the category requests, a short timer and a permission request. Each
 * of these sets one boolean gate and calls toActivity, which acts only once the timer, category
 * and permission gates are all open. Before navigating, toActivity runs a one-off background move
 * of records from OldDataCommon into DataCommon when a user id is set. It then opens the account,
 * identity or main screen.
 */
package com.jalmetor.lzn.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;

import com.qiniu.android.utils.LogUtil;
import com.jalmetor.lzn.App;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.DialogBean;
import com.jalmetor.lzn.bean.JGBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.common.OldDataCommon;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.jg.JgManager;
import com.jalmetor.lzn.listener.OnCommonClickListener;
import com.jalmetor.lzn.present.SplashPresent;
import com.jalmetor.lzn.ui.login.AccountActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.FileUtils;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.TitleCommonDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity<SplashPresent> {
    /**
     * Gate opened by the timer in doStart.
     */
    private boolean isThrough = false;
    /**
     * Gate opened by showData or initCategoryData once a non-empty category list arrives. With an
     * empty list it stays closed and toActivity never navigates.
     */
    private boolean isCategory = false;
    /**
     * Set after the permission request answers, whether or not it was granted.
     */
    private boolean isPermission = false;
    /**
     * Set once the data move in syncDataMove has finished, or skipped when no user id is set.
     * Until then toActivity goes to dataToData instead of navigating.
     */
    private boolean isData = false;
    /**
     * Set when permissions were refused, and makes toActivity go straight to AccountActivity.
     */
    private boolean noPermission = false;
    TitleCommonDialog myDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // On the first run the flag is false, so the dialog must be submitted before anything else
        // starts. Cancelling closes the splash screen.
        if (SharedPref.getInstance(context).getBoolean("1001000", false)) {
            initMyData();
        } else {
            myDialog = new TitleCommonDialog(context, new OnCommonClickListener() {
                @Override
                public void onSubmitClick(DialogBean bean) {
                    myDialog.cancel();
                    SharedPref.getInstance(context).putBoolean("1001000", true);
                    initMyData();
                }

                @Override
                public void onCancelClick(DialogBean bean) {
                    myDialog.cancel();
                    finish();
                }
            });
            myDialog.show();
        }
    }

    public void initMyData() {
        // initData runs before doStart and the permission request, so Config already holds the
        // user id that dataToData checks.
        App.getInstance().initApp();
        getP().getCategoryData();
        getDisplay_2();
        initData();
        doStart();
        if (SharedPref.getInstance(context).getBoolean("1000101", false)) {
            doGetPermission();
        } else {
            // Without the 1000101 flag, no permission request is made, so isPermission never opens
            // and toActivity never navigates from here.
            AccountActivity.launch(context);
            finish();
        }
        // Runs even on the branch that has just called finish.
        getP().getCategory();
    }

    @Override
    public SplashPresent newP() {
        return new SplashPresent();
    }

    private void getDisplay_2() {
        //屏幕尺寸
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        Config.getInstance().screenHeight = metrics.heightPixels;
        Config.getInstance().screenWidth = metrics.widthPixels;
        // Height over width, e.g. 2340 by 1080 pixels gives a scale of about 2.17.
        Config.getInstance().scale = (float) metrics.heightPixels / (float) metrics.widthPixels;
    }

    private void doGetPermission(){
        getRxPermissions().request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA).subscribe(granted -> {
            // Both outcomes open the permission gate. A refusal only changes where toActivity
            // sends the user.
            if (granted) {
            isPermission = true;
            toActivity();
            } else {
                isPermission = true;
                noPermission = true;
                toActivity();
            }
        });
    }

    private void doStart() {
        // The timer fires once after 200 microseconds and then completes, so onComplete opens the
        // gate almost at once, on the main thread.
        Observable.timer(200, TimeUnit.MICROSECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        isThrough = true;
                        toActivity();
                    }
                });
    }

    private void initData() {
        if (SharedPref.getInstance(context).getBoolean("1000101", false)) {
           // The stored int, default 0, is passed as a string to updateDb on both stores.
           int old = SharedPref.getInstance(context).getInt("1000106", 0);
           SharedPref.getInstance(context).updateDb(context, "" + old);
           DataCommon.getInstance(context).updateDb(context, "" + old);

            AccountBean bean = SharedPref.getInstance(context).get("1000100", AccountBean.class);
            Config.getInstance().setAccountBean(bean);
            Config.getInstance().setUserId(bean.getId());
            Config.getInstance().setToken(bean.getToken());
            // A role of 1 marks the account as a coach, which later picks CoachMainActivity over
            // MainActivity.
            Config.getInstance().setCoach(bean.getAppUserRole() == 1);
        }
    }

    private void toActivity() {
        // Every asynchronous step calls this, so only the call that finds all three gates open
        // acts. isFinishing stops a later call from navigating again after finish.
        if (isThrough && isCategory && isPermission && !isFinishing()) {
            if (noPermission) {
                AccountActivity.launch(context);
                finish();
                return;
            }

            //直接跳转
            if (isData) {
                boolean log = SharedPref.getInstance(context).getBoolean("1000101", false);
                boolean identity = SharedPref.getInstance(context).getBoolean("1000107", false);
                if (log) {
                    if (!PathCommon.initFiles()) {
                        ToastUtils.show(context, context.getString(R.string.file_init_failed));
                        finish();
                    }
                    if (identity) {
                        if (Config.getInstance().isCoach()) {
                            CoachMainActivity.launch(context);
                        } else {
                            MainActivity.launch(context);
                        }
                        //从推送通知进入：打开消息对应的界面
                        JGBean bean = (JGBean) getIntent().getSerializableExtra("param_data");
                        if (bean != null) {
                            JgManager.getInstance(context).doAction(context, bean);
                        }
                    } else {
                        IdentityActivity.launch(context, false);
                    }
                } else {
                    AccountActivity.launch(context);
                }
                finish();
            }
            else {
                // The first call with open gates goes here, and toActivity is called again once
                // isData is set.
                dataToData();// 迁移完成，再跳转
            }
        }
    }

    private void dataToData() {
        if (Config.getInstance().getUserId() != 0) {
            syncDataMove();
        } else {
            isData = true;
            // With no user id there is nothing to move, so the gate opens and this call navigates.
            toActivity();
        }
    }

    private void syncDataMove() {
        ProgressManager.getInstance().doLoading(context, getString(R.string.data_move), false);
        // Runs on an IO thread and emits no items, only completion.
        Observable.<DataBean>create(emitter -> {
            ArrayList<DataBean> localBeans = OldDataCommon.getLocalVideo(context);
            LogUtil.d(localBeans.size() + "------++++----------" + Config.getInstance().getUserId());
            LogUtil.d(CollectionUtils.isNotEmpty(localBeans) + "------++++----------" + 0);
            if (CollectionUtils.isNotEmpty(localBeans)) {
                for (int i = 0; i < localBeans.size(); i++) {
                    LogUtil.d("------++++----------" + 1);
                    DataBean dataBean = localBeans.get(i);
                    File file = new File(dataBean.getOldPath());
                    LogUtil.d(dataBean.getOldPath() + "------++++----------");
                    // Records whose old file is missing are left in the old store untouched.
                    if (file.exists()) {
                        try {
                            // The copy comes first. If it throws, the delete, store update and
                            // thumbnail move for that record are skipped, and the loop goes on to
                            // the next record.
                            FileUtils.fileCopy(dataBean.getOldPath(), dataBean.getFilePath());
                            file.delete();
                            DataCommon.getInstance(context).put(dataBean.localId, dataBean);
                            OldDataCommon.delete(dataBean.localId, context);
                            if (dataBean.fileType == DataBean.FileType.fileTypeVideo) {
                                File pngFile = new File(dataBean.getOldPng());
                                if (pngFile.exists()) {
                                    FileUtils.fileCopy(dataBean.getOldPng(), dataBean.pngPath());
                                    pngFile.delete();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DataBean dataBean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors take the same path as completion, so navigation goes ahead even
                        // if the move fails part way.
                        ProgressManager.getInstance().dismiss();
                        isData = true;
                        toActivity();
                    }

                    @Override
                    public void onComplete() {
                        ProgressManager.getInstance().dismiss();
                        isData = true;
                        toActivity();
                    }
                });
    }
    /**
     * Unlike initCategoryData, this also calls toActivity, so it can be the step that completes
     * navigation.
     */
    public void showData(List<CategoryBean> categoryBeans) {
        if (CollectionUtils.isEmpty(categoryBeans)) {
            LogUtils.d("categoryBeans is null ");
            ToastUtils.show(context, getString(R.string.cate_failed));
        } else {
            Config.getInstance().setCategoryBeans(categoryBeans);
            isCategory = true;
            toActivity();
        }
    }

    public void initCategoryData(List<CategoryBean> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            LogUtils.d("categoryBeans is null ");
            ToastUtils.show(context, getString(R.string.cate_failed));
        } else {
            // Opens the category gate without calling toActivity, so navigation waits for a later
            // gate change to call it.
            Config.getInstance().setCategoryBeans(dataList);
            isCategory = true;
        }
    }

    public static void launch(Activity context) {
        Router.newIntent(context).to(SplashActivity.class).launch();
    }
}
