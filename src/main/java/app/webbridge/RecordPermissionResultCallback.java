/*
 * Receives the result of the recording permission request: a permanent denial toasts and opens the
 * app's permission settings, and other results do nothing.
 */
package app.webbridge;

import app.toast.CustomToast;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class RecordPermissionResultCallback implements OnPermissionCallback {

    public final RecordPermissionCallback owner;

    public RecordPermissionResultCallback(RecordPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDenied(List<String> deniedList, boolean alwaysDenied) {
        // alwaysDenied means the system will no longer prompt, so the user is sent to the settings
        // page to grant the permissions by hand.
        if (alwaysDenied) {
            CustomToast.showToast(owner.bridge.activity, "权限授权失败，请手动授予！");
            XXPermissions.startPermissionActivity(owner.bridge.activity, owner.permissions);
        }
    }

    @Override
    public void onGranted(List<String> permissionList, boolean allNotifyGranted) {

    }
}
