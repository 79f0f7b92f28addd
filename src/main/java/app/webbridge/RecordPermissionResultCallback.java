package app.webbridge;

import app.toast.CustomToast;
import i.o.a.e_2;
import i.o.a.k_2;

import java.util.List;

public class RecordPermissionResultCallback implements e_2 {

    public final RecordPermissionCallback owner;

    public RecordPermissionResultCallback(RecordPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a(List<String> deniedList, boolean alwaysDenied) {
        if (alwaysDenied) {
            CustomToast.showToast(owner.bridge.activity, "权限授权失败，请手动授予！");
            k_2.b(owner.bridge.activity, owner.permissions);
        }
    }

    @Override
    public void b(List<String> permissionList, boolean allNotifyGranted) {

    }
}
