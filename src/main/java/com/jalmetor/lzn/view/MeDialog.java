/*
 * Shows the signed-in user's account panel as a full-width, full-height dialog pinned to the
 * bottom of the screen. getDisplay first fills the views from the account cached in the Config
 * singleton and from the on-disk size of the make-video directory. refresh then fetches the
 * account from the server and writes it back into Config before updating the name and count
 * labels. OnClick routes each row to an activity, a follow-up dialog, a version check or logout,
 * and then dismisses this panel. A login event on LiveEventBus rebinds the name, phone and avatar
 * from Config.
 */
package com.jalmetor.lzn.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.DialogBean;
import com.jalmetor.lzn.bean.VersionBean;
import com.jalmetor.lzn.common.Api;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.common.FileCommon;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.listener.OnCommonClickListener;
import com.jalmetor.lzn.ui.IdentityActivity;
import com.jalmetor.lzn.ui.login.DeleteUserActivity;
import com.jalmetor.lzn.ui.message.MessageActivity;
import com.jalmetor.lzn.ui.personal.CoachInfoActivity;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

/**
 * Acts as its own LifecycleOwner by returning a LifecycleRegistry that is created along with the
 * instance.
 */
public class MeDialog extends BaseDialog implements LifecycleOwner {
    @BindView(R.id.tvFeedback)
    TextView tvFeedback;
    @BindView(R.id.name)
    TextView nameTextView;
    @BindView(R.id.studentNum)
    TextView studentNumTextView;
    @BindView(R.id.localNum)
    TextView localNumTextView;
    @BindView(R.id.cloudNum)
    TextView cloudNumTextView;
    @BindView(R.id.size)
    TextView sizeTextView;
    @BindView(R.id.advance)
    RelativeLayout advanceLayout;
    @BindView(R.id.clean)
    RelativeLayout cleanLayout;
    @BindView(R.id.version)
    RelativeLayout versionLayout;
    @BindView(R.id.call)
    RelativeLayout serviceLayout;
    @BindView(R.id.logout)
    RelativeLayout logoutLayout;
    @BindView(R.id.exit)
    TextView exit;

    @BindView(R.id.info_entry)
    LinearLayout infoEntryLayout;
    @BindView(R.id.clean_title)
    TextView clean_title;
    @BindView(R.id.version_name)
    TextView version_name;
    @BindView(R.id.tv_msg_num)
    TextView tv_msg_num;
    @BindView(R.id.contactUs)
    TextView contactUs;
    @BindView(R.id.versionUpdate)
    TextView versionUpdate;

    @BindView(R.id.phone)
    TextView phone;

    private OnCenterItemClickListener listener;

    /**
     * The host Activity, used for Glide loads, runOnUiThread, launching screens and creating child
     * dialogs; it is also cast to LifecycleOwner for the login event, so the Activity must
     * implement that interface.
     */
    private Activity context;

