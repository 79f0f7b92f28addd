/*
 * Registers an uploaded image URL with the server by posting {"url": imgUrl} as JSON to the
 * add-user-photo API. Each outcome calls one UploadCallback method. An empty URL fails at once
 * without a request. A reply counts as success only if it parses into an AddUserPhotoBean that
 * passes the status check and carries a res payload.
 */
package app.account;

import android.text.TextUtils;

import com.draravia.fruit.bean.AddUserPhotoBean;

import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class PhotoUploader {

    public interface UploadCallback {
        void onUploaded(AddUserPhotoBean serverResponse);
        void onFail();
    }

    public static void uploadPhoto(String imgUrl, UploadCallback callback) {
        if (TextUtils.isEmpty(imgUrl)) {
            callback.onFail();
            return;
        }
        // Capacity 1 because the body holds a single entry.
        Map<String, String> params = new HashMap<>(1);
        params.put("url", imgUrl);

        String json = JsonUtils.toJson(params);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().addUserPhoto(HttpUtils.requestJson(json)),
                new RequestCallback() {
                    @Override
                    public void httpSuccess(String requestData, int tag) {
                        AddUserPhotoBean result = JsonUtils.parseString(requestData, AddUserPhotoBean.class);
                        // A parse failure, a rejected status or a missing res all go to onFail, so
                        // onUploaded always receives a bean with non-null res.
                        if (result == null || !"".equals(result.getStatus()) || result.getRes() == null) {
                            callback.onFail();
                            return;
                        }
                        callback.onUploaded(result);
                    }

                    @Override
                    public void httpFail(String msg, int tag) {
                         callback.onFail();
                    }
                }, 0);
    }
}
