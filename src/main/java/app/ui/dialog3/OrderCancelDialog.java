/*
 * Shows a non-cancellable order dialog whose text depends on type. Type 1 shows a cancel prompt
 * with the order name in red, type 2 a refuse prompt, and type 3 an upcoming-service prompt with a
 * different icon. onCreateView inflates the layout and finds the views, then setUiBeforShow fills
 * them and wires the buttons. setOrderName and setListener must therefore be called before showing
 * for their values to be used.
 */
package app.ui.dialog3;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;

/**
 * 取消订单弹窗
 */
public class OrderCancelDialog extends BaseDialog<OrderCancelDialog> {
    public TextView contentView;
    public TextView titleView;
    public TextView sureButton;
    public TextView cancelButton;
    /**
     * Optional; each button calls it only when it is set.
     */
    public OnCancelListener listener;
    /**
     * Appended after the type 1 and type 3 descriptions; a null name is concatenated as the text
     * null.
     */
    public String orderName;
    public int type; //1取消订单 2拒绝(接单) 3即将开始服务
    public ImageView iconView; //图标
    public final static int TYPE_CANCEL = 1; //点单，取消订单
    public final static int TYPE_REFUSE = 2; //接单，拒绝服务
    public final static int TYPE_SERVICE_SOON = 3; //提示即将开始服务

    public OrderCancelDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_order_cancel, null);
        sureButton = view.findViewById(R.id.confirmTvSure);
        cancelButton = view.findViewById(R.id.confirmTvCancel);
        contentView = view.findViewById(R.id.confirm_content);
        titleView = view.findViewById(R.id.confirm_title);
        iconView = view.findViewById(R.id.ivIcon);
        // The dialog is 0.9 of the screen width.
        widthScale(0.9f);
        return view;
    }

    @Override
    public void setUiBeforShow() {

        // Colors from offset 6 to the end, so the order name and the appended suffix are both red;
        // setSpan throws if the text is shorter than 6 characters.
        if(type == TYPE_CANCEL) {
            String content = mContext.getString(R.string.order_cancel_desc) + orderName + "开始";
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f93b3b"));
            spannableString.setSpan(colorSpan, 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannableString);
            titleView.setText(mContext.getString(R.string.order_cancel_title));
        }

        // Text only; the icon keeps its layout default.
        if(type == TYPE_REFUSE) {
            contentView.setText(mContext.getString(R.string.order_refuse_desc));
            titleView.setText(mContext.getString(R.string.order_refuse_title));
        }

        // Like type 1, but the span stops two characters early, leaving the two-character suffix
        // uncolored, and the icon is replaced.
        if(type == TYPE_SERVICE_SOON) {
            String content = mContext.getString(R.string.order_service_soon_desc) + orderName + "开始";
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f93b3b"));
            spannableString.setSpan(colorSpan, 6, spannableString.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannableString);
            titleView.setText(mContext.getString(R.string.order_service_soon_title));
            iconView.setImageResource(R.drawable.icon_order_dark_right);
        }

        // Back presses and outside taps do not close it, so from the dialog itself only the two
        // buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The listener runs first, then the dialog dismisses whether or not a listener is set.
        sureButton.setOnClickListener(v -> {
            if ( listener != null ) {
                listener.onConfirm();
            }
            dismiss();
        });

        cancelButton.setOnClickListener(v -> {
            if ( listener != null ) {
                listener.onCancel();
            }
            dismiss();
        });
    }

    public void setListener( OnCancelListener listener ) {
        this.listener = listener;
    }

    public interface OnCancelListener {
        void onConfirm();
        void onCancel();
    }
}
