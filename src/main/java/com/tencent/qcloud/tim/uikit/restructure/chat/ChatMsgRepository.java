/*
 * Keeps the in-memory message list for one chat, held in one shared static instance keyed by the
 * chat's key string. mDataSource starts with the fixed top entries in mTopInfo, followed by real
 * messages. reLoadData fills it through mRepositoryOperation and sets isInit; LoadMoreData fetches
 * older pages anchored at the first real message and inserts them right after the top entries. The
 * add, update, revoke and read-receipt methods take reentrantLock around their changes.
 * releaseData blanks the key so that lookups by key stop matching this instance.
 */
package com.tencent.qcloud.tim.uikit.restructure.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgBaseBean;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.restructure.repository.Impl.RepositoryImpl;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.CallBack;
import com.tencent.qcloud.tim.uikit.restructure.repository.interfaces.RepositoryOperation;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;

import app.ui.stack.ActivityStackManager;
import app.json.JsonUtils;
import app.util.SpUtils;
import app.log.LongLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class ChatMsgRepository extends RepositoryImpl<MessageInfo> {

    /**
     * Volatile so that the double-checked creation in getInstance(String) publishes a fully built
     * object to other threads.
     */
    public static volatile ChatMsgRepository Instance;

    public TypingListener mTypingListener ;

    //存储聊天页面顶部的通知消息
    public ArrayList<MessageInfo> mTopInfo = new ArrayList<>();
    //用于定位添加到顶部的消息的位置
    public int FrontInsertPosition ;
    /**
     * Guards the mutating methods below; it is created as the constructor's last step.
     */
    public ReentrantLock reentrantLock ;

    @Deprecated
    public static ChatMsgRepository getInstance() {
        // Returns whatever instance was last created, which may be null or belong to a different
        // chat.
        return Instance;
    }

    /**
     * A different key replaces the shared instance, dropping the previous chat's data. For
     * example, getInstance("A"), then "B", then "A" again yields a fresh "A" instance with isInit
     * false.
     */
    public static ChatMsgRepository getInstance(String keyStr) {
        if (Instance==null||!Instance.getKeyStr().equals(keyStr)){
            synchronized (ChatMsgRepository.class){
                if (Instance==null||!Instance.getKeyStr().equals(keyStr)){
                    Instance = new ChatMsgRepository(keyStr);
                }
            }
        }
        return Instance;
    }

    /**
     * 判断当前实例是否属于该会话
     */
    public static boolean isCurrentChat(String keyStr){
       return Instance != null && Instance.getKeyStr().equals(keyStr);
    }

    public ChatMsgRepository( String keyStr) {
        super(keyStr);
        // Stays false until reLoadData's callback runs; until then, adds and updates return
        // without touching anything.
        isInit = false ;
        Context context = ActivityStackManager.getInstance().getTopActivity();
        if (context==null){
            //顶部页面为空时使用应用上下文
            context = TUIKit.getAppContext();
        }
        if (context==null)
            return;
        // With a default of "X", the top notice is skipped only when the stored game-match key
        // equals this key. FrontInsertPosition then becomes 0 or 1.
        if (!SpUtils.get(context,"Game_match_service","X").equals(keyStr))
            //非游戏匹配服务会话时添加顶部通知
            mTopInfo.add(builderTopNotify());
        //从顶部通知之后开始插入
        FrontInsertPosition = mTopInfo.size();
        reentrantLock = new ReentrantLock();
    }

    @Override
    public void LoadMoreData() {
        // Starts a reload first; any callback that arrives later sets mDataSource and replaces its
        // contents.
        if (!isInit||mDataSource==null){
            reLoadData();
        }
        if (mRepositoryOperation!=null){
            // The anchor is the entry at index mTopInfo.size(), the first real message. With one
            // top entry and 20 messages that is index 1; with no real messages it is null.
            mRepositoryOperation.LoadMoreData(mDataSource.size()>mTopInfo.size()?mDataSource.get(mTopInfo.size()):null,new CallBack<List<MessageInfo>>(){

                @Override
                public void onCallBack(List<MessageInfo> result) {
                    if (result == null || result.size() == 0) {
                        notifyNoMoreData();
                    }else {
                        // Passing true puts the older page at FrontInsertPosition, just after the
                        // top entries, rather than through the plain addDataList.
                        addMessageList(result,true);
                    }
                }
            });
        }else {
            notifyNoMoreData();
        }
    }

    @Override
    public void reLoadData() {
        if (mRepositoryOperation != null) {
            mRepositoryOperation.LoadData(new CallBack<List<MessageInfo>>() {
                @Override
                public void onCallBack(List<MessageInfo> result) {
                    // A null result is treated as empty, so the top entries are still shown.
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    isInit = true;
                    // The callback's list itself becomes mDataSource and is then changed in place
                    // by the prepend below.
                    mDataSource = result;
                    //插入需要插入的数据
                    mDataSource.addAll(0,mTopInfo);
                    FrontInsertPosition = mTopInfo.size();
                    notifyDataSource();
                }
            });
        } else {
            notifyNoMoreData();
        }
    }

    /**
     * Ignored before initialisation; otherwise it calls addData while holding the lock.
     */
    public void addMessageInfo(MessageInfo messageInfo) {
        if (!isInit)
            return;
        reentrantLock.lock();
        addData(messageInfo);
        reentrantLock.unlock();
    }

    public void addMessageList(List<MessageInfo> messageInfoList,boolean isLoadMore) {
        if (!isInit)
            return;
        reentrantLock.lock();
        if (isLoadMore){
            addDataList(messageInfoList,FrontInsertPosition);

        }else {
            addDataList(messageInfoList);
        }
        reentrantLock.unlock();
    }

    /**
     * 在头部插入通知条目的之后再添加数据流程
     */
    public void addOrUpdateFlow(int type) {
        // Resets both the insert point and ValidDataPosition to the count of top entries; type
        // does not change the result.
        FrontInsertPosition = mTopInfo.size() ;
        ValidDataPosition = mTopInfo.size() ;
    }

    public void addOrUpdateMessageInfoList(List<MessageInfo> messageInfos) {
        if (!isInit)
            return;
        reentrantLock.lock();
        for (MessageInfo messageInfo : messageInfos) {
            // Only own messages already in the list go through synchronizedMessageInfo; everything
            // else goes to addOrUpdate.
            if (messageInfo.isSelf() && findDataPositionS(messageInfo) != -1) {
                //自己的消息已存在，与已有消息同步
                synchronizedMessageInfo(messageInfo, findDataObjectS(messageInfo));
            } else {
                //其他消息直接添加或更新
                addOrUpdate(messageInfo);
            }
        }
        reentrantLock.unlock();
    }

    public void updateMessageInfo(MessageInfo messageInfo) {

    }

    public void synchronizedMessageInfo(MessageInfo newInfo, MessageInfo oldInfo){
        if (!isInit)
            return;
        // Chooses between four cases by whether each side passes checkMsgKey. If only the new one
        // passes, the old one's read, peer-read and custom state move onto the new one and the old
        // TIMMessage is removed. If only the old one passes, the new TIMMessage is removed.
        boolean isNew = newInfo.checkMsgKey();
        boolean isOld = oldInfo.checkMsgKey();

        if (isNew &&!isOld) {
            //沿用旧消息的状态后删除旧消息
            newInfo.setRead(oldInfo.isRead());
            newInfo.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
            newInfo.setPeerRead(oldInfo.isPeerRead());
            newInfo.setCustomStr(oldInfo.getCustomStr());
            oldInfo.getTIMMessage().remove();
            // Refreshes only when the old copy was unread, or was neither sent successfully nor
            // peer-read.
            if (!oldInfo.isRead() || (oldInfo.getStatus() != MessageInfo.MSG_STATUS_SEND_SUCCESS && !oldInfo.isPeerRead())) {
                //更新数据
                updateData(newInfo);
            }
        } else if (!isNew&&!isOld) {
            if (oldInfo != newInfo) {
                //将旧消息标记为已读并刷新
                oldInfo.setRead(true);
                oldInfo.setPeerRead(newInfo.isPeerRead());
                oldInfo.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                updateData(oldInfo);
            } else {
                //同一条消息直接刷新
                updateData(newInfo);
            }
        }else if (!isNew && isOld){
            //删除新消息
            newInfo.getTIMMessage().remove();
        }else {
            //都存在更新
            updateData(newInfo);
        }
    }

    public boolean updateMessageRevoked(MessageInfo messageInfo){
        reentrantLock.lock();
        boolean isRevoked = false ;
        // Changes the matching entry in place to the revoke type and status, then notifies that
        // single position.
        int DataPosition = findDataPositionS(messageInfo);
        if (DataPosition!=-1){
            MessageInfo data = mDataSource.get(DataPosition) ;
            data.setMsgType(MessageInfo.MSG_TYPE_REVOKE);
            data.setStatus(MessageInfo.MSG_STATUS_REVOKE);
            isRevoked =true;
            notifyDataObserver(NOTIFY_UPDATE,DataPosition);
        }
        reentrantLock.unlock();
        return isRevoked ;
    }

    public boolean updateMessageRevoked(TIMMessageLocator locator){
        reentrantLock.lock();
        boolean isRevoked = false ;
        // Marks every entry that matches the locator, not just the first, and notifies each one
        // separately.
        for (int i = 0; i < mDataSource.size(); i++) {
            MessageInfo messageInfo = mDataSource.get(i);
            if (messageInfo.checkEquals(locator)){
                messageInfo.setMsgType(MessageInfo.MSG_TYPE_REVOKE);
                messageInfo.setStatus(MessageInfo.MSG_STATUS_REVOKE);
                isRevoked = true;
                notifyDataObserver(NOTIFY_UPDATE,i);
            }
        }
        reentrantLock.unlock();
        return isRevoked ;
    }

    public boolean resendMessageInfo(MessageInfo messageInfo) {
        // Runs before taking the lock; the message is re-added only when the delete succeeded, so
        // it moves to wherever addData places it.
        boolean isSuccess = deleteData(messageInfo);
        reentrantLock.lock();
        if (isSuccess) {
            //先删除原有位置的信息，再重新添加
            addData(messageInfo);
        }
        reentrantLock.unlock();
        return isSuccess;
    }

    public void updateReadMessage(TIMMessageReceipt messageReceipt) {
        if (!isInit)
            return;
        reentrantLock.lock();
        // MAX_VALUE means no change yet. For example, with a receipt timestamp of 100 and unread
        // entries at positions 1–3 with times 90, 95 and 110, positions 1 and 2 change, giving
        // start 1 and count 2.
        int updatePositionStart = Integer.MAX_VALUE;
        int count = 0;
        Log.i("updateReadMessage","");
        // Starts at ValidDataPosition, so top entries before it are not checked.
        for (int i = ValidDataPosition; i < mDataSource.size(); i++) {
            MessageInfo messageInfo = mDataSource.get(i);
            if (messageInfo.getMsgTime() <= messageReceipt.getTimestamp() && !messageInfo.isPeerRead()) {
                messageInfo.setPeerRead(true);
                messageInfo.setRead(true) ;
                messageInfo.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                if (updatePositionStart>i)
                    updatePositionStart = i ;
                count ++ ;
            }
        }
        notifyDataObserver(NOTIFY_UPDATE, updatePositionStart,count);
        reentrantLock.unlock();
    }

    public void notifyTyping() {
        if (mTypingListener!=null){
            mTypingListener.onTyping();
        }
    }

    @Override
    public void releaseData() {
        // Clears this instance's key, so isCurrentChat and getInstance(keyStr) no longer match
        // this chat. The data itself is kept.
        mKeyStr = "";
    }

    public void setTypingListener(TypingListener typingListener) {
        mTypingListener = typingListener;
    }

    public interface TypingListener {
        void onTyping();
    }

    public void synchronizationGameInvitation(String orderId,int status) {
        // Does nothing after releaseData has blanked the key, or before initialisation.
        if (TextUtils.isEmpty(mKeyStr)||!isInit)
            return ;
        //只更新邀请按钮状态
        for (int i = mDataSource.size() - 1; i >= mTopInfo.size(); i--) {
            // Walks from the newest entry back to the first non-top entry, so the most recent
            // matching invite wins.
            MessageInfo messageInfo = mDataSource.get(i);
            if (messageInfo.getElement() instanceof TIMCustomElem) {
                TIMCustomElem timCustomElem = (TIMCustomElem) messageInfo.getElement();

                CustomMsgStringBean customMsgStringBean = null;
                CustomMsgStringBean.MessageDataBean messageDataBean = null;

                try {
                    // The first Gson parse reads only msg_type; a full parse of the payload and of
                    // its msg_data runs only for the game-invite type.
                    if (new Gson().fromJson(new String(timCustomElem.getData()), CustomMsgBaseBean.class).getMsg_type() == MessageInfoUtil.GAME_INVITE_MSG_TYPE) {
                        customMsgStringBean = JsonUtils.parseString(new String(timCustomElem.getData()), CustomMsgStringBean.class);
                        messageDataBean = JsonUtils.parseString(customMsgStringBean.getMsg_data(), CustomMsgStringBean.MessageDataBean.class);
                        // A null msg_data result becomes an empty bean, so the match check below
                        // still runs.
                        if (messageDataBean == null) {
                            messageDataBean = new CustomMsgStringBean.MessageDataBean();
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure is logged with the raw payload, and that entry is then
                    // skipped because the beans stay null.
                    LongLogger.logLong("ChatProvider", "invalid json: " + new String(timCustomElem.getData()) + " " + e.getMessage());
                }

                if (customMsgStringBean != null && messageDataBean != null && customMsgStringBean.getMsg_type() == MessageInfoUtil.GAME_INVITE_MSG_TYPE&&customMsgStringBean.getMsg_type_desc() == MessageInfoUtil.GAME_INVITE_MSG_TYPE_DESC) {
                    if (orderId.equals(messageDataBean.getExtraMessage().getOrderId())){
                        //修改信息的状态码
                        messageInfo.setCustomStr(CustomStrUtils.setGameInvite(messageInfo.getCustomStr(),status));
                        //不用修改数据库，直接更新
                        updateMessageInfo(messageInfo);
                        // Stops after the first matching order.
                        return ;
                    }
                }
            }
        }
    }

    public void synchronizationGift(long gift_log_Id, CustomMsgStringBean.MessageDataBean messageDataBean) {
        if (TextUtils.isEmpty(mKeyStr)||!isInit)
            return ;
        // Same newest-first scan as the game-invite method, matched on gift type and description.
        for (int i = mDataSource.size() - 1; i >= mTopInfo.size(); i--) {
            MessageInfo messageInfo = mDataSource.get(i);
            if (messageInfo.getElement() instanceof TIMCustomElem) {

                TIMCustomElem timCustomElem = (TIMCustomElem) messageInfo.getElement();

                CustomMsgStringBean customMsgStringBean = null;
                CustomMsgStringBean.MessageDataBean tmpMessageDataBean = null;

                try {
                    if (new Gson().fromJson(new String(timCustomElem.getData()), CustomMsgBaseBean.class).getMsg_type() == MessageInfoUtil.GIFT_MSG_TYPE) {
                        customMsgStringBean = JsonUtils.parseString(new String(timCustomElem.getData()), CustomMsgStringBean.class);
                        tmpMessageDataBean = JsonUtils.parseString(customMsgStringBean.getMsg_data(), CustomMsgStringBean.MessageDataBean.class);
                        if (tmpMessageDataBean == null) {
                            tmpMessageDataBean = new CustomMsgStringBean.MessageDataBean();
                        }
                    }
                } catch (Exception e) {
                    LongLogger.logLong("ChatProvider", "invalid json: " + new String(timCustomElem.getData()) + " " + e.getMessage());
                }

                if (customMsgStringBean != null && tmpMessageDataBean != null && customMsgStringBean.getMsg_type() == MessageInfoUtil.GIFT_MSG_TYPE&&customMsgStringBean.getMsg_type_desc() == MessageInfoUtil.GIFT_MSG_TYPE_DESC) {
                    if (gift_log_Id == tmpMessageDataBean.getGift_log_id()) {
                        // The gift card reads a state cached under its gift log id before its own.
                        MessageListAdapter.mGiftMap.put(String.valueOf(gift_log_Id), messageDataBean);
                        updateMessageInfo(messageInfo);
                        // Stops after the first entry whose gift log id matches.
                        return ;
                    }
                }
            }
        }
    }

    /**
     * Same build as the no-argument version, but the description and second type come from
     * msgTypeDesc and the key is "Second".
     */
    private MessageInfo builderTopNotify(int msgTypeDesc) {
        Gson gson = new Gson();
        CustomMsgStringBean customMsgStringBean = new CustomMsgStringBean();
        customMsgStringBean.setMsg_type(10000);
        customMsgStringBean.setMsg_type_desc(msgTypeDesc);
        //暂时写死
        MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(customMsgStringBean));
        messageInfo.setMsgTime(0);
        messageInfo.setMsgKey("Second");
        messageInfo.setMsgTypeSecond(msgTypeDesc);
        messageInfo.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        messageInfo.setCustomStr(CustomStrUtils.setSendStatus(messageInfo.getCustomStr(), true)) ;
        messageInfo.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        return messageInfo ;
    }

    /**
     * Builds the fixed top entry: a locally made custom message with msg time 0 and key "Top",
     * marked as sent successfully both in its status and in its custom string.
     */
    private MessageInfo builderTopNotify() {
        Gson gson = new Gson();
        CustomMsgStringBean customMsgStringBean = new CustomMsgStringBean();
        customMsgStringBean.setMsg_type(10000);
        customMsgStringBean.setMsg_type_desc(2019);
        //暂时写死
        MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(customMsgStringBean));
        messageInfo.setMsgTime(0);
        messageInfo.setMsgKey("Top");
        messageInfo.setMsgTypeSecond(2019);
        messageInfo.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        messageInfo.setCustomStr(CustomStrUtils.setSendStatus(messageInfo.getCustomStr(), true)) ;
        messageInfo.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        return messageInfo ;
    }
}
