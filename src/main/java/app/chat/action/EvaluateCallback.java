/*
 * Reacts to the comment dialog closing. On success it marks the chat screen active, sets the
 * evaluated flag in the helper's pending message custom string, and posts two EventBus events so
 * the notice list and message list refresh. Failure does nothing.
 */
package app.chat.action;

import com.draravia.fruit.eventbus.UpdateMessageListEventBus;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;

import app.ui.dialog3.GameCommentDialog;

import org.greenrobot.eventbus.EventBus;

public class EvaluateCallback implements GameCommentDialog.CommentCallback {
    public final ChatLayoutHelper helper;

    public EvaluateCallback(ChatLayoutHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess() {
        ChatActivity.isActive = true;
        // 评论完成之后更新当前这条消息的显示状态
        if (ChatLayoutHelper.getPendingMessage(helper) != null) {
            // The pending message is fetched again after the null check, so this relies on the
            // helper returning the same message each time. setEvaluate returns the custom string
            // with the evaluated flag set to true, and that result is written back.
            ChatLayoutHelper.getPendingMessage(helper).setCustomStr(CustomStrUtils.setEvaluate(ChatLayoutHelper.getPendingMessage(helper).getCustomStr(), true));
        }
        // 通知通知列表进行更新
        EventBus.getDefault().post(new UpdateNoticeEventBus());
        // 通知消息列表刷新
        EventBus.getDefault().post(new UpdateMessageListEventBus());
    }

    @Override
    public void onFail() {
    }
}
