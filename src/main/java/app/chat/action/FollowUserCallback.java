/*
 * Handles the follow-user request result, and the loading dialog is dismissed on both paths. A
 * reply parsed with status "ok" records a flow value in this conversation's message repository and
 * replaces the title bar's middle action with a gray status label. Any other reply shows a failure
 * toast.
 */
package app.chat.action;

import android.graphics.Color;

import com.draravia.fruit.im.helper.ChatLayoutHelper;
import com.draravia.ydd.bean.PublicBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.restructure.chat.ChatMsgRepository;

import app.dialog2.LoadingDialog;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.toast.ToastUtils;

public class FollowUserCallback implements RequestCallback {
    public final ChatLayoutHelper helper;
    public final LoadingDialog loading;
    public final ChatLayout layout;

    public FollowUserCallback(ChatLayoutHelper helper, LoadingDialog loading, ChatLayout layout) {
        this.helper = helper;
        this.loading = loading;
        this.layout = layout;
    }

    @Override
    public void httpFail(String msg, int error) {
        loading.dismiss();
        ToastUtils.showLong(msg);
    }

    @Override
    public void httpSuccess(String data, int result) {
        loading.dismiss();
        // A null bean, from data that could not be parsed, falls through to the failure toast just
        // like any status other than "ok".
        PublicBean bean = JsonUtils.parseString(data, PublicBean.class);
        if (bean != null && "ok".equals(bean.getStatus())) {
            // 修改标题中的文案颜色等等
            ToastUtils.showLong("关注成功！");
            ChatMsgRepository repository = ChatMsgRepository.getInstance(layout.getChatInfo().getId());
            String toChangeStr;
            // Friends get the label "好友" and flow value 2024, and everyone else gets "已关注" and
            // 2022. The repository instance is looked up by the chat id.
            if (ChatLayoutHelper.isFriend(helper)) {
                toChangeStr = "好友";
                repository.addOrUpdateFlow(2024);
            } else {
                toChangeStr = "已关注";
                repository.addOrUpdateFlow(2022);
            }
            // Passing false turns the middle click off, so the label becomes plain status text
            // drawn with the two given colors instead of a tappable action.
            layout.getTitleBar().setMiddleClickVisible(false, toChangeStr, Color.parseColor("#999999"), Color.parseColor("#EDEDED"));
        } else {
            ToastUtils.showLong("关注失败！");
        }
    }
}
