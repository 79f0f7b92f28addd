/*
 * Shows a centered confirmation at 70% of screen width, telling the user how many lucky beans a
 * draw costs and that they are refunded if it does not succeed. Cancel dismisses the dialog;
 * confirm only calls the listener.
 */
package app.dialog2;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.draravia.ydd.R;

import com.flyco.dialog.widget.base.BaseDialog;

public class SplikeWarnDialog extends BaseDialog<SplikeWarnDialog> {

    public TextView tvCancel, tvSure;
    public long luckCoins;
    public OnWarnConfirmListener confirmListener;

    public SplikeWarnDialog(Context context, long luckCoins, OnWarnConfirmListener confirmListener) {
        super(context);
        this.luckCoins = luckCoins;
        this.confirmListener = confirmListener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.7f);
        View view = View.inflate(mContext, R.layout.dialg_splike_warn, null);
        tvCancel = view.findViewById(com.draravia.commlib.R.id.tv_cancel);
        tvSure = view.findViewById(R.id.tv_sure);
        TextView tvContent = view.findViewById(com.mengyuan.android.R.id.tv_content);
        // The bean count is wrapped in a red font tag and rendered through Html.fromHtml, so the
        // number stands out from the text around it.
        String content = "参与本次抽奖需要" + "<font color='#F93B3B'>" + luckCoins + "幸运豆</font>" + "若未成功幸运豆将退还至账户";
        tvContent.setText(Html.fromHtml(content));
        return view;
    }

    @Override
    public void setUiBeforShow() {
        tvCancel.setOnClickListener(view -> {
            this.dismiss();
        });

        // Confirm leaves the dialog open; the listener must dismiss it if needed.
        tvSure.setOnClickListener(view -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    public interface OnWarnConfirmListener {
        void onConfirm();
    }
}
