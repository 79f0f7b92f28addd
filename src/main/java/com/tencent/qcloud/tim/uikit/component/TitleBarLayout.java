package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

/**
 * The chat page's title bar: back and info icons, the title, the unread count at the left, the two
 * avatars with the intimacy badge between them, and a background picture.
 */
public class TitleBarLayout extends RelativeLayout implements ITitleBarLayout {
    /** How the open chat was loaded: 1 a chat page, 2 a game chat. */
    public static int LoadMode = 1;

    private final AppCompatImageView mBackground;
    private final LinearLayout mLeftGroup;
    private final LinearLayout mRightGroup;
    private final ImageView mBackIcon;
    private final ImageView mRightIcon;
    private final TextView mLeftNoReading;
    private final TextView mLeftTitle;
    private final TextView mCenterTitle;
    private final TextView mRightTitle;
    private final RelativeLayout mRlimageLeft;
    private final RelativeLayout mRlimageRight;
    private final ImageView mRlImageLeftIv;
    private final ImageView mRlImageRightIv;
    private final ImageView mHeartToHreart;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackground = new AppCompatImageView(context);
        mBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLeftGroup = new LinearLayout(context);
        mLeftGroup.setGravity(Gravity.CENTER_VERTICAL);
        mBackIcon = new ImageView(context);
        mLeftGroup.addView(mBackIcon);
        mLeftNoReading = new TextView(context);
        mLeftNoReading.setVisibility(GONE);
        mLeftGroup.addView(mLeftNoReading);
        mLeftTitle = new TextView(context);
        mLeftGroup.addView(mLeftTitle);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftGroup, left);

        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setGravity(Gravity.CENTER);
        mCenterTitle = new TextView(context);
        middle.addView(mCenterTitle);
        LinearLayout avatars = new LinearLayout(context);
        avatars.setGravity(Gravity.CENTER);
        mRlimageLeft = new RelativeLayout(context);
        mRlImageLeftIv = new ImageView(context);
        mRlimageLeft.addView(mRlImageLeftIv);
        avatars.addView(mRlimageLeft);
        mHeartToHreart = new ImageView(context);
        avatars.addView(mHeartToHreart);
        mRlimageRight = new RelativeLayout(context);
        mRlImageRightIv = new ImageView(context);
        mRlimageRight.addView(mRlImageRightIv);
        avatars.addView(mRlimageRight);
        middle.addView(avatars);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        center.addRule(CENTER_IN_PARENT);
        addView(middle, center);

        mRightGroup = new LinearLayout(context);
        mRightGroup.setGravity(Gravity.CENTER_VERTICAL);
        mRightTitle = new TextView(context);
        mRightGroup.addView(mRightTitle);
        mRightIcon = new ImageView(context);
        mRightGroup.addView(mRightIcon);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightGroup, right);
    }

    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftGroup.setOnClickListener(listener);
    }

    @Override
    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightGroup.setOnClickListener(listener);
    }

    @Override
    public void setTitle(String title, POSITION position) {
        switch (position) {
            case LEFT:
                mLeftTitle.setText(title);
                break;
            case RIGHT:
                mRightTitle.setText(title);
                break;
            default:
                mCenterTitle.setText(title);
                break;
        }
    }

    /** The title bar's background picture. */
    public void setAppCompatImageView(int resId) {
        mBackground.setImageResource(resId);
    }

    @Override
    public LinearLayout getLeftGroup() {
        return mLeftGroup;
    }

    @Override
    public LinearLayout getRightGroup() {
        return mRightGroup;
    }

    @Override
    public ImageView getBackIcon() {
        return mBackIcon;
    }

    @Override
    public ImageView getRightIcon() {
        return mRightIcon;
    }

    /** Count of unread messages of other chats, beside the back icon. */
    public TextView getLeftNoReading() {
        return mLeftNoReading;
    }

    public RelativeLayout getRlimageLeft() {
        return mRlimageLeft;
    }

    public RelativeLayout getRlimageRight() {
        return mRlimageRight;
    }

    public ImageView getRlImageLeftIv() {
        return mRlImageLeftIv;
    }

    public ImageView getRlImageRightIv() {
        return mRlImageRightIv;
    }

    /** The intimacy badge between the two avatars. */
    public ImageView getHeartToHreart() {
        return mHeartToHreart;
    }
}
