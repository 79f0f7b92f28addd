/*
 * Shows a dialog with the session user's avatar, a badge for the user's wealth level and a halo
 * animation that runs until the close button is tapped. onCreateView inflates the views and loads
 * the animation, and setUiBeforShow then fills in session data and starts the halo, so the second
 * relies on the first having run.
 */
package app.ui.dialog3;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.utils.NobleStatusUtils;

import app.floating.UserSession;
import app.util.ImageLoader;

public class BecomeKingDialog extends BaseDialog<BecomeKingDialog> implements View.OnClickListener {

    public ImageView avatarImage;
    public ImageView vipLevelImage;
    public LinearInterpolator interpolator;
    public Animation animation;
    public ImageView haloImage;

    public BecomeKingDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {

        View inflate = getLayoutInflater().inflate(R.layout.dialog_become_king, null);

        avatarImage = (ImageView) inflate.findViewById(R.id.iv_become_king_avatar);
        vipLevelImage = (ImageView) inflate.findViewById(R.id.iv_become_king_vip_level);
        haloImage = (ImageView) inflate.findViewById(R.id.iv_complete_material_title_halo);
        // Loaded once per view creation and reused each time setUiBeforShow starts the halo.
        animation = AnimationUtils.loadAnimation(getContext(),R.anim.anim_become_king);
        interpolator = new LinearInterpolator();


        inflate.findViewById(R.id.iv_close_become_king_dialog).setOnClickListener(this);

        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(0.85f);
        heightScale(0.7f);
        String avatar = UserSession.getAvatarUrl();
        ImageLoader.load(avatarImage,avatar, R.drawable.head_portrait, -1);
        // The noble head icon is chosen from the wealth level, not from a separate VIP field.
        int levelId = UserSession.getUserInfo().getWealth_level();
        NobleStatusUtils.setImageNobleHeadIcon(vipLevelImage, levelId);
        animation.setInterpolator(interpolator);

        if ( animation != null) {
            haloImage.startAnimation(animation);
        } else {
            haloImage.setAnimation(animation);
            haloImage.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_become_king_dialog:
                // Clears the halo's animation before dismissing so it is not left attached to the
                // view.
                haloImage.clearAnimation();
                dismiss();
                break;
        }
    }
}
