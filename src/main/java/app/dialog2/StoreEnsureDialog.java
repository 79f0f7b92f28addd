/*
 * Asks the user to confirm a store (type 1) or a delivery choice (type 2), filling the message
 * from a string template and the given name. The check box writes a preference whose key depends
 * on the type, and the buttons report onSure or onCancel to an optional EnsureListener before
 * closing. Touching outside the dialog does not close it.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.R;

import app.util.SpUtils;

public class StoreEnsureDialog extends BaseDialog<StoreEnsureDialog> {
    public Context context;
    public EnsureListener listener;
    public String storeName;
    public String deliveryName;
    public ImageView closeView;
    public CheckBox reminderCheck;
    public RadiusTextView cancelButton;
    public TextView reminderText;
    public RadiusTextView sureButton;
    public int type;

    public StoreEnsureDialog(Context mContext, int type,String storeName,String deliveryName) {
        super(mContext);
        this.storeName = storeName;
        this.context = mContext;
        this.type = type;
        this.deliveryName = deliveryName;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(context, R.layout.dialog_store_ensure, null);
        closeView = inflate.findViewById(R.id.store_ensure_iv_close);
        reminderCheck = inflate.findViewById(R.id.dialog_store_cb_reminder);
        cancelButton = inflate.findViewById(R.id.dialog_store_rtv_cancel);
        reminderText = inflate.findViewById(R.id.dialog_store_tv_reminder);
        sureButton = inflate.findViewById(R.id.dialog_store_rtv_sure);
        TextView storeView = inflate.findViewById(R.id.dialog_store_tv_store);
        // Any type other than 1 or 2 leaves both texts as the layout defines them.
        if (type == 1){
            storeView.setText(String.format(context.getResources().getString(R.string.dialog_store_store_name),storeName));
            reminderText.setText(context.getResources().getString(R.string.dialog_store_reminder));
        } else if (type == 2){
            storeView.setText(String.format(context.getResources().getString(R.string.dialog_store_delivery_name),deliveryName));
            reminderText.setText(context.getResources().getString(R.string.dialog_store_delivery));
        }
        setCanceledOnTouchOutside(false);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

        // Unlike the cancel button, the close icon closes the dialog only when a listener is set;
        // without one the tap does nothing.
        closeView.setOnClickListener(v -> {
            if (listener != null){
                listener.onCancel();
                dismiss();
            }
        });
        reminderCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (type == 1) {
                // The stored value is the inverse of the box: checking it saves false under
                // store_dialog_reminder and unchecking saves true, and each type has its own key,
                // so the two choices are remembered separately.
                SpUtils.putBoolean(BaseApplication.getAppContext(), "store_dialog_reminder", !isChecked);
            } else if (type == 2){
                SpUtils.putBoolean(BaseApplication.getAppContext(), "store_dialog_delivery", !isChecked);
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (listener != null){
                listener.onCancel();
            }
            // Closes whether or not a listener is set.
            dismiss();
        });

        sureButton.setOnClickListener(v -> {
            if (listener != null){
                listener.onSure();
            }
            dismiss();
        });
    }

    /**
     * Without this call the cancel and confirm buttons only close the dialog.
     */
    public void setListener(EnsureListener listener) {
        this.listener = listener;
    }

    public interface EnsureListener{
        void onSure();
        void onCancel();
    }
}
