// 替代 XDroidMvp 所用的 RxPermissions（原库在此无法获取）：XActivity.getRxPermissions() 返回的权限申请器，只含 request。
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 运行时权限申请：全部已授予时直接发出 true；
 * 否则向系统申请，等 onRequestPermissionsResult 回来后发出结果（全部授予才为 true）。
 */
public class XPermissions {

    // 只用低 16 位，避开页面自己的请求码
    private static final int REQUEST_CODE_BASE = 0x5a00;

    private final Activity activity;
    private final List<Pending> pendings = new ArrayList<>();
    private int nextCode = REQUEST_CODE_BASE;

    public XPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            int code = nextCode;
            nextCode = nextCode >= REQUEST_CODE_BASE + 0xff ? REQUEST_CODE_BASE : nextCode + 1;
            pendings.add(new Pending(code, emitter));
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), code);
        });
    }

    /**
     * 由 XActivity.onRequestPermissionsResult 转来；是本类发出的请求时返回 true。
     */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Pending found = null;
        for (Pending pending : pendings) {
            if (pending.code == requestCode) {
                found = pending;
                break;
            }
        }
        if (found == null) {
            return false;
        }
        pendings.remove(found);
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (!found.emitter.isDisposed()) {
            found.emitter.onNext(granted);
            found.emitter.onComplete();
        }
        return true;
    }

    private static class Pending {
        final int code;
        final ObservableEmitter<Boolean> emitter;

        Pending(int code, ObservableEmitter<Boolean> emitter) {
            this.code = code;
            this.emitter = emitter;
        }
    }
}
