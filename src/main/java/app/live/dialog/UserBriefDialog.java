/*
 * Shows a bottom sheet with another user's profile and a follow button. The dialog tracks the
 * button's state in attentionState, where 0 means not followed and any other value means followed.
 * The constructor records that state and the top activity, then builds the layer and shows it
 * unless it is already showing. Its binder fills every field from the detail bean and stores the
 * button view and the target uid. A tap calls the follow or unfollow API, and only an "ok" status
 * changes the state, redraws the button and notifies the callback; a dismiss also reports the
 * current state.
 */
package app.live.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.PublicBean;

import app.account.UiHelper;
import com.draravia.fruit.anylayer.DialogAnimation;
import app.core.model.ResultCallback;
import app.floating.UserSession;
import app.json.JsonUtils;
import com.draravia.fruit.anylayer.AnyLayer;
import com.draravia.fruit.anylayer.Layer;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;
import app.ui.stack.ActivityStackManager;
import app.util.DateUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UserBriefDialog {
    /**
     * Set through setCallback, so it can only be attached after the constructor has already shown
     * the layer. It may receive the state twice: once on a follow change and again on dismiss.
     */
    public ResultCallback<Integer> callback;
    public DialogLayer dialog;
    public int attentionState;
    public TextView attentionView;
    /**
     * Filled by the binder from detail.getUid(), and follow and unfollow send it as t_uid. They
     * are reached only through a click on the bound view, so it is set by then.
     */
    public String targetUid;
    public Activity activity;

    public UserBriefDialog(OtherDetailBean.ResBean detail, int initialAttentionState) {
        // Set before showBriefDialog so the binder's first updateAttentionButton call draws the
        // right label.
        this.attentionState = initialAttentionState;
        this.activity = ActivityStackManager.getInstance().getTopActivity();
        showBriefDialog(detail);
    }



    private void updateAttentionButton() {
        // attentionView is only assigned inside the binder, so calls arriving before the view is
        // bound do nothing.
        if (attentionView == null) {
            return;
        }

        // 0 shows the yellow follow style; any other value, such as 1, shows the grey followed
        // style.
        if (attentionState == 0) {
            attentionView.setText("关注");
            attentionView.setBackgroundResource(R.drawable.shape_att_yellow);
            attentionView.setTextColor(activity.getResources().getColor(R.color.color_0a));
        } else {
            attentionView.setText("已关注");
            attentionView.setBackgroundResource(R.drawable.shape_att_grey);
            attentionView.setTextColor(activity.getResources().getColor(R.color.color_979999));
        }
    }

    private void showDialog() {
        dialog.show();
    }

    public void setCallback(ResultCallback<Integer> callback) {
        this.callback = callback;
    }

    private void dismissDialog() {
        dialog.dismiss();
    }

    private void unfollowUser() {
        // Unfollow API call
        Map<String, String> params = new HashMap<>();
        params.put("t_uid", targetUid);

        String json = JsonUtils.toJson(params);
        // On a network failure only a toast is shown, and attentionState keeps its value.
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().removeFollow(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int type) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String json, int type) {
                PublicBean bean = JsonUtils.parseString(json, PublicBean.class);
                // A null bean or any status other than "ok" counts as failure and leaves the state
                // unchanged.
                if (bean != null && "ok".equals(bean.getStatus())) {
                    attentionState = 0;
                    ToastUtils.showLong("已取消关注！");
                    updateAttentionButton();

                    if (callback != null) {
                        callback.onResult(attentionState);
                    }
                } else {
                    ToastUtils.showLong("取消关注失败！");
                }
            }
        }, 0);
    }

    private void showBriefDialog(OtherDetailBean.ResBean detail) {

        // showBriefDialog is private and only called from the constructor, so the layer is built
        // once per instance.
        if (dialog == null) {
            DialogAnimation animatorFactory = new DialogAnimation();
            dialog = AnyLayer.dialog(activity)
                    .contentView(R.layout.dialog_brief_details)
                    .fullWidth()
                    .gravity(Gravity.BOTTOM)
                    .contentAnimator(animatorFactory)
                    .swipeDismiss(8);
            dialog.bindView(holder -> {
                TextView tv_nickname = holder.findViewById(R.id.tv_nickname);
                TextView tv_sign_value = holder.findViewById(R.id.tv_sign_value);
                TextView tv_uid = holder.findViewById(R.id.tv_uid);
                TextView tv_age = holder.findViewById(R.id.tv_age);
                TextView tv_fans_num = holder.findViewById(R.id.tv_fans_num);
                TextView tv_follow_num = holder.findViewById(R.id.tv_follow_num);
                TextView tv_how_long = holder.findViewById(R.id.tv_how_long);
                TextView tv_emotion_value = holder.findViewById(R.id.tv_emotion_value);
                TextView tv_age_value = holder.findViewById(R.id.tv_age_value);
                TextView tv_weight_value = holder.findViewById(R.id.tv_weight_value);
                TextView tv_school_value = holder.findViewById(R.id.tv_school_value);
                TextView tv_profession_value = holder.findViewById(R.id.tv_profession_value);

                TextView tv_online_status = holder.findViewById(R.id.tv_online_status);
                ImageView iv_person_auth = holder.findViewById(R.id.iv_person_auth);
                ImageView iv_name_auth = holder.findViewById(R.id.iv_name_auth);
                ImageView iv_god_flag = holder.findViewById(R.id.iv_god_flag);

                if (detail.getIs_god_player() == 1) {
                    iv_god_flag.setVisibility(View.VISIBLE);
                } else {
                    iv_god_flag.setVisibility(View.GONE);
                }

                // Both icons read the same verfy_stat. A value of 1 gives each icon its own
                // drawable, and any other value shows brief_auth3 in both.
                setAuthIcon(iv_person_auth, detail.getVerfy_stat(), R.drawable.brief_auth1);
                setAuthIcon(iv_name_auth, detail.getVerfy_stat(), R.drawable.brief_auth2);

                attentionView = holder.findViewById(R.id.tv_att_operation);
                updateAttentionButton();

                // Concatenation turns the uid into a string, so 1024 becomes "1024", for comparing
                // with the session uid and sending as t_uid.
                targetUid = detail.getUid()+ "";

                // Online status is filled only when viewing someone else; on the user's own
                // profile the view keeps its layout value.
                if (!UserSession.getUidString().equals(targetUid)) {
                    UiHelper.setTextOrEmpty(tv_online_status, detail.getOnline_str());
                }


                tv_nickname.setText(detail.getNickname());
                UiHelper.setTextOrEmpty(tv_sign_value, TextUtils.isEmpty(detail.getInfo()) ? "这个人很懒，什么都没填" : detail.getInfo());
                tv_uid.setText(String.format("萌呀ID:%s", detail.getUid()+""));

                // The age text is about_age with a suffix, so "95" gives "95后". Gender 1 and 2
                // each pick an icon, and any other value passes 0 to clear it.
                UiHelper.setTextOrEmpty(tv_age, String.format("%s后", detail.getAbout_age()));
                if (detail.getGender() == 1) {
                    UiHelper.setDrawableLeft(activity, tv_age, R.drawable.gender_boy);
                } else if (detail.getGender() == 2) {
                    UiHelper.setDrawableLeft(activity, tv_age, R.drawable.gender_girl);
                } else {
                    UiHelper.setDrawableLeft(activity, tv_age, 0);
                }

                UiHelper.setTextOrEmpty(tv_fans_num, String.valueOf(detail.getFens()));
                UiHelper.setTextOrEmpty(tv_follow_num, String.valueOf(detail.getFollow()));
                UiHelper.setTextOrEmpty(tv_how_long, String.format(Locale.CHINA, "来到萌呀·%s", DateUtils.daysSince(detail.getReg_time())));

                // Empty text fields and a weight of 0 fall back to "-", while a weight of 60 shows
                // "60KG".
                UiHelper.setTextOrEmpty(tv_emotion_value, TextUtils.isEmpty(detail.getEmotion()) ? "-" : detail.getEmotion());
                UiHelper.setTextOrEmpty(tv_age_value, TextUtils.isEmpty(detail.getAbout_age()) ? "-" : detail.getAbout_age() + "后");
                UiHelper.setTextOrEmpty(tv_weight_value, detail.getWeight() == 0 ? "-" : String.format(Locale.CHINA, "%dKG", detail.getWeight()));
                UiHelper.setTextOrEmpty(tv_school_value, TextUtils.isEmpty(detail.getSchool()) ? "-" : detail.getSchool());
                UiHelper.setTextOrEmpty(tv_profession_value, TextUtils.isEmpty(detail.getProfession()) ? "-" : detail.getProfession());
            });
            // Only tv_att_operation is registered, and the current state picks the call: 0
            // follows, any other value unfollows.
            dialog.onClick((dialog, targetView) -> {
                if (targetView.getId() == R.id.tv_att_operation) {
                    if (attentionState == 0) {
                        followUser();
                    } else {
                        unfollowUser();
                    }
                }
            }, new int[]{R.id.tv_att_operation});
        }
        // The dismiss hook reports the current state, so the caller learns the outcome even if the
        // button was never tapped.
        dialog.onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
            @Override
            public void onShow(@NonNull Layer layer) {
            }
            @Override
            public void onDismiss(@NonNull Layer layer) {
                if (callback != null) {
                    callback.onResult(attentionState);
                }
            }
        });
        if (dialog.isShowing()) {
            dismissDialog();
        } else {
            showDialog();
        }
    }

    private void followUser() {
        // Follow API call
        Map<String, String> params = new HashMap<>();
        params.put("t_uid", targetUid);

        String json = JsonUtils.toJson(params);
        // Mirrors unfollowUser but calls addFollow, and success sets the state to 1.
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().addFollow(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int type) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String json, int type) {
                PublicBean bean = JsonUtils.parseString(json, PublicBean.class);
                if (bean != null && "ok".equals(bean.getStatus())) {
                    attentionState = 1;
                    ToastUtils.showLong("关注成功！");
                    updateAttentionButton();

                    if (callback != null) {
                        callback.onResult(attentionState);
                    }
                } else {
                    ToastUtils.showLong("关注失败！");
                }
            }
        }, 0);
    }

    private void setAuthIcon(ImageView imageView, int verfyStat, int defaultIcon) {
        if (verfyStat == 1) {
            imageView.setImageResource(defaultIcon);
        } else {
            imageView.setImageResource(R.drawable.brief_auth3);
        }
    }
}
