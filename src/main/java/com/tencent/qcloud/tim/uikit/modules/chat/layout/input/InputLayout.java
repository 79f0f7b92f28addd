package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.ui.ISListActivity;
import com.tencent.qcloud.tim.uikit.base.CommonWordsClickCallBack;
import com.tencent.qcloud.tim.uikit.base.GameClickCallBack;
import com.tencent.qcloud.tim.uikit.base.GiftClickCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;

/**
 * The chat input: the text field and send button, the tool buttons (gift, game, call, common
 * words, lock), the tips line for female users, and the panel under it that shows a fragment or
 * the "more" actions: a picture from the image selector, then the chat's own actions.
 */
public class InputLayout extends LinearLayout {
    private final TextView mFemaleTips;
    private final EditText mTextInput;
    private final LinearLayout mTools;
    private final FrameLayout mPanel;
    private final Button mGiftButton;
    private final Button mGameButton;
    private final Button mCallButton;
    private final Button mVideoCallButton;
    private final List<InputMoreActionUnit> mActions = new ArrayList<>();

    private MessageHandler mMessageHandler;
    private ChatInputHandler mChatInputHandler;
    private GameClickCallBack mGameClickListener;
    private GiftClickCallBack mGiftClickListener;
    private CommonWordsClickCallBack mCommonWordsClickListener;
    private AddFaceCustomClickListener mAddFaceCustomClickListener;
    private DongtuClickListener mDongtuClickListener;
    private LockClickListener mLockClickListener;
    private Runnable mShowCallDialog;
    private Runnable mShowCallDialog2;
    private boolean mLocked;
    private Object mUnlockCost;
    private String mPhone;
    private String mCustomFaceList;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mFemaleTips = new TextView(context);
        mFemaleTips.setVisibility(GONE);
        addView(mFemaleTips);

        LinearLayout inputRow = new LinearLayout(context);
        mTextInput = new EditText(context);
        inputRow.addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        inputRow.addView(send);
        addView(inputRow);

        mTools = new LinearLayout(context);
        mGiftButton = toolButton("礼物", v -> {
            if (mGiftClickListener != null) {
                mGiftClickListener.onGiftClick(true);
            }
        });
        mGameButton = toolButton("游戏", v -> {
            if (mGameClickListener != null) {
                mGameClickListener.onGameClick();
            }
        });
        mCallButton = toolButton("语音通话", v -> {
            if (mShowCallDialog != null) {
                mShowCallDialog.run();
            }
        });
        mVideoCallButton = toolButton("视频通话", v -> {
            if (mShowCallDialog2 != null) {
                mShowCallDialog2.run();
            }
        });
        toolButton("常用语", v -> {
            if (mCommonWordsClickListener != null) {
                mCommonWordsClickListener.onCommonWordsClick();
            }
        });
        toolButton("更多", v -> showInputMoreLayout());
        addView(mTools);

