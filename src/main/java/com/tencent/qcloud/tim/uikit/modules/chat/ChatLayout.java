package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.NoticeTaskLayout;
import com.tencent.qcloud.tim.uikit.component.TalentRecommendLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.restructure.chat.ChatMsgRepositoryOperation;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.DataObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-to-one chat page: title bar, the order notice, recommended users and chat task bars, the pets' frame,
 * the rank line, the message list and the input. Messages
 * are sent and received through C2CChatManagerKit; history is loaded through
 * ChatMsgRepositoryOperation.
 */
public class ChatLayout extends AbsChatLayout {
    private final TitleBarLayout mTitleBar;
    private final NoticeLayout mNoticeLayout;
    private final NoticeTaskLayout mNoticeTaskLayout;
    private final TalentRecommendLayout mTalentRecommendLayout;
    private final FrameLayout mPetFrameLayout;
    private final FrameLayout mListLl;
    private final MessageLayout mMessageLayout;
    private final InputLayout mInputLayout;
    private final MessageListAdapter mAdapter = new MessageListAdapter();
    private final List<MessageInfo> mDataList = new ArrayList<>();
    private ChatInfo mChatInfo;
    private DataObserver<String> mPetObserver;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (56 * getResources().getDisplayMetrics().density)));
        mNoticeLayout = new NoticeLayout(context);
        addView(mNoticeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mNoticeTaskLayout = new NoticeTaskLayout(context);
        addView(mNoticeTaskLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTalentRecommendLayout = new TalentRecommendLayout(context);
        addView(mTalentRecommendLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPetFrameLayout = new FrameLayout(context);
        addView(mPetFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mListLl = new FrameLayout(context);
        addView(mListLl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(context);
        mMessageLayout.setAdapter(mAdapter);
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new InputLayout(context);
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAdapter.setDataSource(mDataList);
    }

    /** Wires the input's send button and the back icon. */
    public void initDefault() {
        mInputLayout.setMessageHandler(msg -> sendMessage(msg, false));
        mTitleBar.setOnLeftClickListener(v -> exitChat());
        mAdapter.setOnCustomMessageDrawListener(mMessageLayout.getOnCustomMessageDrawListener());
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        if (chatInfo == null) {
            return;
        }
        mTitleBar.setTitle(chatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        C2CChatManagerKit kit = C2CChatManagerKit.getInstance();
        kit.setCurrentChatInfo(chatInfo);
        kit.setMessageObserver(info -> post(() -> addMessage(info)));
        synchronizeMsgData();
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    /** Loads the chat's latest history page again. */
    public void synchronizeMsgData() {
        if (mChatInfo == null) {
            return;
        }
        ChatMsgRepositoryOperation operation = new ChatMsgRepositoryOperation(
                TIMManager.getInstance().getConversation(mChatInfo.getType(), mChatInfo.getId()),
                mChatInfo.getType() == TIMConversationType.Group);
        operation.LoadData(result -> {
            mDataList.clear();
            if (result != null) {
                mDataList.addAll(result);
            }
            mAdapter.notifyDataSetChanged();
            mMessageLayout.scrollToEnd();
        });
    }

    private void addMessage(MessageInfo info) {
        if (!mDataList.contains(info)) {
            mDataList.add(info);
            mAdapter.notifyItemInserted(mDataList.size() - 1);
            mMessageLayout.scrollToEnd();
        } else {
            mAdapter.notifyItemChanged(mDataList.indexOf(info));
        }
    }

    public void sendMessage(MessageInfo msg, boolean retry) {
        sendMessage(msg, retry, null);
    }

    public void sendMessage(final MessageInfo msg, boolean retry, final OnChatCallback callback) {
        if (msg == null) {
            return;
        }
        addMessage(msg);
        C2CChatManagerKit.getInstance().sendMessage(msg, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                post(() -> addMessage(msg));
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                post(() -> addMessage(msg));
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Sends a message that reports an app server request (a sent gift, a game invite); data and
     * code are that request's reply and result code, which the message itself already carries.
     */
    public void sendMessage(MessageInfo msg, boolean retry, OnChatCallback callback, String data, int code) {
        sendMessage(msg, retry, callback);
    }

    public List<MessageInfo> getDataList() {
        return mDataList;
    }

    public void exitChat() {
        C2CChatManagerKit.getInstance().destroyChat();
    }

    public void setShowAloneMoeCoinPayDialog(Runnable showAloneMoeCoinPayDialog) {
        C2CChatManagerKit.getInstance().setShowAloneMoeCoinPayDialog(showAloneMoeCoinPayDialog);
    }

    public void setPetFrameLayoutVisibility(boolean visible) {
        mPetFrameLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setListLlVisibility(boolean visible) {
        mListLl.setVisibility(visible ? VISIBLE : GONE);
    }

    public void onFinishClickListener(View.OnClickListener listener) {
        mTitleBar.setOnLeftClickListener(listener);
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    /** The order bar under the title (order state, cost, the order's buttons). */
    public NoticeLayout getNoticeLayout() {
        return mNoticeLayout;
    }

    /** The recommended users bar (talents the other user may want to chat with). */
    public TalentRecommendLayout getTalentRecommendLayout() {
        return mTalentRecommendLayout;
    }

    /** The chat task bar (chat for some minutes to earn a reward). */
    public NoticeTaskLayout getNoticeTaskLayout() {
        return mNoticeTaskLayout;
    }

    /**
     * Shows the other user's rank line: gender 1 ranks by wealth, 0 by charm. A tap on the line
     * reports that ranking's type (the gender value) to onRankClick.
     */
    public void initList(int gender, String rank, String value, DataObserver<Integer> onRankClick) {
        mListLl.removeAllViews();
        TextView rankText = new TextView(getContext());
        rankText.setText((gender == 1 ? "财富榜 " : "魅力榜 ") + rank + "  " + value);
        rankText.setOnClickListener(v -> onRankClick.onObservedNotify(gender));
        mListLl.addView(rankText);
        setListLlVisibility(true);
    }

    /**
     * Shows the two users' pets in the pets' frame, the other user's at the start and the signed-in
     * user's at the end; each is a Lottie animation read from the app's assets. A tap on a pet
     * reports its owner's uid to the observer set with setObserver.
     */
    public void showLottieAnimationView(String uid, String json, String images, String myUid, String myJson, String myImages) {
        mPetFrameLayout.removeAllViews();
        addPet(uid, json, images, Gravity.START);
        addPet(myUid, myJson, myImages, Gravity.END);
        setPetFrameLayoutVisibility(true);
    }

    private void addPet(String uid, String json, String images, int gravity) {
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        LottieAnimationView pet = new LottieAnimationView(getContext());
        pet.setImageAssetsFolder(images);
        pet.setAnimation(json);
        pet.setRepeatCount(-1);
        pet.setOnClickListener(v -> {
            if (mPetObserver != null) {
                mPetObserver.onObservedNotify(uid);
            }
        });
        mPetFrameLayout.addView(pet, new FrameLayout.LayoutParams(size, size, gravity));
        pet.playAnimation();
    }

    public void setObserver(DataObserver<String> observer) {
        mPetObserver = observer;
    }
}
