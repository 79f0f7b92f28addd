/*
 * Supplies the permission library's Rationale callback, showing a dialog that lists the requested
 * permissions by readable name. The user then resumes or cancels the pending request. The title is
 * fixed at construction, and the shown dialog is kept so dismiss can close it later.
 */
package app.call.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.draravia.ydd.R;

import app.ui.stack.ActivityStackManager;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class PermissionRationaleDialog implements Rationale<List<String>> {
    public AlertDialog dialog;
    public String title;

    public PermissionRationaleDialog(String title) {
        this.title = title;
    }

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        // Permission names are converted to readable text and joined one per line into the prompt
        // string.
        String message = context.getString(R.string.message_permission_call_prompt, TextUtils.join("\n", Permission.transformText(context,
                permissions)));
        // Built on the top activity from the stack manager rather than the passed context;
        // setCancelable(false) means back or an outside tap cannot close it without a choice.
        dialog = (new AlertDialog.Builder(ActivityStackManager.getInstance().getTopActivity())
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.sure_label, (dialogInterface, which) -> {
                    // Resumes the paused permission request.
                    executor.execute();
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
                    // Aborts the request, so the library reports it as not granted.
                    executor.cancel();
                })
                .show());
    }

    public void dismiss() {
        // The guard makes dismiss harmless before any showRationale call or after the dialog has
        // already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
