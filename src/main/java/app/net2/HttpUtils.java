/*
 * Static entry points to the shared Retrofit client. They build the API service, wrap JSON strings
 * or maps into logged request bodies, start GET downloads, and copy a download body into a file
 * while reporting progress. A static registry keeps one DownloadCallback per file name, so the
 * code that starts a download and the code that streams it can find the same callback.
 */
package app.net2;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.config2.AppApi;
import app.json.JsonUtils;
import app.log.LongLogger;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class HttpUtils {

    /**
     * Keyed by fileName.hashCode(), so two names with the same hash share one slot and a later put
     * replaces the earlier one.
     */
    public static SparseArray<DownloadCallback> callbacks = new SparseArray<>();

    public static AppApi getApiService() {
        return RetrofitClient.getInstance().createService(AppApi.class);
    }

    public static DownloadCallback getCallback(String fileName) {
        return callbacks.get(fileName.hashCode());
    }

    public static RequestBody requestJson(String json) {
        LongLogger.logLong("getData request", json);
        return RetrofitClient.getInstance().buildJsonRequest(json);
    }

    public static void removeCallback(String fileName) {
        callbacks.remove(fileName.hashCode());
    }

    public static RequestBody requestJsonMap(Map<String, Object> jsonMap) {
        String json = JsonUtils.toJson(jsonMap);
        LongLogger.logLong("getData request", json);
        return RetrofitClient.getInstance().buildJsonRequest(json);
    }

    public static Call<ResponseBody> requestGet(String url) {
        return fetchData(url, null);
    }

    /**
     * A null or empty param uses the single-argument downloadUrl. Otherwise param goes to
     * download, as its ETag.
     */
    public static Call<ResponseBody> fetchData(final String url,final String param) {
        if (TextUtils.isEmpty(param)) {
            return RetrofitClient.getInstance().createService(AppApi.class).downloadUrl(url);
        } else {
            return RetrofitClient.getInstance().createService(AppApi.class).download(url,param);
        }
    }

    public static void putCallback(String fileName, DownloadCallback callback) {
        callbacks.put(fileName.hashCode(), callback);
    }

    /**
     * Returns true only if the whole body was copied without an exception. A null body or a
     * failure calls onFailure once and returns false, and any bytes already written stay in dest.
     */
    public static boolean downloadFile(Response<ResponseBody> response, String dest, DownloadCallback callback) {
        boolean isSuccess = true;
        if (response.body() == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return false;
        }
        InputStream is = response.body().byteStream();
        // isDone is current >= total. With an unknown total (0 or less) no chunk is done; one
        // last call after the copy reports the bytes read as the total.
        long total = response.body().contentLength();
        FileOutputStream fos = null;
        try {
            // Opening the stream replaces any existing file at dest.
            fos = new FileOutputStream(dest);
            byte[] buf = new byte[4096];
            int len = -1;
            long current = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                current += len;
                if (callback != null) {
                    // For example, with a total of 10000, reads of 4096, 4096 and 1808 report
                    // 4096, 8192 and 10000, and only the last is done.
                    callback.onProgress(current, total, total > 0 && current >= total);
                }
            }
            if (total <= 0 && current > 0 && callback != null) {
                callback.onProgress(current, current, true);
            }
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // onFailure runs after both streams are closed, and may follow progress calls made before
        // the error.
        if (!isSuccess && callback != null) {
            callback.onFailure();
        }
        return isSuccess;
    }

}
