/*
 * Shows a dialog at 80% of the screen width with a close icon and an authorize button. The button
 * asks the package manager whether the package named in the lookup is installed. It then opens url
 * through TaobaoOpener, in native mode if the package is installed and automatic mode otherwise,
 * and dismisses either way. Listeners are attached in setUiBeforShow, after onCreateView has found
 * the views.
 */
package app.ui.dialog3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.baichuan.android.trade.model.OpenType;
import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;

import app.floating.TaobaoOpener;

/**
 *授权弹窗
 */

public class TaobaoAuthDialog extends BaseDialog<TaobaoAuthDialog> {
    public ImageView closeImageView;
    public Button authButton;
    public String url;

    public TaobaoAuthDialog(Context context,String url) {
        super(context);
        this.url=url;
    }

    @Override
    public View onCreateView() {
        widthScale(0.80f);
        View view = View.inflate(mContext, R.layout.dialog_taobao_authorization, null);
        closeImageView = view.findViewById(R.id.closeImageView);
        authButton = view.findViewById(R.id.btn_find);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        closeImageView.setOnClickListener(view -> dismiss());

        authButton.setOnClickListener(view -> {
            // Stays null when the lookup throws NameNotFoundException, which selects the Auto
            // branch below.
            PackageInfo taoInfo = null;
            try {
                taoInfo = mContext.getPackageManager().getPackageInfo("com.taobao.taobao",
                        0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            TaobaoOpener opener=new TaobaoOpener();
            if (taoInfo==null){
                // The cast requires the dialog to have been created with an Activity context.
                opener.openTaobaoUrl((Activity) mContext,url, OpenType.Auto);
            }else {
                opener.openTaobaoUrl((Activity) mContext,url, OpenType.Native);
            }
            dismiss();
        });
    }
}