        mPanel = new FrameLayout(context);
        mPanel.setId(View.generateViewId());
        mPanel.setVisibility(GONE);
        addView(mPanel);
    }

    private Button toolButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        mTools.addView(button);
        return button;
    }

    private void sendText() {
        String text = mTextInput.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (mLocked && mLockClickListener != null) {
            mLockClickListener.onLockClick();
            return;
        }
        if (mMessageHandler != null) {
            mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
            mTextInput.setText("");
        }
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setChatInputHandler(ChatInputHandler handler) {
        mChatInputHandler = handler;
    }

    public EditText getInputText() {
        return mTextInput;
    }

    /** Shows a panel fragment under the input (needs a FragmentActivity). */
    public void showFragment(Fragment fragment) {
        if (!(getContext() instanceof FragmentActivity) || fragment == null) {
            return;
        }
        mPanel.removeAllViews();
        mPanel.setVisibility(VISIBLE);
        ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                .replace(mPanel.getId(), fragment).commitAllowingStateLoss();
    }

    private void showInputMoreLayout() {
        mPanel.removeAllViews();
        LinearLayout more = new LinearLayout(getContext());
        Button photo = new Button(getContext());
        photo.setText("图片");
        photo.setOnClickListener(v -> pickPhoto());
        more.addView(photo);
        for (InputMoreActionUnit unit : mActions) {
            Button button = new Button(getContext());
            if (unit.getTitleId() != 0) {
                button.setText(unit.getTitleId());
            }
            if (unit.getIconResId() != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(0, unit.getIconResId(), 0, 0);
            }
            button.setOnClickListener(unit.getOnClickListener());
            more.addView(button);
        }
        mPanel.addView(more);
        mPanel.setVisibility(VISIBLE);
    }

    /** Opens the image selector; each picked picture is sent as an image message. */
    private void pickPhoto() {
        if (mLocked && mLockClickListener != null) {
            mLockClickListener.onLockClick();
            return;
        }
        if (!(getContext() instanceof FragmentActivity) || mMessageHandler == null) {
            return;
        }
        PhotoPicker picker = new PhotoPicker();
        picker.handler = mMessageHandler;
        ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction().add(picker, PhotoPicker.TAG).commitNow();
        ISNav.getInstance().toListActivity(picker, CommonUtils.buildDefaultImageSelectConfig(), PhotoPicker.REQUEST_PICK);
        hideInputMoreLayout();
    }

    /** Holds the image selector's answer for the input, then leaves. */
    public static class PhotoPicker extends Fragment {
        static final String TAG = "input_photo_picker";
        static final int REQUEST_PICK = 1001;
        MessageHandler handler;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null && handler != null) {
                List<String> paths = data.getStringArrayListExtra(ISListActivity.INTENT_RESULT);
                for (String path : paths == null ? new ArrayList<String>() : paths) {
                    handler.sendMessage(MessageInfoUtil.buildImageMessage(path));
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** With true the tool buttons and the panel are off (game chat). */
    public void disableToolsPanel(boolean disable) {
        mTools.setVisibility(disable ? GONE : VISIBLE);
        if (disable) {
            hideInputMoreLayout();
        }
    }

    /** Opens the gift picker, as the gift button does. */
    public void showGiftSelect() {
        if (mGiftClickListener != null) {
            mGiftClickListener.onGiftClick(true);
        }
    }

    /** Offers unlocking the chat with a gift, as sending in a locked chat does. */
    public void showGiftUnlock() {
        if (mLockClickListener != null) {
            mLockClickListener.onLockClick();
        }
    }

    public void hideInputMoreLayout() {
        mPanel.removeAllViews();
        mPanel.setVisibility(GONE);
    }

    public void addAction(InputMoreActionUnit action) {
        mActions.add(action);
    }

    public void hideGame() {
        mGameButton.setVisibility(GONE);
    }

    public void hideGift() {
        mGiftButton.setVisibility(GONE);
    }

    public void hideCall() {
        mCallButton.setVisibility(GONE);
        mVideoCallButton.setVisibility(GONE);
    }

    public void showFemaleTips(int visibility) {
        mFemaleTips.setVisibility(visibility);
    }

    public void setFemaleTips(String tips) {
        mFemaleTips.setText(tips);
    }

    /** locked: the chat is locked and sending asks to unlock; cost: what unlocking costs. */
    public void setCheck(boolean locked, Object cost) {
        mLocked = locked;
        mUnlockCost = cost;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    /** The user's own faces, as the JSON list the server gave. */
    public void showCustomFaceList(String json) {
        mCustomFaceList = json;
    }

    public void showCommonWords() {
        if (mCommonWordsClickListener != null) {
            mCommonWordsClickListener.onCommonWordsClick();
        }
    }

    public void setShowCallDialog(Runnable showCallDialog) {
        mShowCallDialog = showCallDialog;
    }

    public void setShowCallDialog2(Runnable showCallDialog2) {
        mShowCallDialog2 = showCallDialog2;
    }

    public void setOnGameClickListener(GameClickCallBack listener) {
        mGameClickListener = listener;
    }

    public void setOnGiftClickListener(GiftClickCallBack listener) {
        mGiftClickListener = listener;
    }

    public void setOnCommonWordsClickListener(CommonWordsClickCallBack listener) {
        mCommonWordsClickListener = listener;
    }

    public void setAddFaceCustomClickListener(AddFaceCustomClickListener listener) {
        mAddFaceCustomClickListener = listener;
    }

    public void setDongtuClickListener(DongtuClickListener listener) {
        mDongtuClickListener = listener;
    }

    public void setOnLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    /** Recording states: 1 recording, 2 done, 3 cancelled, 4 too short, 5 failed. */
    public interface ChatInputHandler {
        void onRecordStatusChanged(int status);
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    /** Adding an own face while the chat is locked. */
    public interface AddFaceCustomClickListener {
        void onLockClick();
    }

    /** Opening the animated faces while the chat is locked. */
    public interface DongtuClickListener {
        void onLockClick();
    }

    /** The locked chat's actions: get chat peas, unlock. */
    public interface LockClickListener {
        void onGetPeaClick();

        void onLockClick();
    }
}
