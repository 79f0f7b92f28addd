/*
 * Shows a bottom sheet of a user's gifts and lets the viewer send a gift through ChatManager. The
 * constructor captures the top activity and calls toggleDialog, which builds the layer and shows
 * it unless it is already showing. When the view is bound, the gift data fills a flexbox with one
 * image-and-count cell per gift, or shows a tips text if there are none. The send button passes
 * the stored chatInfo to ChatManager and queues the send on the main thread.
 */
package app.live.dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.utils.ChatManager;
import com.draravia.fruit.utils.RadiusUtils;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import com.draravia.fruit.anylayer.DialogAnimation;
import com.draravia.fruit.anylayer.AnyLayer;
import app.ui.stack.ActivityStackManager;
import app.util.ImageLoader;

import java.util.Locale;

public class GiftDialog {
    public DialogLayer dialog;
    public Activity activity;
    /**
     * Passed to ChatManager.setChatInfo on every send tap, so each GiftDialog sends in the chat
     * context it was created with.
     */
    public final String chatInfo;

    public GiftDialog(String chatInfo, OtherDetailBean.ResBean.GiftBean gift_data) {
        this.chatInfo = chatInfo;
        // Read before toggleDialog because the layer and every view built in fillGiftPanel use
        // this activity as their context.
        this.activity = ActivityStackManager.getInstance().getTopActivity();
        toggleDialog(gift_data);
    }

    private void toggleDialog(OtherDetailBean.ResBean.GiftBean gift_data) {
        // toggleDialog is private and only called from the constructor, so this check always
        // passes and the layer is built once per instance.
        if (dialog == null) {
            DialogAnimation animatorFactory = new DialogAnimation();
            dialog = AnyLayer.dialog(activity)
                    .contentView(R.layout.dialog_gift)
                    .fullWidth()
                    .gravity(Gravity.BOTTOM)
                    .contentAnimator(animatorFactory)
                    .swipeDismiss(8);
            // The binder captures gift_data from this call, so the panel reflects the data given
            // to the constructor.
            dialog.bindView(holder -> {
                TextView tv_gift_tips = holder.findViewById(R.id.tv_gift_tips);
                FlexboxLayout fl_gift_panel = holder.findViewById(R.id.fl_gift_panel);
                //填充礼物面板
                fillGiftPanel(tv_gift_tips, fl_gift_panel, gift_data);
            });
            // Only tv_send_gift is registered for clicks, and the handler does not itself dismiss
            // the layer.
            dialog.onClick((dialog, targetView) -> {
                sendGift3();
            }, new int[]{R.id.tv_send_gift});
        }
        if (dialog.isShowing()) {
            hideDialog();
        } else {
            showDialog();
        }
    }

    private void sendGift3() {
        // Chat info is set before the send is queued, and the activity for sendGift is looked up
        // when the posted task runs rather than now.
        ChatManager.getInstance().setChatInfo(chatInfo);
        YddApp.postOnMainThread(() -> {
            ChatManager.getInstance().sendGift(ActivityStackManager.getInstance().getTopActivity());
        });

    }

    private void showDialog() {
        dialog.show();
    }



    //填充礼物面板
    private void fillGiftPanel(TextView tv_gift_tips, FlexboxLayout fl_gift_panel, OtherDetailBean.ResBean.GiftBean resBean) {
        // A null bean or a total of 0 or less shows the tips and hides the panel; a total of 3
        // hides the tips and shows the panel.
        tv_gift_tips.setVisibility(resBean == null || resBean.getTotal() <= 0 ? View.VISIBLE : View.GONE);
        fl_gift_panel.setVisibility(resBean == null || resBean.getTotal() <= 0 ? View.GONE : View.VISIBLE);
        // Old cells are cleared before the early return, so a rebind never stacks duplicates and
        // an empty result leaves the panel empty.
        fl_gift_panel.removeAllViews();
        if (resBean == null || resBean.getTotal() <= 0) {
            return;
        }

        // Each gift becomes a square cell sized by dp_66 with left and bottom margins. It holds a
        // centred image sized by dp_58 with dp_4 padding, and a count badge aligned to the cell's
        // top right.
        for (OtherDetailBean.ResBean.GiftBean.GiftListBean list : resBean.getGift_list()) {
            RelativeLayout relativeLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.dp_66), activity.getResources().getDimensionPixelSize(R.dimen.dp_66));
            layoutParams.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.dp_12), 0, 0, activity.getResources().getDimensionPixelSize(R.dimen.dp_10));
            relativeLayout.setLayoutParams(layoutParams);

            ImageView imageView = new ImageView(activity);
            RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.dp_58), activity.getResources().getDimensionPixelSize(R.dimen.dp_58));
            imageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(imageViewLayoutParams);
            imageView.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.dp_4), activity.getResources().getDimensionPixelSize(R.dimen.dp_4), activity.getResources().getDimensionPixelSize(R.dimen.dp_4), activity.getResources().getDimensionPixelSize(R.dimen.dp_4));
            ImageLoader.load(imageView, list.getGift_picture(), 0, -1);

            TextView textView = new TextView(activity);
            RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textViewLayoutParams.setMargins(0, 0, activity.getResources().getDimensionPixelSize(R.dimen.dp_4), 0);
            textView.setLayoutParams(textViewLayoutParams);
            textView.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.dp_8), 0, activity.getResources().getDimensionPixelSize(R.dimen.dp_8), 0);
            // getDimensionPixelSize already converts to pixels, so the size is applied as
            // COMPLEX_UNIT_PX to avoid scaling it twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.sp_11));
            textView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            // The badge reads "x" plus the count, so number 5 gives "x5".
            textView.setText(String.format(Locale.CHINA, "x%d", list.getNumber()));
            RadiusUtils.init(activity)
                    .setColors(new String[]{"#FC4F7C", "#FD785F"})
                    .setEnableRipple(false)
                    .setRadii(R.dimen.dp_8, R.dimen.dp_16, R.dimen.dp_8, R.dimen.dp_16)
                    .setView(textView);

            relativeLayout.addView(imageView);
            relativeLayout.addView(textView);

            fl_gift_panel.addView(relativeLayout);
        }
    }

    private void hideDialog() {
        dialog.dismiss();
    }

}
