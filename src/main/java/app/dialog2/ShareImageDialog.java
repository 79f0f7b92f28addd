/*
 * Dialog that shows one share image loaded from a URL and offers WeChat, WeChat Moments and, when
 * shareType is 1, QQ as share targets. Glide loads the bitmap asynchronously and sizes the image
 * view when it arrives. Each target button passes the same image URL and its SHARE_MEDIA value to
 * the listener, then closes the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.ydd.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.dialog.widget.base.BaseDialog;

public class ShareImageDialog extends BaseDialog<ShareImageDialog> {
    public ImageView closeIv;
    public ImageView shareImageView;
    public TextView wxTv;
    public TextView wxCircleTv;
    public TextView qqTv;
    public OnShareChannelListener listener;
    /**
     * A value of 1 shows the QQ button and any other value hides it; the constructor always
     * replaces this default.
     */
    public int shareType = 1;
    public String imageUrl;

    public ShareImageDialog(Context context, String imageUrl, int shareType) {
        super(context);
        this.imageUrl = imageUrl;
        this.shareType = shareType;
    }


    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_share_img, null);
        closeIv = inflate.findViewById(com.mengyuan.android.R.id.iv_close);
        shareImageView = inflate.findViewById(R.id.iv_share_image);
        qqTv = inflate.findViewById(R.id.tv_qq);
        wxTv = inflate.findViewById(R.id.tv_wx);
        wxCircleTv = inflate.findViewById(R.id.tv_wx_circle);
        if (shareType == 1) {
            qqTv.setVisibility(View.VISIBLE);
        } else {
            qqTv.setVisibility(View.GONE);
        }
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        closeIv.setOnClickListener(view -> dismiss());
        // Loaded with the application context, so the request is not tied to this dialog. The
        // image appears only once onResourceReady runs.
        Glide.with(BaseApplication.getAppContext()).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ViewGroup.LayoutParams lp = shareImageView.getLayoutParams();
                // The height is the screen height minus 180 dp in pixels. For example, at 2000 px
                // and density 3.0 that is 2000 - 540 = 1460 px, and the cast drops any fraction.
                lp.height = (int) (SystemUtils.getScreenHeight() - SystemUtils.getDensity(BaseApplication.getAppContext()) * 180.0F);
                shareImageView.setLayoutParams(lp);
                shareImageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        // dismiss runs even when no listener is set, so a tap on any target always closes the
        // dialog.
        wxTv.setOnClickListener(v -> {
            if (listener != null)
                listener.onShare(imageUrl, SHARE_MEDIA.WEIXIN);
            dismiss();
        });
        wxCircleTv.setOnClickListener(v -> {
            if (listener != null)
                listener.onShare(imageUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
            dismiss();
        });
        qqTv.setOnClickListener(v -> {
            if (listener != null)
                listener.onShare(imageUrl, SHARE_MEDIA.QQ);
            dismiss();
        });
    }

    public void setListener(OnShareChannelListener listener) {
        this.listener = listener;
    }

    public interface OnShareChannelListener {
        void onShare(String imageUrl, SHARE_MEDIA media);
    }
}
