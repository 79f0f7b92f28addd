/*
 * Runs an Alipay payment and reports the outcome. pay stores the callback and calls the blocking
 * PayTask.payV2 on a new thread, which posts the result map to resultHandler. The handler turns
 * that map into a success flag plus the result text. The handler is built without an explicit
 * Looper, so it delivers on the thread that created this helper.
 */
package app.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.draravia.ydd.bean.PayResult;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AliPayHelper {

    public PayCallback callback;

    /**
     * Each call replaces the stored callback, so only the latest caller hears the result of any
     * payment still in flight.
     */
    public void pay(Activity activity, String orderInfo, PayCallback callback) {
        this.callback = callback;

        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Log.i("msp", result.toString());

            Message msg = new Message();
            msg.obj = result;
            resultHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Any status other than "9000" is reported as a failure.
     */
    public Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            Log.d("getData", payResult.toString());
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                if (callback != null) {
                    callback.onPayResult(true, resultInfo);
                }
            } else {
                if (callback != null) {
                    callback.onPayResult(false, resultInfo);
                }
            }
        }
    };

    public interface PayCallback {
        void onPayResult(boolean success, String resultInfo);
    }
}
