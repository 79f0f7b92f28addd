package app.webbridge;

import app.permission.PermissionDialog;
import i.o.a.k_2;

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
        k_2.c(bridge.activity).a(permissions).a(new RecordPermissionResultCallback(this));
    }

    @Override
    public void onNotOpenClick() {

    }
}
