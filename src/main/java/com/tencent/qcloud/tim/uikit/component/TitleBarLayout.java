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

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

import app.floating.UserSession;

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
    private final RadiusTextView mLeftNoReading;
    private final TextView mLeftTitle;
    private final TextView mCenterTitle;
    private final TextView mRightTitle;
    private final RadiusRelativeLayout mRlimageLeft;
    private final RadiusRelativeLayout mRlimageRight;
    private final ImageView mRlImageLeftIv;
    private final ImageView mRlImageRightIv;
    private final ImageView mHeartToHreart;
    private final LinearLayout mLLCenter;
    private final LinearLayout mLLCenterTwo;
    private final LinearLayout mConTitle;
    private final TextView mBeckoningText;
    private final TextView mUserToChatText;
    private final ImageView mUserMyChatImg;
    private final ImageView mUserToChatImg;
    private final ImageView mUserHeadPortraitImg;
    private final ImageView mUserHeadPortraitStrokeImg;
    private final TextView mUserName;
    private final TextView mUserAge;
    private final TextView mUserLocationAndStatus;
    private final TextView mWealthLevel;
    private final TextView mRank;
    private final TextView mMiddleClick;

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
        mLeftNoReading = new RadiusTextView(context);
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
        mRlimageLeft = new RadiusRelativeLayout(context);
        mRlImageLeftIv = new ImageView(context);
        mRlimageLeft.addView(mRlImageLeftIv);
        avatars.addView(mRlimageLeft);
        mHeartToHreart = new ImageView(context);
        avatars.addView(mHeartToHreart);
        mRlimageRight = new RadiusRelativeLayout(context);
        mRlImageRightIv = new ImageView(context);
        mRlimageRight.addView(mRlImageRightIv);
        avatars.addView(mRlimageRight);
        middle.addView(avatars);
        mBeckoningText = new TextView(context);
        middle.addView(mBeckoningText);
        mUserToChatText = new TextView(context);
        mUserToChatText.setVisibility(GONE);
        middle.addView(mUserToChatText);
        mUserMyChatImg = new ImageView(context);
        mUserToChatImg = new ImageView(context);
        LinearLayout chatImgs = new LinearLayout(context);
        chatImgs.addView(mUserMyChatImg);
        chatImgs.addView(mUserToChatImg);
        middle.addView(chatImgs);
        mLLCenter = middle;

        mLLCenterTwo = new LinearLayout(context);
        mLLCenterTwo.setGravity(Gravity.CENTER_VERTICAL);
        mLLCenterTwo.setVisibility(GONE);
        RelativeLayout portrait = new RelativeLayout(context);
        mUserHeadPortraitImg = new ImageView(context);
        portrait.addView(mUserHeadPortraitImg);
        mUserHeadPortraitStrokeImg = new ImageView(context);
        portrait.addView(mUserHeadPortraitStrokeImg);
        mLLCenterTwo.addView(portrait);
        mConTitle = new LinearLayout(context);
        mConTitle.setOrientation(LinearLayout.VERTICAL);
        LinearLayout nameRow = new LinearLayout(context);
        mUserName = new TextView(context);
        nameRow.addView(mUserName);
        mUserAge = new TextView(context);
        nameRow.addView(mUserAge);
        mWealthLevel = new TextView(context);
        nameRow.addView(mWealthLevel);
        mRank = new TextView(context);
        nameRow.addView(mRank);
        mConTitle.addView(nameRow);
        mUserLocationAndStatus = new TextView(context);
        mConTitle.addView(mUserLocationAndStatus);
        mLLCenterTwo.addView(mConTitle);
        mMiddleClick = new TextView(context);
        mMiddleClick.setVisibility(GONE);
        mLLCenterTwo.addView(mMiddleClick);
        LayoutParams centerTwo = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        centerTwo.addRule(CENTER_IN_PARENT);
        addView(mLLCenterTwo, centerTwo);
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
    public RadiusTextView getLeftNoReading() {
        return mLeftNoReading;
    }

    public RadiusRelativeLayout getRlimageLeft() {
        return mRlimageLeft;
    }

    public RadiusRelativeLayout getRlimageRight() {
        return mRlimageRight;
    }

    public ImageView getRlImageLeftIv() {
        return mRlImageLeftIv;
    }

    public ImageView getRlImageRightIv() {
        return mRlImageRightIv;
    }

    /** Hides the avatars and intimacy line of the center. */
    public void setViGone() {
        mRlimageLeft.setVisibility(GONE);
        mRlimageRight.setVisibility(GONE);
        mHeartToHreart.setVisibility(GONE);
        mBeckoningText.setVisibility(GONE);
    }

    /** The center with both avatars and the intimacy level. */
    public LinearLayout getLLCenter() {
        return mLLCenter;
    }

    /** The center with the peer's portrait, name, age, level and follow button. */
    public LinearLayout getLLCenterTwo() {
        return mLLCenterTwo;
    }

    public LinearLayout getConTitle() {
        return mConTitle;
    }

    /** The intimacy level's words. */
    public void setBeckoningText(String text) {
        mBeckoningText.setText(text);
    }

    public TextView getUserToChatText() {
        return mUserToChatText;
    }

    public ImageView getUserMyChatImg() {
        return mUserMyChatImg;
    }

    public ImageView getUserToChatImg() {
        return mUserToChatImg;
    }

    public ImageView getUserHeadPortraitImg() {
        return mUserHeadPortraitImg;
    }

    /** The frame drawn over the portrait (noble level). */
    public ImageView getUserHeadPortraitStrokeImg() {
        return mUserHeadPortraitStrokeImg;
    }

    public void setUserName(String name) {
        mUserName.setText(name);
    }

    /** Age text; gender 1 male, 2 female. */
    public void setUserAge(String age, int gender) {
        mUserAge.setText(age);
        mUserAge.setSelected(gender == UserSession.GENDER_FEMALE);
    }

    public void setUserLocationAndStatus(String text) {
        mUserLocationAndStatus.setText(text);
    }

    public void setWealthLevel(int level) {
        mWealthLevel.setText(level > 0 ? "V" + level : "");
        mWealthLevel.setVisibility(level > 0 ? VISIBLE : GONE);
    }

    /** Rank in the wealth (men) or charm (women) list; 0 hides it. */
    public void setRank(int rank, int gender) {
        mRank.setText(rank > 0 ? "NO." + rank : "");
        mRank.setSelected(gender == UserSession.GENDER_FEMALE);
        mRank.setVisibility(rank > 0 ? VISIBLE : GONE);
    }

    public TextView getRank() {
        return mRank;
    }

    /** Tapping the peer's portrait or name asks the app to open that user's home page. */
    public void infoClickListener(final String uid) {
        mLLCenterTwo.setOnClickListener(v -> {
            java.util.Map<String, Object> data = new java.util.HashMap<>();
            data.put("uid", uid);
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.tencent.qcloud.tim.uikit.utils.common.CommTimObjectEvenBus(
                    com.tencent.qcloud.tim.uikit.utils.common.CommTimEvenBusEnum.Common_Tim_OthersHomePage_Notice, data));
        });
    }

    /** The follow button: shown tappable with text and colour, or as a plain state. */
    public void setMiddleClickVisible(boolean clickable, String text, int textColor) {
        mMiddleClick.setVisibility(VISIBLE);
        mMiddleClick.setText(text);
        mMiddleClick.setTextColor(textColor);
        mMiddleClick.setEnabled(clickable);
    }

    public void setMiddleClickVisible(boolean clickable, String text, int textColor, int backgroundColor) {
        setMiddleClickVisible(clickable, text, textColor);
        mMiddleClick.setBackgroundColor(backgroundColor);
    }

    public void setOnMiddleClickListener(View.OnClickListener listener) {
        mMiddleClick.setOnClickListener(listener);
    }

    /** Tapping the intimacy badge. */
    public void setXindongClickListener(View.OnClickListener listener) {
        mHeartToHreart.setOnClickListener(listener);
        mBeckoningText.setOnClickListener(listener);
    }

    /** Tapping the own avatar. */
    public void setMyClickLi(View.OnClickListener listener) {
        mRlimageLeft.setOnClickListener(listener);
    }

    /** The intimacy badge between the two avatars. */
    public ImageView getHeartToHreart() {
        return mHeartToHreart;
    }
}
