/*
 * Offers WeChat and WeChat moments as share targets for a fixed text given at construction,
 * passing the text and the chosen target to an optional ShareCallback and then closing. The
 * background is not dimmed.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util.DebouncedClickListener;

public class WxShareDialog extends BaseDialog<WxShareDialog> {


    public TextView wxButton;
    public TextView wxCircleButton;
    public ShareCallback listener;
    public String shareContent;

    public WxShareDialog(Context mContext, String shareContent) {
        super(mContext);
        this.shareContent = shareContent;
    }

    @Override
    public View onCreateView() {
        final View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_wx_share, null);
        wxButton = (TextView) inflate.findViewById(R.id.tv_wx);
        wxCircleButton = (TextView) inflate.findViewById(R.id.tv_wx_circle);
        dimEnabled(false);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Taps arrive through onValidClick of DebouncedClickListener; the dialog closes after the
        // callback even when no listener is set.
        wxButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onValidClick(View v) {
                if (listener != null) {
                    listener.onShare(shareContent, SHARE_MEDIA.WEIXIN);
                }
                dismiss();
            }
        });

        wxCircleButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onValidClick(View v) {
                if (listener != null) {
                    listener.onShare(shareContent, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                dismiss();
            }
        });

    }


    /**
     * Set this before the dialog is used; without it a tap only closes the dialog.
     */
    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    public interface ShareCallback {
        void onShare(String context, SHARE_MEDIA shareMedia);
    }
}
