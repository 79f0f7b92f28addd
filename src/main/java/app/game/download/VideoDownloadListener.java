/*
 * A download callback bound to a video player fragment that ignores responses and failures and
 * only logs the progress percent on the fragment's UI thread.
 */
package app.game.download;

import com.draravia.fruit.fragment.VideoPlayerFragment;

import app.net2.DownloadCallback;

import okhttp3.Headers;

import timber.log.Timber;

public class VideoDownloadListener implements DownloadCallback {


    public final VideoPlayerFragment fragment;

    public VideoDownloadListener(VideoPlayerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onResponse(Headers headers) {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes, boolean done) {
        // Progress is dropped once the fragment has no activity, because runOnUiThread needs one.
        if (fragment.getActivity() == null)
            return;

        fragment.getActivity().runOnUiThread(() -> Timber.i("download  %d", totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) : 0));

    }
}
