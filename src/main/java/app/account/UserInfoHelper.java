package app.account;

import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.bean.mine.UserInfoBean;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import app.floating.UserSession;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息: the signed-in user's profile from the server, and another user's name and avatar from
 * the IM profile.
 */
public class UserInfoHelper {

    /**
     * Fetches the signed-in user's profile. An "ok" reply with a res is stored under
     * "sp_user_info" and the session re-reads it before onSuccess; anything else calls onFail.
     * onFinish follows either.
     */
    public static void fetchUserInfo(final UserInfoCallback callback) {
        callback.onStart();
        RequestHelper.enqueueCall(HttpUtils.getApiService().getUserInfo(), new RequestCallback() {
            @Override
            public void httpSuccess(String info, int reqCode) {
                UserInfoBean model = JsonUtils.parseString(info, UserInfoBean.class);
                if (model != null && "ok".equals(model.getStatus()) && model.getRes() != null) {
                    SpUtils.putString(BaseApplication.getAppContext(), "sp_user_info", info);
                    UserSession.clearUserInfo();
                    EventBus.getDefault().post(new MainUserInfoEventBus());
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
                callback.onFinish();
            }

            @Override
            public void httpFail(String error, int reqCode) {
                callback.onFail();
                callback.onFinish();
            }
        });
    }

    /**
     * Looks up the IM profile of uid and hands its nickname and avatar to onSuccess(uid, nickname,
     * avatar); an IM error calls onFail.
     */
    public static void queryUserInfo(final String uid, final UserInfoCallback callback) {
        List<String> list = new ArrayList<>();
        list.add(uid);
        TIMFriendshipManager.getInstance().getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                if (profiles == null || profiles.isEmpty()) {
                    callback.onFail();
                    return;
                }
                TIMUserProfile profile = profiles.get(0);
                callback.onSuccess(uid, profile.getNickName(), profile.getFaceUrl());
            }

            @Override
            public void onError(int code, String desc) {
                callback.onFail();
            }
        });
    }

    public interface UserInfoCallback {

        default void onStart() {
        }

        /**
         * fetchUserInfo's success: the profile is stored.
         */
        default void onSuccess() {
        }

        /**
         * queryUserInfo's success.
         */
        default void onSuccess(String uid, String nickname, String avatar) {
            onSuccess();
        }

        void onFail();

        default void onFinish() {
        }
    }
}
