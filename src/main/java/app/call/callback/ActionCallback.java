/*
 * Parses the response body into an ActionBean and, only when parsing succeeds, status equals "ok"
 * and res is non-null, passes res with the stored MainActivity to the static
 * MainActivity.handleActionBean.
 */
package app.call.callback;

import com.draravia.fruit.bean.ActionBean;
import com.draravia.fruit.im.main.MainActivity;

import app.json.JsonUtils;
import app.net.RequestCallback;

public class ActionCallback implements RequestCallback {
    public final MainActivity mainActivity;

    public ActionCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    @Override
    public void httpSuccess(String json, int requestCode) {
        ActionBean actionBean = JsonUtils.parseString(json, ActionBean.class);
        if(actionBean != null && "ok".equals(actionBean.getStatus())){
            if(actionBean.getRes() != null) MainActivity.handleActionBean(mainActivity,actionBean.getRes());
        }
    }
    /**
     * A failed request is ignored and gives no feedback.
     */
    @Override
    public void httpFail(String json, int requestCode) {
    }
}
