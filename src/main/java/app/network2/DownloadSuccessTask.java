/*
 * Runnable that logs a successful download request and then signals success to the stored
 * TIMCallBack, on whichever thread runs it.
 */
package app.network2;

import com.draravia.fruit.http.UikitDownloadHttpService;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.log.QLog;

public class DownloadSuccessTask implements Runnable {

    public final UikitDownloadHttpService service;
    public final TIMCallBack callback;

    public DownloadSuccessTask(UikitDownloadHttpService service, TIMCallBack callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void run() {
        QLog.i("UikitDownloadHttpService", "download req succ");
        callback.onSuccess();
    }
}
