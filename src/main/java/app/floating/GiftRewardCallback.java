package app.floating;

import android.content.Context;

import com.draravia.fruit.eventbus.common.CommonEvenBusEnum;
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus;
import com.draravia.ydd.bean.BaseReseponseBean;

import app.net.RequestCallback;
import app.json.JsonUtils;
import app.toast.CustomToast;

/**
 * Handles the gift reward request. Only a parsed body whose status is exactly "ok" counts as
 * success. An unparseable body or any other status shows nothing. The outer RequestCallback is stored but
 * not called in this class.
 */
public class GiftRewardCallback implements RequestCallback {

    public final RequestCallback callback;
    public final Context context;

    public GiftRewardCallback(RequestCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void httpSuccess(String response, int requestCode) {
        BaseReseponseBean baseReseponseBean = JsonUtils.parseString(response, BaseReseponseBean.class);
        if (baseReseponseBean != null && "ok".equals(baseReseponseBean.getStatus())) {
            CustomToast.showToast(context, "礼物打赏成功");
            org.greenrobot.eventbus.EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_Main_GiveGiftsOk));
        }
    }

    /**
     * Failures are ignored, and the user sees no message.
     */
    @Override
    public void httpFail(String message, int code) {
    }
}
