/*
 * Handles permanently denied runtime permissions with AndPermission. A non-cancelable dialog lists
 * the denied permissions, and its positive button opens the app's permission settings page.
 */
package app.floating;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.draravia.ydd.R;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class PermissionDialogs {

    /**
     * Passed with the settings launch so the calling activity can match the return by this code.
     */
    public static final int REQUEST_CODE = 256;

    public static void showPermissionDeniedDialog(Activity activity, List<String> deniedPermissions) {

        // Permission.transformText turns the permission strings into readable names, which are
        // joined one per line into the resource message.
        String message = activity.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(activity, deniedPermissions)));

        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(R.string.setting, (dialog, which) -> requestPermissions(activity))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void requestPermissions(Activity activity) {
        AndPermission.with(activity)
                .runtime()
                .setting()
                .start(REQUEST_CODE);
    }
}
