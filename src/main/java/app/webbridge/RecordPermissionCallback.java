/*
 * Handles the user's choice in the recording permission dialog opened by JsBridge.startRecording;
 * only "open now" asks the system for the permissions.
 */
package app.webbridge;

import app.permission.PermissionDialog;
import com.hjq.permissions.XXPermissions;

public class RecordPermissionCallback implements PermissionDialog.Listener {

    public final JsBridge bridge;
    public final String[] permissions;

    public RecordPermissionCallback(JsBridge bridge, String[] permissions) {
        this.bridge = bridge;
        this.permissions = permissions;
    }

    public void onObtainClick() {

    }

    @Override
    public void onOpenNowClick() {
        // Requests the stored permissions from the bridge's activity, with the result passed to
        // RecordPermissionResultCallback.
        XXPermissions.with(bridge.activity).permission(permissions).request(new RecordPermissionResultCallback(this));
    }

    @Override
    public void onNotOpenClick() {

    }
}
