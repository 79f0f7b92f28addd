package app.floating;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import app.toast.CustomToast;

import java.util.HashMap;

public class TaobaoOpener {

    /**
     * Opens an item URL through AlibcTrade using the given open type. If the Taobao client cannot
     * be launched, the fail mode sends the user to download it.
     */
    public void openTaobaoUrl(Activity activity, String itemUrl, OpenType openType) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(openType);
        alibcShowParams.setClientType("taobao");
        // The back URL the client uses to return to this app.
        alibcShowParams.setBackUrl("alisdk://");
        // 唤端失败时跳转下载
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
        String trackingCode = "YOUR_TAOKE_PID";

        AlibcTaokeParams taoKeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "", trackingCode);
        taoKeParams.setPid("YOUR_TAOKE_PID");

        // An empty map is passed rather than null.
        HashMap<String, String> exParams = new HashMap<>();

        AlibcTrade.openByUrl(
                activity,
                "",
                itemUrl,
                null,
                new WebViewClient(),
                new WebChromeClient(),
                alibcShowParams,
                taoKeParams,
                exParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                        AlibcLogger.i("AlibcUtils", "request success");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //打开电商组件失败
                        AlibcLogger.e("AlibcUtils", "code=" + code + ", msg=" + msg);
                        // Only code -1 shows its message to the user. Every other failure is only
                        // logged.
                        if (code == -1) {
                            CustomToast.showToast(activity, msg);
                        }
                    }
                });
    }
}
