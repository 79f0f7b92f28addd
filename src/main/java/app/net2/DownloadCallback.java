package app.net2;

import r.x_2;

/**
 * onProgress is called after each chunk is written to the file. onFailure is called when there is
 * no body or the copy fails.
 */
public interface DownloadCallback {


    void onResponse(x_2 response);

    /**
     * isDone is true once current reaches total.
     */
    void onProgress(long current, long total, boolean isDone);

    void onFailure();
}
