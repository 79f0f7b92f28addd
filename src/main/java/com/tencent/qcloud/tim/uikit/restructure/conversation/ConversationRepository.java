package com.tencent.qcloud.tim.uikit.restructure.conversation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draravia.commlib.BaseApplication;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.restructure.repository.Impl.RepositoryImpl;
import com.tencent.qcloud.tim.uikit.service.HttpService;
import com.tencent.qcloud.tim.uikit.utils.SharedPreferenceUtils;

import app.log2.LogDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 仓库的唯一性
 */
public class ConversationRepository extends RepositoryImpl<ConversationInfo> {
    /**
     * Prefix for the preferences file. The login user is prepended, so the pinned list and custom
     * user id are kept per account.
     */
    public static final String SP_NAME = "top_conversion_list";
    public static final String TOP_LIST = "top_list";
    public static final String CUSTOM_USER_ID = "custom_user_id";

    /**
     * Insert offsets assume the custom user conversation sits at index 0. Pinned ones follow from
     * index 1, and TOP_CONVERSATION_SIZE pinned entries precede the common ones. Example: with 3
     * pinned, a new common conversation goes to index 1 + 3 = 4.
     */
    public int BELOW_CUSTOM_USER = 1;
    public int TOP_CONVERSATION_SIZE = 0;

    public static volatile ConversationRepository Instance;
    public LinkedList<ConversationInfo> mTopLinkedList;
    public SharedPreferences mConversationPreferences;
    public String mCustomUserId;
    public ConversationInfo mCustomUserConversationInfo;
    public ReentrantLock reentrantLock;
    public HttpService httpService;

    public ConversationInfo femaleServiceConversation;
    public ConversationInfo familyConversation;
    public ConversationInfo sociatyConversation;

    @Deprecated
    public static ConversationRepository getInstance() {
        return Instance;
    }

    public final String SP_IMAGE = "conversation_group_face";

    /**
     * One instance per appId. Asking for a different appId replaces the shared instance.
     */
    public static ConversationRepository getInstance(String appId) {
        if(Instance!=null&&Instance.getKeyStr().equals(appId)){
            return Instance;
        }
        synchronized (ConversationRepository.class) {
            if (Instance == null||!Instance.getKeyStr().equals(appId)) {
                Instance = new ConversationRepository(appId);
            }
            return Instance;
        }
    }

    public ConversationRepository(String appId) {
        super(appId);
        httpService = (HttpService) ARouter.getInstance().build("/http/UikitHttp").navigation();
        mConversationPreferences = TUIKit.getAppContext().getSharedPreferences(TIMManager.getInstance().getLoginUser() + SP_NAME, Context.MODE_PRIVATE);
        mTopLinkedList = SharedPreferenceUtils.getListData(mConversationPreferences, TOP_LIST, ConversationInfo.class);
        // These ids are appended to the pinned list on every construction, after whatever was
        // loaded from preferences.
        ConversationInfo info = new ConversationInfo();
        info.setId("8012");
        mTopLinkedList.add(info);
        ConversationInfo info1 = new ConversationInfo();
        info1.setId("8005");
        mTopLinkedList.add(info1);
        ConversationInfo info2 = new ConversationInfo();
        info2.setId("8016");
        mTopLinkedList.add(info2);
        int uid = httpService.getKeNv();
        // 0 means no such user. The family and sociaty owners are also skipped when they equal the
        // current user's uid.
        if (uid != 0) {
            femaleServiceConversation = new ConversationInfo();
            femaleServiceConversation.setId(String.valueOf(uid));
            mTopLinkedList.add(femaleServiceConversation);
        }
        uid = httpService.getQunOwner();
        if (uid != 0 && !String.valueOf(uid).equals(httpService.getUid())) {
            familyConversation = new ConversationInfo();
            familyConversation.setId(String.valueOf(uid));
            mTopLinkedList.add(familyConversation);
        }
        uid = httpService.getSociatyOwner();
        if (uid != 0 && !String.valueOf(uid).equals(httpService.getUid())) {
            sociatyConversation = new ConversationInfo();
            sociatyConversation.setId(String.valueOf(uid));
            mTopLinkedList.add(sociatyConversation);
        }
        // Falls back to "8000" when no custom user id was stored.
        mCustomUserId = (String) SharedPreferenceUtils.getData(mConversationPreferences, CUSTOM_USER_ID, "8000");
        // isInit stays false until setDataSource runs. Every guarded method returns early before
        // that.
        isInit = false;
        reentrantLock = new ReentrantLock();
    }

