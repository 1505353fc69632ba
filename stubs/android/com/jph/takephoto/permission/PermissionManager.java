// Stand-in for com.jph.takephoto.permission.PermissionManager (TakePhoto 4.0.3). Permissions are
// granted plainly: checkPermission never asks, so no call waits and every permission result the
// activity gets belongs to some other request (WAIT: nothing to resume).
package com.jph.takephoto.permission;

import android.app.Activity;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;

public class PermissionManager {
    /**
     * The library's TPermissionType also has NOT_NEED, ONLY_CAMERA_DENIED and ONLY_STORAGE_DENIED.
     */
    public enum TPermissionType {
        GRANTED, DENIED, WAIT
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        return TPermissionType.GRANTED;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return TPermissionType.WAIT;
    }

    /** Runs the held-back call once granted; reports a denial to the listener. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        switch (type) {
            case GRANTED:
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                } catch (Exception e) {
                    listener.takeFail(null, "操作失败：" + e);
                }
                break;
            case DENIED:
                listener.takeFail(null, "没有拍照或读写存储权限");
                break;
            default:
                break;
        }
    }
}
