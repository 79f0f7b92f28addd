/*
 * Handles the server reply to adding a common phrase for AddCommonSentencesAct, holding the
 * activity and phrase text until the callback runs. A passing status shows a notice, posts the
 * phrase on the default EventBus as a Common_Chat_AddSentences event under the key "sentence",
 * then finishes the activity; a failing status shows the server message through showTip.
 */
package app.chat.phrase;

import com.draravia.cute.chat.AddCommonSentencesAct;
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum;
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus;
import com.draravia.ydd.bean.ChangePayTypeBean;

import app.json.JsonUtils;
import app.net.RequestCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加常用语回调
 */
public class AddSentenceCallback implements RequestCallback {
    public final AddCommonSentencesAct activity;
    public final String sentence;

    public AddSentenceCallback(AddCommonSentencesAct activity, String sentence) {
        this.activity = activity;
        this.sentence = sentence;
    }

    @Override
    public void httpFail(String msg, int code) {
        // A null message falls back to the fixed failure text.
        AddCommonSentencesAct.showToast(activity, msg == null ? "添加常用语失败" : msg);
    }

    @Override
    public void httpSuccess(String jsonData, int code) {
        ChangePayTypeBean bean = JsonUtils.parseString(jsonData, ChangePayTypeBean.class);
        // An unparsable reply shows the failure text through showMessage and neither posts nor
        // finishes.
        if (bean == null) {
            AddCommonSentencesAct.showMessage(activity, "添加常用语失败");
            return;
        }

        if ("".equals(bean.getStatus())) {
            AddCommonSentencesAct.showNotice(activity, "添加常用语成功");
            Map<String, Object> params = new HashMap<>();
            params.put("sentence", sentence);
            EventBus.getDefault()
                    .post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_Chat_AddSentences, params));
            AddCommonSentencesAct.finishAct(activity);
        }
        else AddCommonSentencesAct.showTip(activity, bean.getMsg());
    }
}
