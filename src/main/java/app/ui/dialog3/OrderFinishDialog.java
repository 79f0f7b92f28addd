/*
 * Shows a non-cancellable dialog asking to confirm that an order is finished. The body comes from
 * order_sure_desc and is colored red from offset 19 to its end. Each button calls the optional
 * listener's matching method and then dismisses.
 */
package app.ui.dialog3;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;

/**
 * 订单完成弹窗
 */
public class OrderFinishDialog extends BaseDialog<OrderFinishDialog> {
    public TextView contentView;
    public TextView sureButton;
    public TextView cancelButton;
    /**
     * Optional; without it the buttons only dismiss.
     */
    public OnConfirmListener listener;


    public OrderFinishDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_confirm_finish, null);
        sureButton = view.findViewById(R.id.confirmTvSure);
        cancelButton = view.findViewById(R.id.confirmTvCancel);
        contentView = view.findViewById(R.id.confirm_content);
        // The dialog is 0.9 of the screen width.
        widthScale(0.9f);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        String content = mContext.getString(R.string.order_sure_desc);
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f93b3b"));
        // setSpan throws if the resource string is shorter than 19 characters, since the start
        // would be past the end.
        spannableString.setSpan(colorSpan, 19, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableString);

        // Back presses and outside taps are ignored, leaving the two buttons to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        sureButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });

        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
