/*
 * Shows a one-button message dialog. Title, content and confirm text are stored by plain setters
 * and copied into the views only in onCreate, so they must be set before the dialog is first
 * shown; later setter calls don't change the views. The nested Builder gathers the same values
 * plus a dismiss listener and holds the activity weakly. Its show() builds and shows a fresh
 * dialog on the activity's UI thread, or does nothing once the activity is gone. Tapping confirm
 * dismisses the dialog.
 */
package app.permission2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.draravia.ydd.R;

import java.lang.ref.WeakReference;

public class HintDialog extends Dialog implements View.OnClickListener {

    public TextView contentView;
    public TextView confirmButton;
    public TextView titleView;
    public String title;
    public String content;
    public String confirmText;

    /**
     * Uses the module's hint dialog theme by default.
     */
    public HintDialog(@NonNull Context context) {
        this(context, R.style.MlvbRtmpRoomDialogTheme);
    }

    public HintDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is given this listener, so the check guards against other views.
        if (v == confirmButton) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlvb_layout_rtmproom_hint_dialog);
        contentView = findViewById(R.id.mlvb_rtmproom_hint_dialog_content);
        confirmButton = findViewById(R.id.mlvb_btn_rtmproom_hint_dialog_confirm);
        titleView = findViewById(R.id.mlvb_tv_rtmproom_hint_dialog_title);
        // With no confirm text, the layout's own button label stays.
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
        confirmButton.setOnClickListener(this);
        // A null title or content leaves the TextView empty.
        titleView.setText(title);
        contentView.setText(content);
    }

    public static class Builder {

        public String confirmText;
        public DialogInterface.OnDismissListener dismissListener;
        public String title;
        public String content;
        public WeakReference<Activity> activityRef;

        public Builder(Activity activity) {
            this(activity, null, null);
        }

        /**
         * The int is a string resource id resolved at once, so activity must be non-null here,
         * unlike in show().
         */
        public Builder(Activity activity, int title) {
            this(activity, null, null);
            setTitle(activity.getString(title));
        }

        public Builder(Activity activity, String title, String content) {
            this.title = title;
            this.content = content;
            activityRef = new WeakReference<>(activity);
        }

        public static HintDialog build(Builder builder) {
            return builder.buildDialog();
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        private HintDialog buildDialog() {
            // build() must run while the activity is alive, since the dialog is created with
            // whatever the weak reference returns; show() checks this first.
            HintDialog hintDialog = new HintDialog(activityRef.get());
            hintDialog.setTitle(title);
            hintDialog.setContent(content);
            hintDialog.setOnDismissListener(dismissListener);
            hintDialog.setConfirmText(confirmText);
            return hintDialog;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public void show() {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // runOnUiThread runs the task at once when already on the UI thread and otherwise
            // posts it, so show() may be called from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each call builds a new dialog, so calling show() twice shows two dialogs.
                    build(Builder.this).show();
                }
            });
        }
    }
}
