/*
 * Base screen that asks for the runtime permissions a live page needs. onCreate builds a
 * PermissionHelper from getRequiredPermissions and checks them only when shouldCheckPermissions
 * returns true. The outcome reaches subclasses through onPermissionsGranted or
 * onPermissionsDenied, either at once or after the system dialog answers.
 */
package com.draravia.fruit.live.roomutil.misc;

import android.os.Bundle;
import android.util.Log;

import com.draravia.commlib.base.BaseActivity;

import app.permission2.PermissionHelper;

public abstract class CommonAppCompatActivity extends BaseActivity {

    public static final String TAG = "CommonAppCompatActivity";

    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Created in onCreate, so hasPermissions and checkPermissions must not run before
     * super.onCreate has finished.
     */
    public PermissionHelper permissionHelper;


    public boolean hasPermissions() {
        return permissionHelper.checkPermissions();
    }

    public void checkPermissions() {
        if (permissionHelper.checkPermissions()) {
            onPermissionsGranted();
        } else {
            permissionHelper.requestPermissions(PERMISSION_REQUEST_CODE);
        }
    }

    public abstract void onPermissionsDenied();

    public abstract void onPermissionsGranted();

    // 覆写该方法来改变动态权限的申请策略
    public String[] getRequiredPermissions() {
        return new String[]{
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO",
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getRequiredPermissions is called during creation, so an override must not depend on
        // fields that are set later.
        permissionHelper = new PermissionHelper(this, getRequiredPermissions());
        if (shouldCheckPermissions()) {
            checkPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "onRequestPermissionsResult");
        // When the helper reports that not every requested permission was granted, the denied path
        // is taken.
        if (!permissionHelper.allPermissionsGranted(permissions, grantResults)) {
            onPermissionsDenied();
        } else {
            onPermissionsGranted();
        }
    }

    /**
     * Defaults to false, so a subclass that needs the permissions must return true.
     */
    public boolean shouldCheckPermissions() {
        return false;
    }
}
