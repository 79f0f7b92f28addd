// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions), which no registry here serves: the
// check and the request go through Android's runtime permissions; the request runs in a headless
// fragment on the activity, which hands the result to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = denied(context, permissions);
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
        } else if (!(context instanceof Activity)) {
            callback.onDenied(denied, false);
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions.toArray(new String[0]);
            fragment.callback = callback;
            ((Activity) context).getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        return denied(context, Arrays.asList(permissions)).isEmpty();
    }

    public static void startPermissionActivity(Activity activity, String... permissions) {
        startPermissionActivity((Context) activity, Arrays.asList(permissions));
    }

    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        startPermissionActivity((Context) activity, permissions);
    }

    /** Opens the app's page in the system settings, where the permissions can be granted by hand. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static final class RequestFragment extends Fragment {
        String[] permissions;
        OnPermissionCallback callback;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    never |= !shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
