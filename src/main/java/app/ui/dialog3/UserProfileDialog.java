/*
 * Loads another user's profile from the server and shows it as a bottom sheet with follow, mention
 * and private-chat actions. The constructor takes the top activity and starts the request at once.
 * The sheet is built and shown only when the reply has status ok and a non-null res, so show and
 * dismiss do nothing until then. Follow state lives in followState and in the follow button's
 * text, and both change only after a follow or unfollow request succeeds. Callers learn of a
 * mention through selectCallback and of follow changes through followCallback.
 */
package app.ui.dialog3;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.utils.RadiusUtils;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.PublicBean;
import com.tencent.qcloud.tim.uikit.utils.NobleStatusUtils;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.ui.stack.ActivityStackManager;
import app.toast.ToastUtils;
import app.util.ImageLoader;
import app.account.ChatNavigator;
import app.net2.HttpUtils;
import com.draravia.fruit.anylayer.DialogAnimation;
import app.core.model.ResultCallback;
import app.account.UiHelper;
import com.draravia.fruit.anylayer.AnyLayer;

import java.util.HashMap;
import java.util.Map;

public class UserProfileDialog {

    /**
     * Null until a profile load succeeds. It is built once, in showProfileDialog.
     */
    public DialogLayer dialog;
    public Activity activity;
    public String targetUid;
    /**
     * 0 means not followed and any other value means followed. onActionClick reads it to choose
     * between follow and unfollow.
     */
    public int followState;
    /**
     * Taken from the loaded profile and passed to selectCallback when the user taps mention.
     */
    public String nickname;
    /**
     * Both views are looked up inside the view binder, so they stay null until the sheet is bound.
     */
    public TextView attentionButton;
    public TextView attStrokeText;
    /**
     * Both callbacks can be set after the constructor returns, because the profile request replies
     * later and the callbacks are only read on click or on a follow result.
     */
    public ResultCallback<String> selectCallback;
    public ResultCallback<Boolean> followCallback;

    /**
     * Captures the activity at construction time, and the sheet later attaches to that activity.
     */
    public UserProfileDialog(String targetUid) {
        this.activity = ActivityStackManager.getInstance().getTopActivity();
        this.targetUid = targetUid;
        loadDetail();
    }

    public void setSelectCallback(ResultCallback<String> selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setFollowCallback(ResultCallback<Boolean> followCallback) {
        this.followCallback = followCallback;
    }

    /**
     * Only re-shows a sheet that is already built. The first display happens inside
     * showProfileDialog.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sends the uid as JSON. A non-ok status shows an error toast, while a null res returns
     * quietly, so nothing is shown in that case.
     */
    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", targetUid);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpSuccess(String jsonData, int code) {
                OtherDetailBean bean = JsonUtils.parseString(jsonData, OtherDetailBean.class);
                if (bean != null && "ok".equals(bean.getStatus())) {
                    if (bean.getRes() == null) {
                        return;
                    }
                    OtherDetailBean.ResBean resBean = bean.getRes();
                    showProfileDialog(resBean);
                } else {
                    ToastUtils.showLong("数据加载失败,请稍候重试");
                }
            }

