/*
 * Shows a store's image, name, join-limit text and QR code on one card, and shares that card as an
 * image. A tap on either WeChat target captures the card layout as a bitmap and passes it with the
 * chosen target to the ShareListener; with no listener set, the tap just closes the dialog. The
 * listener comes from setListener, and the context must be an Activity because it is cast when
 * sharing.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util.ImageLoader;
import app.util.CommonUtils;

public class ShareDialog extends BaseDialog<ShareDialog> {

    public ImageView storeImage;
    public String imageUrl;
    public TextView storeNameText;
    public TextView joinLimitView;
    public String storeName;
    public ImageView qrcodeImage;
    public String qrcodeUrl;
    public View contentLayout;
    public TextView wxButton;
    public TextView wxCircleButton;
    public TextView qqButton;
    public ImageView closeButton;
    public String joinLimitText;
    public ShareListener listener;

    public ShareDialog(Context mContext, String storeImageUrl, String storeName, String qrcodeUrl,String joinLimit) {
        super(mContext);
        this.imageUrl = storeImageUrl;
        this.storeName = storeName;
        this.qrcodeUrl = qrcodeUrl;
        this.joinLimitText = joinLimit;
    }

    @Override
    public View onCreateView() {
        final View inflate = View.inflate(mContext, R.layout.dialog_home_share, null);
        storeImage = (ImageView) inflate.findViewById(R.id.iv_store_img);
        storeNameText = (TextView) inflate.findViewById(R.id.tv_store_name);
        contentLayout = inflate.findViewById(R.id.layout_content);
        joinLimitView = (TextView) inflate.findViewById(R.id.tv_join_limit);
        qrcodeImage = (ImageView) inflate.findViewById(R.id.iv_store_qrcode);
        qqButton = (TextView) inflate.findViewById(R.id.tv_qq);
        wxButton = (TextView) inflate.findViewById(R.id.tv_wx);
        wxCircleButton = (TextView) inflate.findViewById(R.id.tv_wx_circle);
        closeButton = (ImageView) inflate.findViewById(com.mengyuan.android.R.id.iv_close);
        ImageLoader.load(storeImage, imageUrl, R.drawable.goods_item_bg, R.drawable.goods_item_bg,5);
        ImageLoader.load(qrcodeImage, qrcodeUrl, R.drawable.goods_item_bg, R.drawable.goods_item_bg,0);
        storeNameText.setText(storeName);
        joinLimitView.setText(joinLimitText);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        closeButton.setOnClickListener(v -> dismiss());
        wxButton.setOnClickListener(v -> {
            if (listener != null) {
                // The card is captured when the button is tapped, so the picture holds whatever
                // contentLayout shows at that moment.
                Bitmap bitmap = CommonUtils.captureViewBitmap(contentLayout);
                listener.onShare((Activity) mContext, bitmap, SHARE_MEDIA.WEIXIN);
            }
            // Dismissal happens after onShare returns, whether or not a listener was set.
            dismiss();
        });

        wxCircleButton.setOnClickListener(v -> {
            if (listener != null) {
                Bitmap bitmap = CommonUtils.captureViewBitmap(contentLayout);
                listener.onShare((Activity) mContext, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
            dismiss();
        });

    }


    /**
     * Must be called before a share tap, since the constructor takes no listener.
     */
    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public interface ShareListener {

        /**
         * Receives the dialog's context as an Activity, the captured card bitmap and the chosen
         * target.
         */
        void onShare(Activity context, Bitmap bitmap, SHARE_MEDIA shareMedia);
    }
}
