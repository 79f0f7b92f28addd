/*
 * Asks a server to check a login token and return the mobile number tied to it. validateToken
 * signs an app key, a random number and the current time with SHA-256. It then posts the token,
 * carrier, time and signature to onlineUrl and reports the outcome through the ValidateCallback
 * set with setCallback. The callback must be set before the reply arrives, since both reply
 * handlers call it without a null check.
 */
package app.login.rapidauth;

import android.content.Context;
import android.text.TextUtils;

import com.rich.oauth.util.SHA256Util;

import app.config2.AppConfig;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端校验
 */
public class RapidAuthValidator {
    public final String testUrl = "https://test.tim.qq.com/v5/rapidauth/validate";
    public final String onlineUrl = AppConfig.rapidAuthUrl;
    public ValidateCallback callback;
    public Context context;

    public RapidAuthValidator(Context context) {
        this.context = context;
    }

    public void validateToken(String token, String carrier) {
        Random random = new Random();
        // nextInt(999999999) gives 0 to 999999998. The same rand string goes into both the signed
        // text and the query, so the two must stay in step.
        String rand = String.valueOf(random.nextInt(999999999));
        // Seconds since the epoch; for example, 12345678 ms gives "12345". The same value is
        // signed and sent in the body.
        String time = String.valueOf((System.currentTimeMillis() / 1000));
        StringBuilder validateBuilder = new StringBuilder();
        validateBuilder.append("appkey=")
                .append(AppConfig.tencentLiveKey)
                .append("&")
                .append("random=")
                .append(rand)
                .append("&")
                .append("time=")
                .append(time);
        String sign = SHA256Util.getSHA256StrJava(validateBuilder.toString());

        final String url = onlineUrl + "?sdkappid=" + AppConfig.tencentLiveAppId + "&random=" + rand;
        final JSONObject objData = buildRequestBody(sign, time, carrier, token);

        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl2(url, HttpUtils.requestJson(objData.toString())), new RequestCallback() {
            @Override
            public void httpFail(String response, int statusCode) {
                // An empty failure body is swapped for a literal message; otherwise the body
                // itself is passed on.
                if (TextUtils.isEmpty(response)) {
                    callback.onFailure("");
                } else {
                    callback.onFailure(response);
                }
            }

            @Override
            public void httpSuccess(String response, int statusCode) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A reply missing either result or mobile counts as a failure, even if result
                    // would have been 0.
                    if (!object.has("result")
                            || !object.has("mobile")) {
                        callback.onFailure("");
                        return;
                    }
                    String code = object.optString("result");
                    String message = object.optString("errmsg");
                    String mobile = object.optString("mobile");
                    // Only a result of "0" counts as success; any other code passes errmsg on to
                    // onFailure.
                    if ("0".equals(code)) {
                        callback.onSuccess(mobile);
                    } else {
                        callback.onFailure(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private JSONObject buildRequestBody(
            String sign,
            String time,
            String carrier,
            String token) {
        JSONObject object = new JSONObject();
        try {
            object.put("", sign);
            object.put("carrier", carrier);
            object.put("token", token);
            object.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**********************************************************************
     *                          public method                             *
     **********************************************************************/

    public void setCallback(ValidateCallback callback) {
        this.callback = callback;
    }

    /**********************************************************************
     *                          public interface                          *
     **********************************************************************/

    public interface ValidateCallback {
        void onSuccess(String phoneNumber);

        void onFailure(String message);
    }
}
