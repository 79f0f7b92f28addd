package app.floating;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.draravia.ydd.R;

import app.permission.request.PermissionRequest;
import app.permission.request.names.PermissionNames;

import java.util.List;

/**
 * Shows the "always denied" dialog and opens the permission request.
 */
public class PermissionDialogs {

    /**
     * Callers match this code in their activity result to detect the return.
     */
    public static final int REQUEST_CODE = 256;

    public static void showPermissionDeniedDialog(Activity activity, List<String> deniedPermissions) {

        // Denied permissions are listed by display name, one per line.
        String message = activity.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", PermissionNames.toDisplayNames(activity, deniedPermissions)));

        // Not cancelable, so the user has to choose settings or cancel.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(R.string.setting, (dialog, which) -> requestPermissions(activity))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void requestPermissions(Activity activity) {
        PermissionRequest.with(activity)
                .request()
                .setting()
                .start(REQUEST_CODE);
    }
}