            @Override
            public void httpFail(String error, int code) {
                ToastUtils.showLong("网络请求失败");
            }
        }, 0);
    }

    private void showProfileDialog(OtherDetailBean.ResBean resBean) {
        // The null check builds the sheet only once per instance, so a second successful load
        // would not bind new data.
        if (dialog == null) {
            DialogAnimation dialogAnimation = new DialogAnimation();
            dialog = AnyLayer.dialog(activity)
                    .contentView(R.layout.dialog_voice_room_interaction)
                    .fullWidth()
                    .gravity(Gravity.BOTTOM)
                    .contentAnimator(dialogAnimation)
                    .swipeDismiss(8);
            dialog.onClickToDismiss(com.mengyuan.android.R.id.iv_close_dialog)
                    .bindView(viewBinder -> {
                        /* 获取view实例 */
                        ImageView svgaView = viewBinder.findViewById(R.id.iv_mes_head);
                        ImageView svgaStroke = viewBinder.findViewById(R.id.iv_mes_head_stroke);
                        // The head frame is chosen from the user's wealth level.
                        NobleStatusUtils.setImageNobleHeadIcon(svgaStroke, resBean.getWealth_level());

                        ImageView cvHead = svgaView;
                        ImageView sex = viewBinder.findViewById(R.id.user_sex_img);
                        TextView location = viewBinder.findViewById(R.id.tv_location_small);
                        TextView age = viewBinder.findViewById(R.id.tv_age);
                        TextView nickName = viewBinder.findViewById(com.mengyuan.android.R.id.tv_nick_name);

                        // The about-age value gets a 后 suffix, so 90 becomes 90后.
                        UiHelper.setTextOrEmpty(age, String.format("%s后", resBean.getAbout_age()));
                        // Gender 1 and 2 each pick an icon, and any other value keeps the layout's
                        // default image.
                        if (resBean.getGender() == 1) {
                            sex.setImageResource(R.drawable.gender_boy);
                        } else if (resBean.getGender() == 2) {
                            sex.setImageResource(R.drawable.gender_girl);
                        }
                        // An empty or null profession falls back to 自由职业.
                        location.setText(
                                TextUtils.isEmpty(resBean.getProfession())
                                        ? "自由职业"
                                        : resBean.getProfession()
                        );
                        nickname = resBean.getNickname();
                        nickName.setText(resBean.getNickname());
                        ImageLoader.load(cvHead, resBean.getAvatar(), android.R.color.transparent, -1);
                        attentionButton = viewBinder.findViewById(R.id.tv_att_ta);
                        attStrokeText = viewBinder.findViewById(R.id.tv_att_ta_stroke);
                        // The button text follows the loaded state: 0 shows 关注 and anything else
                        // shows 已关注.
                        followState = resBean.getIf_follow();
                        attentionButton.setText(followState == 0 ? "关注" : "已关注");
                    });
            // Taps on the three stroke views are passed by view id to onActionClick.
            dialog.onClick((viewBinder, viewId) -> {
                int id = viewId.getId();
                onActionClick(id);
            }, R.id.tv_att_ta_stroke, R.id.tv_ait_ta_stroke, R.id.tv_private_chat_ta_stroke);
            dialog.show();
        }
    }

    private void onActionClick(int id) {
        switch (id) {
            case R.id.tv_att_ta_stroke:
                // A follow tap restyles its stroke view with a fill color, corner radius and
                // border before sending. The current followState then decides whether follow or
                // unfollow runs.
                RadiusUtils.init(activity)
                        .setColors("#F4FBFF")
                        .setRadius(R.dimen.dp_25)
                        .setStroke(R.dimen.dp_1, "#6EC9F6")
                        .setView(attStrokeText);
                if (followState == 0) {
                    follow();
                } else {
                    unfollow();
                }
                break;
            case R.id.tv_ait_ta_stroke:
                // Without a selectCallback a mention tap does nothing. With one, the sheet closes
                // before the nickname is returned.
                if (selectCallback != null) {
                    dismiss();
                    selectCallback.onResult(nickname);
                }
                break;
            case R.id.tv_private_chat_ta_stroke:
                openChat();
                break;
            default:
        }
    }

    /**
     * Sends the target uid as t_uid. Only an ok status sets followState to 1, changes the button
     * to 已关注 and reports true; any other reply leaves the state unchanged and shows a toast.
     */
    private void follow() {
        Map<String, String> params = new HashMap<>(1);
        params.put("t_uid", targetUid);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().addFollow(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpSuccess(String jsonData, int code) {
                PublicBean bean = JsonUtils.parseString(jsonData, PublicBean.class);
                if (bean != null && "ok".equals(bean.getStatus())) {
                    followState = 1;
                    if (attentionButton != null) {
                        attentionButton.setText("已关注");
                    }
                    if (followCallback != null) {
                        followCallback.onResult(true);
                    }
                } else {
                    ToastUtils.showLong("关注失败！");
                }
            }

            @Override
            public void httpFail(String error, int code) {
                ToastUtils.showLong("网络请求失败");
            }
        }, 0);
    }

    /**
     * Mirrors follow: an ok status sets followState to 0, shows 关注 and reports false to
     * followCallback.
     */
    private void unfollow() {
        Map<String, String> params = new HashMap<>(1);
        params.put("t_uid", targetUid);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().removeFollow(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpSuccess(String jsonData, int code) {
                PublicBean bean = JsonUtils.parseString(jsonData, PublicBean.class);
                if (bean != null && "ok".equals(bean.getStatus())) {
                    followState = 0;
                    if (attentionButton != null) {
                        attentionButton.setText("关注");
                    }
                    if (followCallback != null) {
                        followCallback.onResult(false);
                    }
                } else {
                    ToastUtils.showLong("取消关注失败！");
                }
            }

            @Override
            public void httpFail(String error, int code) {
                ToastUtils.showLong("网络请求失败");
            }
        }, 0);
    }

    /**
     * Opens a chat with the target user, passing an empty second argument, and then closes the
     * sheet.
     */
    private void openChat() {
        ChatNavigator.startChat(targetUid, "");
        dismiss();
    }
}
