/*
 * A dialog built on the UI kit's base dialog, whose window is given a system overlay type so it
 * can appear above other apps. It cannot be cancelled with back or by tapping outside, and it
 * takes 75% of the screen width. showIfPermitted checks the draw-over-other-apps permission first
 * and opens the settings page for it when the permission is missing.
 */
package app.chat.action;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.tencent.qcloud.tim.uikit.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class OverlayPermissionDialog extends TUIKitDialog {

    public Context context;

    public OverlayPermissionDialog(Context context) {
        super(context);
        this.context = context;
        builder();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // From Android O, TYPE_APPLICATION_OVERLAY replaces the deprecated TYPE_SYSTEM_ALERT for
        // overlay windows, so the window type is chosen by SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        dialog.getWindow().setAttributes(layoutParams);
        setCancelable(false);
        setCancelOutside(false);
        setDialogWidth(0.75f);
    }

    /**
     * Returns true only when this call actually shows the dialog. It returns false when the
     * permission is missing or the dialog is already visible.
     */
    public boolean showIfPermitted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                // 如果判断没有权限，跳转权限开启界面
                ToastUtil.toastLongMessage("请打开设置“允许显示在其他应用的上层”选项");
                Intent intent =new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // NEW_TASK is required when starting an activity from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // The dialog is not shown on this path, and nothing here retries after the user
                // comes back from settings.
                return false;
            } else {
                if (!dialog.isShowing()) {
                    super.show();
                    return true;
                }
                return false;
            }
        } else {
            if (!dialog.isShowing()) {
                super.show();
                return true;
            }
            return false;
        }
    }

}
