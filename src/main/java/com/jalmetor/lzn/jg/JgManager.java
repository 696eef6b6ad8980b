/*
 * Binds the signed-in user's id to the JPush alias and opens screens for push payloads. setAlias
 * posts a message to mHandler. The handler's callback passes the alias to JPush, and
 * mAliasCallback receives the result. On success it records the confirmed alias in SharedPref; on
 * code 6002 it schedules the request again. doAlias reads that stored value first, so it requests
 * an alias only until a success has been recorded. doAction works on its own: it maps a push
 * bean's code to the activity it launches.
 */
package com.jalmetor.lzn.jg;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.qiniu.android.utils.LogUtil;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.JGBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.task.HomeWorkReviewActivity;
import com.jalmetor.lzn.ui.task.TcTaskDetailActivity;
import com.jalmetor.lzn.ui.tc.TcAttentionActivity;
import com.jalmetor.lzn.ui.tc.TcNotifyActivity;

public class JgManager {
    /**
     * Lazily created shared instance; it keeps only the context passed to the first getInstance
     * call.
     */
    private static JgManager instance;
    private Context context;
    private static final int MSG_SET_ALIAS = 1001;

    public JgManager(Context context) {
        this.context = context;
    }

    public static JgManager getInstance(Context context) {
        if (instance == null) {
            synchronized (JgManager.class) {
                if (instance == null) {
                    instance = new JgManager(context);
                }
            }
        }
        return instance;
    }
    public void doAlias(){
        // An empty stored value means no alias has been confirmed yet; once mAliasCallback stores
        // a success, later calls skip the request.
        String alias = SharedPref.getInstance(context).getString("1000109", "");
        LogUtil.d("JG ---> alias:" + alias);
        if (TextUtils.isEmpty(alias)){
            // Concatenating with an empty string turns the numeric user id into the alias text.
            getInstance(context).setAlias(""+ Config.getInstance().getUserId());
        }
    }
    public void setAlias(String alias) {
        LogUtil.d("JG ---> alias:" + alias);
        // The request goes through mHandler rather than straight to JPush, so the delayed retry in
        // mAliasCallback reuses the same path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Created during construction, so it is bound to the Looper of the thread that first builds
     * this object; Handler throws if that thread has no Looper.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_SET_ALIAS:
                    LogUtil.d("JG ---> Set alias in handler.");
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    LogUtil.d("JG ---> Unhandled msg - " + msg.what);
            }

            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing by default.
            return false;
        }
    });
    /**
     * Declared after mHandler, so mHandler is already assigned when this lambda posts a retry.
     */
    private final TagAliasCallback mAliasCallback = (code, alias, tags) -> {
        switch (code) {
            case 0:
                LogUtil.d("Set tag and alias success");
                // A successful empty alias removes the stored value, so the next doAlias call
                // requests an alias again.
                if (TextUtils.isEmpty(alias)){
                    SharedPref.getInstance(context).remove("1000109");
                }else {
                    SharedPref.getInstance(context).put("1000109", alias);
                }
                break;

            case 6002:
                LogUtil.d("Failed to set alias and tags due to timeout. Try again after 60s.");
                // Re-queues the same alias after 1000 * 60 = 60000 ms; each further 6002 result
                // schedules another retry.
                mHandler.sendMessageDelayed(
                        mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                break;

            // Any other code is only logged and the stored value is left as it was, so a later
            // doAlias call tries again if nothing was stored.
            default:
                String errorMessage = "Failed with errorCode = " + code;
                LogUtil.e("JG ---> " + errorMessage);
        }
    };
    public void doAction(Activity activity, JGBean bean) {
        try {
            // A null or non-numeric code or linkDataId throws, and the catch below swallows it, so
            // nothing opens; codes other than 1, 2, 3, 4 and 6 also launch nothing.
            int code = Integer.parseInt(bean.code);
            switch (code) {
                case 1:
                    TcTaskDetailActivity.launch(activity, Integer.parseInt(bean.linkDataId));
                    break;
                case 2:
                    TcNotifyActivity.launch(activity, Integer.parseInt(bean.linkDataId),activity.getString(R.string.notify));
                    break;
                case 3://发起点评
                    HomeWorkReviewActivity.launch(activity, Integer.parseInt(bean.linkDataId),true);
                    break;
                case 4://点评完成
                    HomeWorkReviewActivity.launch(activity, Integer.parseInt(bean.linkDataId),false);
                    break;
                case 6:
                    TcAttentionActivity.launch(activity, Integer.parseInt(bean.linkDataId),0);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