    private boolean isTop(String id) {
        if ((mTopLinkedList == null || mTopLinkedList.size() == 0)) {
            return false;
        }
        for (ConversationInfo info : mTopLinkedList) {
            if (TextUtils.equals(info.getId(), id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reuses the existing entry and only changes its id, so repeated refreshes never add a second
     * pinned entry. A uid of 0 leaves any previous entry in place.
     */
    private void updateFemaleServiceUid() {
        int uid = httpService.getKeNv();
        if (uid == 0) {
            return;
        }
        if (femaleServiceConversation == null) {
            femaleServiceConversation = new ConversationInfo();
            femaleServiceConversation.setId(String.valueOf(uid));
            mTopLinkedList.add(femaleServiceConversation);
        } else {
            femaleServiceConversation.setId(String.valueOf(uid));
        }
    }

    private void updateFamilyUid() {
        int uid = httpService.getQunOwner();
        if (uid != 0 && !String.valueOf(uid).equals(httpService.getUid())) {
            if (familyConversation == null) {
                familyConversation = new ConversationInfo();
                familyConversation.setId(String.valueOf(uid));
                mTopLinkedList.add(familyConversation);
            } else {
                familyConversation.setId(String.valueOf(uid));
            }
        }
    }

    private void updateSociatyUid() {
        int uid = httpService.getSociatyOwner();
        if (uid != 0 && !String.valueOf(uid).equals(httpService.getUid())) {
            if (sociatyConversation == null) {
                sociatyConversation = new ConversationInfo();
                sociatyConversation.setId(String.valueOf(uid));
                mTopLinkedList.add(sociatyConversation);
            } else {
                sociatyConversation.setId(String.valueOf(uid));
            }
        }
    }

    /**
     * Result order: custom user conversation, then pinned, then the rest. Each group is sorted by
     * ConversationInfo's natural order. TOP_CONVERSATION_SIZE is recounted here and excludes the
     * custom user.
     */
    private List<ConversationInfo> sortConversations(List<ConversationInfo> list) {
        List<ConversationInfo> toList = new ArrayList<>();
        List<ConversationInfo> topList = new ArrayList<>();
        List<ConversationInfo> commonList = new ArrayList<>();

        for (int i = 0; i <= list.size() - 1; i++) {
            ConversationInfo info = list.get(i);
            if (info.getId().equals(mCustomUserId)) {
                mCustomUserConversationInfo = info;
                mCustomUserConversationInfo.setTop(true);
                continue;
            } else if (isTop(info.getId())) {
                //判断置顶
                info.setTop(true);
                topList.add(info);
            } else {
                commonList.add(info);
            }
        }
        // This field is not cleared at the start, so a value from an earlier call is placed first
        // again.
        if (mCustomUserConversationInfo != null) {
            toList.add(mCustomUserConversationInfo);
        }
        Collections.sort(topList);
        toList.addAll(topList);
        TOP_CONVERSATION_SIZE = topList.size();
        Collections.sort(commonList);
        toList.addAll(commonList);
        return toList;
    }

    /**
     * 设置数据源
     */
    public void setDataSource(List<ConversationInfo> conversationInfoList) {
        reentrantLock.tryLock();
        if (conversationInfoList != null) {
            mDataSource = sortConversations(conversationInfoList);
        } else {
            mDataSource = new ArrayList<>();
        }
        LogDispatcher.filteredEvent("" + (conversationInfoList != null ? conversationInfoList.size() : 0), "setDataSource", "ConversationRepository", "dev", "2020/9/23");
        isInit = true;
        notifyDataSource();
        reentrantLock.unlock();
    }

    /**
     * 基础的增删改查
     */
    /*crud*/

    /**
     * 创建会话
     */
    public void addConversationInfo(ConversationInfo info) {
        if (!isInit || info == null) {
            return;
        }
        reentrantLock.tryLock();
        if(!isInit){
            reentrantLock.unlock();
            return;
        }
        // The custom user conversation always goes to index 0.
        if(info.getId().equals(getCustomUserId())){
            addData(info,0);
        }else{
            if (isTop(info.getId())) {
                // New pinned conversations go to the top of the pinned block. The counter grows so
                // common inserts shift down one slot.
                addOrUpdate(info, BELOW_CUSTOM_USER);
                TOP_CONVERSATION_SIZE++;
            } else {
                addData(info, BELOW_CUSTOM_USER + TOP_CONVERSATION_SIZE);
            }
        }
        reentrantLock.unlock();
    }

    /**
     * crud update
     * 更新会话信息
     */
    public void updateConversationInfo(ConversationInfo info) {
        if (!isInit || info == null) {
            return;
        }
        reentrantLock.tryLock();
        if(!isInit){
            reentrantLock.unlock();
            return;
        }
        // On update, a conversation moves to the head of its own group: custom, pinned or common.
        if(info.getId().equals(getCustomUserId())){
            addOrUpdate(info, 0);
        }else{
            if (isTop(info.getId())) {
                addOrUpdate(info, BELOW_CUSTOM_USER);
            } else {
                addOrUpdate(info, BELOW_CUSTOM_USER + TOP_CONVERSATION_SIZE);
            }
        }
        reentrantLock.unlock();
    }

    /**
     * 不重新指定位置，自动更新原指定位置更新指定会话
     */
    public void onlyUpdate(ConversationInfo info) {
        if (!isInit || info == null) {
            return;
        }
        reentrantLock.tryLock();
        if(!isInit){
            reentrantLock.unlock();
            return;
        }
        // Position is kept as-is; only the stored data changes.
        updateData(info);
        reentrantLock.unlock();
    }

    public static final long MARK_READ_INTERVAL= 1500L;

    /**
     * 将有未读消息的会话标识为已读，每批5个，分批间隔发送
     */
    public void markAsRead() {
        if (!isInit) {
            return;
        }
        reentrantLock.tryLock();
        if(!isInit){
            reentrantLock.unlock();
            return;
        }
        // Unread conversation ids are split into batches of 5. Example: 12 unread gives batches of
        // 5, 5 and 2.
        ArrayList<ArrayList<String>> list=new ArrayList<>();
        int index=0;
        ArrayList<String> items =new ArrayList<>();
        for (ConversationInfo info : mDataSource) {
            if (info.getUnRead() > 0) {
                if(index>=5){
                    list.add(items);
                    items=new ArrayList<>();
                    index=0;
                }
                index++;
                items.add(info.getId());
            }
        }
        if(items.size()>0){
            list.add(items);
        }
        // The lock is released before posting, so the batches are sent without holding it.
        reentrantLock.unlock();
        BaseApplication.dataStore.post(new MarkReadRunnable(list,0, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        }));
    }

    /**
     * Sends batch `position` right away, then schedules the next batch MARK_READ_INTERVAL ms later.
     * Example: 3 batches go out at 0, 1500 and 3000 ms.
     */
    public class MarkReadRunnable implements Runnable{
        public ArrayList<ArrayList<String>> list;
        public int position;
        public V2TIMCallback timCallback;

        public MarkReadRunnable(ArrayList<ArrayList<String>> list, int position, V2TIMCallback timCallback) {
            this.list = list;
            this.position = position;
            this.timCallback = timCallback;
        }

        @Override
        public void run() {
            if(position<list.size()){
                for (String item : list.get(position)){
                    V2TIMManager.getMessageManager().markC2CMessageAsRead(item,timCallback);
                }
                position++;
                if(position<list.size()){
                    BaseApplication.dataStore.postDelayed(new MarkReadRunnable(list,position,timCallback),MARK_READ_INTERVAL);
                }
            }
        }
    }


    /**
     * 设置或取消置顶
     */
    public void handleTopData(String conversationId, boolean isTop) {
        if (!isInit) {
            return;
        }
        reentrantLock.tryLock();
        if(!isInit){
            reentrantLock.unlock();
            return;
        }
        ConversationInfo info = new ConversationInfo();
        info.setId(conversationId);
        handleTopData(info, isTop);
        reentrantLock.unlock();
    }

    /**
     * Takes no lock itself; the String overload calls it while holding the lock. Pinning moves the
     * entry to the front of mTopLinkedList. Both directions write the whole list back to
     * preferences. Calls that change nothing return before the write.
     */
    public void handleTopData(ConversationInfo info, boolean isTop) {
        ConversationInfo data = findDataObjectS(info);
        if (data == null) {
            return;
        }

        if (isTop) {
            if (isTop(data.getId())) {
                return;
            }
            mTopLinkedList.remove(data);
            mTopLinkedList.addFirst(data);
            TOP_CONVERSATION_SIZE++;
            data.setTop(true);
        } else {
            if (isTop(data.getId())) {
                data.setTop(false);
                mTopLinkedList.remove(data);
                TOP_CONVERSATION_SIZE--;
            } else {
                return;
            }

        }
        SharedPreferenceUtils.putListData(mConversationPreferences, TOP_LIST, mTopLinkedList);
    }

    /**
     * Linear scan by id. Returns null before the first setDataSource.
     */
    public ConversationInfo findConversationInfo(String conversationId) {
        if (!isInit) {
            return null;
        }
        for (ConversationInfo info : mDataSource) {
            if (info.getId().equals(conversationId)) {
                return info;
            }
        }
        return null;
    }

    public ConversationInfo findConversationInfo(ConversationInfo conversationInfo) {
        return findDataObjectS(conversationInfo);
    }

    public void deleteConversation(String conversationId) {
        if (!isInit) {
            return;
        }
        reentrantLock.tryLock();
        if(!isInit){
            reentrantLock.unlock();
            return;
        }
        ConversationInfo info = new ConversationInfo();
        info.setId(conversationId);
        deleteConversation(info);
        reentrantLock.unlock();
    }

    public void deleteConversation(ConversationInfo conversationInfo) {
        if (!isInit) {
            return;
        }
        reentrantLock.tryLock();
        if(!isInit){
            reentrantLock.unlock();
            return;
        }
        // Deletes only when the conversation is present in the data source.
        if (findDataPositionS(conversationInfo) != -1) {
            deleteData(conversationInfo);
        }
        reentrantLock.unlock();
    }

    public void onlyUpdateUi(ConversationInfo conversationInfo) {
        if (!isInit) {
            return;
        }
        reentrantLock.tryLock();
        if(!isInit){
            reentrantLock.unlock();
            return;
        }
        int notifyIndex = findDataPositionS(conversationInfo);
        if (notifyIndex != -1) {
            notifyDataObserver(NOTIFY_UPDATE, notifyIndex);
        }
        reentrantLock.unlock();
    }

    public String getCustomUserId() {
        return mCustomUserId;
    }

    /**
     * Persisted, so the next instance reads it back. The current list is not re-sorted here.
     */
    public void setCustomUserId(String customUserId) {
        mCustomUserId = customUserId;
        SharedPreferenceUtils.putData(mConversationPreferences, CUSTOM_USER_ID, customUserId);
    }

    /**
     * Pinned special-user ids are refreshed before the conversation reload is requested.
     */
    public void reLoadDataSource() {
        updateFemaleServiceUid();
        updateFamilyUid();
        updateSociatyUid();
        ConversationManagerKit.getInstance().loadConversationData(false);
    }
}
