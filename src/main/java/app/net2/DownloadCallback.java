/*
 * Receives a download's response headers, byte progress and failure notice.
 */
package app.net2;

import okhttp3.Headers;

public interface DownloadCallback {


    void onResponse(Headers headers);

    void onProgress(long current, long total, boolean isDone);

    void onFailure();
}
