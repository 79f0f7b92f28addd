/*
 * Shows a yes/no confirmation with an optional title and body and reports the choice to an
 * OrderConfirmListener. Both buttons call the listener, if there is one, and then dismiss. Back
 * presses and outside taps do nothing, so the user must pick a button to close it.
 */
package app.ui.dialog3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draravia.ydd.R;

import com.flyco.dialog.widget.base.BaseDialog;

public class OrderConfirmDialog3 extends BaseDialog<OrderConfirmDialog3> {

    public final String message;
    public final String content;
    public TextView okButton;
    public TextView cancelButton;
    /**
     * May be null, in which case the buttons only close the dialog.
     */
    public OrderConfirmListener listener;

    public OrderConfirmDialog3(Context context, String message, String content, OrderConfirmListener listener) {
        super(context);
        this.message = message;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Shows the accept question with no body and no listener, so either button simply dismisses
     * it.
     */
    public static void showOrderConfirm(Context context) {
        OrderConfirmDialog3 dialog = new OrderConfirmDialog3(context, "确定要接单吗?", "",null);
        dialog.show();
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_game_confirm, null);
        TextView tvTitle = inflate.findViewById(com.mengyuan.android.R.id.tv_title);
        TextView tvContent = inflate.findViewById(com.mengyuan.android.R.id.tv_content);
        okButton = inflate.findViewById(com.mengyuan.android.R.id.btn_ok);
        cancelButton = inflate.findViewById(com.mengyuan.android.R.id.btn_cancel);
        widthScale(0.95f);
        // A null or empty title or body hides its TextView instead of leaving a blank gap.
        if (TextUtils.isEmpty(message)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(message);
        }
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        okButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmed();
            }
            dismiss();
        });

        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelled();
            }
            dismiss();
        });
    }
}
