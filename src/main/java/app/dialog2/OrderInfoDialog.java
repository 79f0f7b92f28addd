/*
 * Bottom sheet that inflates a fixed order-info layout and offers only a close icon.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.draravia.ydd.R;

import com.flyco.dialog.widget.base.BottomBaseDialog;

public class OrderInfoDialog extends BottomBaseDialog<OrderInfoDialog> {

    private ImageView closeButton;

    public OrderInfoDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_order_info,null);
        closeButton = (ImageView)view.findViewById(R.id.closeImageView);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // The click handler is attached here, after onCreateView has produced the icon.
        closeButton.setOnClickListener(v->{
            dismiss();
        });
    }
}
