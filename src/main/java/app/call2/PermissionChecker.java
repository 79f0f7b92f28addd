package app.call2;

import android.Manifest;
import android.content.Context;

import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import app.core.model.ResultCallback;

/**
 * 通话前检查麦克风（视频通话还要相机）权限，缺少时申请，申请结果交给回调
 */
public class PermissionChecker {
    public Context context;
    public boolean isVideoCall;
    public ResultCallback<Boolean> callback;

    public PermissionChecker(Context context, boolean isVideoCall, ResultCallback<Boolean> callback) {
        this.context = context;
        this.isVideoCall = isVideoCall;
        this.callback = callback;
    }

    public String[] getPermissions() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.RECORD_AUDIO);
        if (isVideoCall) {
            list.add(Manifest.permission.CAMERA);
        }
        return list.toArray(new String[0]);
    }

    /**
     * @return 权限已全部授予时为 true；否则发起申请并返回 false，结果由回调给出
     */
    public boolean checkPermissions() {
        String[] permissions = getPermissions();
        if (AndPermission.hasPermissions(context, permissions)) {
            return true;
        }
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(granted -> callback.onResult(AndPermission.hasPermissions(context, permissions)))
                .onDenied(denied -> callback.onResult(false))
                .start();
        return false;
    }
}