    /**
     * Receives the number when the call row is tapped; it must be non-null before that row is
     * clicked.
     */
    CallPhoneBack callBack;

    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    public MeDialog(Activity context, CallPhoneBack callBack) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_me;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mLifecycleRegistry.addObserver(new LifecycleObserver() {
        });
        getDisplay();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Despite its name, this also binds the cached account data, so Config must already hold a
     * non-null AccountBean when the dialog initialises.
     */
    private void getDisplay() {
        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // A value of -1 is WindowManager.LayoutParams.MATCH_PARENT, so together with the zero
        // decor padding the dialog covers the screen and is anchored to the bottom.
        wl.width = -1;
        wl.height =-1;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        CircleImageView head = findViewById(R.id.head);
        AccountBean bean = Config.getInstance().getAccountBean();
        // With no header URL, the avatar keeps whatever image the layout gives it; otherwise
        // default_head shows while Glide loads.
        if (bean.getHeaderImage() != null) {
            Glide.with(context).load(bean.getHeaderImage()).apply(new RequestOptions().placeholder(R.mipmap.default_head)).into(head);
        }
        // An empty or null name leaves the layout's default text in place instead of blanking it.
        if (!TextUtils.isEmpty(bean.getName())) {
            Log.i("XDroid_Net","name:"+bean.getName());
            nameTextView.setText(bean.getName());
        }
        phone.setText(bean.getMobile());
        setMessage(bean.getJpushMessageCount());

        // smaller text when half of the screen is narrow
        int textWidth = Config.getInstance().screenWidth/2-Utils.dpToPxInt(context,28);
        // The threshold is in pixels. For example, on a 1080 px screen where 28 dp converts to 84
        // px, 540 - 84 = 456 < 460, so the labels get 12sp; if 28 dp were 77 px, the result of 463
        // would give 14sp.
        tvFeedback.setTextSize(textWidth<460?12: 14);
        clean_title.setTextSize(textWidth<460?12: 14);
        versionUpdate.setTextSize(textWidth<460?12: 14);
        contactUs.setTextSize(textWidth<460?12: 14);
        exit.setTextSize(textWidth<460?12: 14);
        // This literal must match the one compared in the version check, otherwise the upgrade
        // dialog appears for the installed build.
        version_name.setText("v " + "2.1.2");

        File file = null;
        long sizes = 0;
        String filePath = PathCommon.getMakeVideoPath();
        // An IOException leaves sizes at 0, which takes the branch that hides the size label.
        try {
            file = new File(filePath);
            sizes = FileCommon.getFileSizes(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sizes > 0) {
            sizeTextView.setText("(" + FileCommon.FormetFileSize(sizes) + ")");
            sizeTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the row keeps its layout space whether or not a size
            // is shown.
            sizeTextView.setVisibility(View.INVISIBLE);
        }

        refresh();
        // The observer is bound to the Activity's lifecycle, not this dialog's, so it keeps firing
        // while the Activity lives. A false result is ignored, and it reuses the head view found
        // above.
        LiveEventBus.get("event_param_login", Boolean.class).observe((LifecycleOwner) context, result -> {
            if (result) {
                nameTextView.setText(Config.getInstance().getAccountBean().getName());
                phone.setText(Config.getInstance().getAccountBean().getMobile());
                if (Config.getInstance().getAccountBean().getHeaderImage() != null) {
                    Glide.with(context).load(Config.getInstance().getAccountBean().getHeaderImage()).apply(new RequestOptions().placeholder(R.mipmap.default_head)).into(head);
                }
            }
        });
    }

    @OnClick({R.id.delete_user, R.id.me_dialog, R.id.layout_change_id, R.id.close, R.id.layout_message, R.id.layout_personal, R.id.advance, R.id.clean, R.id.call,R.id.xieyi,
            R.id.version, R.id.logout})
    void OnClick(View view) {
        switch (view.getId()) {
            // Tapping the background container or the close button only closes the panel.
            case R.id.me_dialog:
            case R.id.close:

                hide();

                break;
            case R.id.delete_user:
                DeleteUserActivity.launch(context);
                break;
            case R.id.layout_change_id:
                // Only the first button acts, opening IdentityActivity with false; the second
                // button just lets the confirm dialog close.
                ConfirmDialog dialog = new ConfirmDialog(context, 8);
                dialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onButton1Click() {
                        IdentityActivity.launch(context, false);

                    }

                    @Override
                    public void onButton2Click() {

                    }
                });
                dialog.show();
                break;
            case R.id.layout_message:
                MessageActivity.launch(context);
                break;
            case R.id.layout_personal:
                CoachInfoActivity.launch(context, Config.getInstance().getAccountBean(), true);
                break;
            case R.id.advance:
                // The advanced dialog is shown first and this panel is hidden behind it.
                AdvanceDialog ad = new AdvanceDialog(context);
                ad.show();
                hide();
                break;
            case R.id.clean:
                ConfirmDialog confirmDialog = new ConfirmDialog(context, 5);
                confirmDialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onButton1Click() {
                        // Deletes the make-video and images directories, then hides the size
                        // label; the size is not recalculated until the dialog is initialised
                        // again.
                        File file = null;
                        String filePath = PathCommon.getMakeVideoPath();
                        file = new File(filePath);
                        FileCommon.deleteFile(file);

                        file = null;
                        filePath = PathCommon.getImagesPath();
                        file = new File(filePath);
                        FileCommon.deleteFile(file);
                        sizeTextView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onButton2Click() {

                    }
                });
                confirmDialog.show();
                break;
            case R.id.call:
                // Passes a fixed number string to the host callback, which does the actual
                // dialing.
                callBack.callPhone("000000000000");
                hide();
                break;
            case R.id.logout:
                logout();
                break;
            case R.id.version:
                // The spinner cannot be cancelled by the user, so both onFail and onNext dismiss
                // it; leaving either path out would keep it on screen.
                final ProgressDialog dialog1 = new ProgressDialog(context);
                dialog1.setCancelable(false);
                dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog1.setIndeterminate(true);
                dialog1.setMessage("请稍等");
                dialog1.show();
                Api.getOtherService().getVersion("android")
                        .compose(XApi.<Base<VersionBean>>getApiTransformer())
                        .compose(XApi.<Base<VersionBean>>getScheduler())
                        .subscribe(new ApiSubscriber<Base<VersionBean>>() {
                            @Override
                            protected void onFail(NetError error) {
                                context.runOnUiThread(() -> {
                                    dialog1.dismiss();
                                });
                            }

                            @Override
                            public void onNext(Base<VersionBean> vb) {
                                dialog1.dismiss();
                                context.runOnUiThread(() -> {
                                    String version = vb.data.getVersion();
                                    // Exact string equality: any other value, for example "2.1.1"
                                    // or "2.1.3", opens UpgradeVersionDialog with the server URL.
                                    if (version.equals("2.1.2")) {
                                        NoNewVersionDialog dialog = new NoNewVersionDialog(context);

                                        dialog.version = "最新版本" + version;
                                        dialog.show();
                                    } else {
                                        Log.d("TAG", "-------versionLatest: " + version + "---" + vb.data.getUrl());
                                        UpgradeVersionDialog dialog = new UpgradeVersionDialog(context);
                                        dialog.url = vb.data.getUrl();
                                        dialog.version = "最新版本" + version;
                                        dialog.show();
                                    }
                                    hide();
                                });
                            }
                        });
                break;
            case R.id.xieyi:
                // Kept in a field so the anonymous listener can reach it; both buttons just cancel
                // it.
                myDialog = new TitleCommonXieyiDialog(context,
                        new OnCommonClickListener() {

                            @Override
                            public void onSubmitClick(DialogBean vedioDialogBean) {
                                myDialog.cancel();
                            }

                            @Override
                            public void onCancelClick(DialogBean vedioDialogBean) {
                                //拒绝，返回
                                myDialog.cancel();
                            }

                        });
                myDialog.show();
                break;
            default:
                break;
        }

        // Runs for every handled id, including those that already called hide().
        dismiss();
    }

    TitleCommonXieyiDialog myDialog;

    /**
     * A count of 0 hides the badge but keeps its space; any other value, negatives included, is
     * shown as plain text.
     */
    private void setMessage(int msg_num) {
        if (msg_num == 0) {
            tv_msg_num.setVisibility(View.INVISIBLE);
        } else {
            tv_msg_num.setVisibility(View.VISIBLE);
            tv_msg_num.setText(msg_num + "");
        }
    }

    /**
     * Implemented by the host to perform the call with the number given.
     */
    public interface CallPhoneBack {
        void callPhone(String num);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(MeDialog dialog, View view);
    }

    /**
     * Updates Config as a side effect, so later reads of the account, the logout flow and the
     * login-event rebind all see the server copy. A null data field is silently ignored, and a
     * failure shows the error message as a toast.
     */
    public void refresh() {
        Api.getAccountService().getAccount()
                .compose(XApi.<Base<AccountBean>>getApiTransformer())
                .compose(XApi.<Base<AccountBean>>getScheduler())
                .subscribe(new ApiSubscriber<Base<AccountBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        context.runOnUiThread(() -> {
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void onNext(Base<AccountBean> ordersBeanBase) {
                        if (ordersBeanBase.data != null) {
                            // Stores the account and its id before the UI update, so Config is
                            // current even if the posted label update runs later.
                            Config.getInstance().setAccountBean(ordersBeanBase.data);
                            Config.getInstance().setUserId(ordersBeanBase.data.getId());
                            String name = ordersBeanBase.data.getName();
                            String studentNum = ordersBeanBase.data.getStudentQty() + "";
                            String cloudNum = ordersBeanBase.data.getResourceQty() + "";
                            // The local count comes from the device's stored video list, not from
                            // the server response.
                            String localNum = DataCommon.getInstance(context).getLocalVideo().size() + "";
                            context.runOnUiThread(() -> {
                                nameTextView.setText(name);
                                studentNumTextView.setText(studentNum);
                                cloudNumTextView.setText(cloudNum);
                                localNumTextView.setText(localNum);
                            });
                        }
                    }
                });
    }

    /**
     * Config.logout clears the session, then the e_logout event notifies other observers; the
     * caller's dismiss() follows after hide().
     */
    private void logout() {
        LogUtils.d("MeDialog==============logout================");
        Config.getInstance().logout(context);
        LiveEventBus.get("e_logout").post(true);
        hide();
    }

    //LifeCycle演示
    public class MyObserver implements LifecycleObserver {
        private static final String TAG = "MyObserver";

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreated() {
            Log.d(TAG, "onCreated: ");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            Log.d(TAG, "onStart: ");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            Log.d(TAG, "onResume: ");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            Log.d(TAG, "onPause: ");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            Log.d(TAG, "onStop: ");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void customMethod() {
            Log.d(TAG, "customMethod: ");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        public void onAny() {
            Log.d(TAG, "onAny: ");
        }
    }
}
