/*
 * Fetches the device's OAID through the identifier SDK and reports it both to YddApp and to a
 * caller-supplied callback. loadOaid starts the SDK with this object as listener. The SDK then
 * calls OnSupport, which records whether the identifier is supported, reads the OAID, shuts the
 * supplier down and hands the value to the callback. The init status codes listed in loadOaid are
 * recorded in YddApp as unsupported.
 */
package app.floating;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.draravia.ydd.YddApp;

public class OaidHelper implements IIdentifierListener {
    public OaidCallback callback;

    public interface OaidCallback {
        void onOaidResult(@NonNull String oaid);
    }

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    private int initMdidSdk(@NonNull Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int initLegacySdk(@NonNull Context context){
        return new MdidSdk().InitSdk(context, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier ends here, so the callback never fires for that result.
        if (_supplier == null) {
            return;
        }

        //获取支持的状态
        final boolean isOAIDAvalid = isSupport;
        YddApp.setEnabled(isOAIDAvalid);
        // The OAID is read before shutDown, and the callback runs only after the supplier has been
        // shut down.
        String OAID = _supplier.getOAID();

        //关闭SDK接口
        _supplier.shutDown();
        if (callback != null) {
            callback.onOaidResult(OAID);
        }
    }


    public void loadOaid(Context context) {
        long start = System.currentTimeMillis();
        //调用一：初始化SDK，初始化以后直接开始获取ID
        int initStatus = initMdidSdk(context);
        long end = System.currentTimeMillis();
        // 以下返回值均记为不支持
        if (initStatus == 1008612) {
            YddApp.setEnabledAndUid(false, initStatus);
        }else if(initStatus == 1008613){
            YddApp.setEnabledAndUid(false, initStatus);
        }else if(initStatus == 1008611){
            YddApp.setEnabledAndUid(false, initStatus);
        }else if(initStatus == 1008614){
            YddApp.setEnabledAndUid(false, initStatus);
        }else if(initStatus == 1008615){
            YddApp.setEnabledAndUid(false, initStatus);
        }

        Log.d(OaidHelper.class.getSimpleName(), "return value: " + String.valueOf(initStatus));

    }
}
