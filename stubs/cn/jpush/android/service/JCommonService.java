// 替代极光推送 SDK 的 JCommonService（原库在此无法获取）：本地替身，一个普通的 Service，应用的 PushService 继承它。
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送服务替身：不做任何推送工作，也不可绑定。
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
