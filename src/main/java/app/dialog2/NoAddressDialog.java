/*
 * Centred dialog at a 0.72 width scale with one tappable address line that reports clicks through
 * AddressListener.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draravia.ydd.R;

import com.flyco.dialog.widget.base.BaseDialog;

public class NoAddressDialog extends BaseDialog<NoAddressDialog> {
    private TextView addressView;
    private AddressListener listener;


    public NoAddressDialog(Context context) {
        super(context);

    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_obligation_no_address, null);
        addressView = (TextView)view.findViewById(R.id.dialog_obligation_set_address);
        widthScale(0.72f);
        return view;
    }

    @Override
    public void setUiBeforShow() {

        // The callback and the dismissal both happen only when a listener is set. With none, a tap
        // does nothing and the dialog stays open.
        addressView.setOnClickListener(v ->{
            if (listener != null) {
                listener.onAddressClick();
                dismiss();
            }
        });

    }

    public void setListener(AddressListener listener) {
        this.listener = listener;
    }

    public interface AddressListener {
        void onAddressClick();
    }
}
