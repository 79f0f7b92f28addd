/*
 * Shows a non-cancelable alert that lists the requested permissions by their readable names. The
 * user's choice either resumes the pending permission request through the executor or cancels it.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.draravia.commlib.R;

import app.ui.stack.ActivityStackManager;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * 因权限不足,显示提示对话框,说明所需的权限
 */
public class PermissionRationaleDialog implements Rationale<List<String>> {
    @Override
    public void showRationale(Context context, List<String> data, RequestExecutor executor) {

        // Turns raw permission strings into display names, so the message lists them one per line.
        List<String> permissionNames = Permission.transformText(context, data);

        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", permissionNames));

        // Attaches to the top tracked activity rather than the passed context; when the stack
        // manager has no live top activity, the builder receives null.
        new AlertDialog.Builder(ActivityStackManager.getInstance().getTopActivity())
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(R.string.sure_label, (dialog, which) -> executor
                        .execute())
                .setNegativeButton(R.string.cancel, (dialog, which) -> executor.cancel())
                .show();
    }
}
