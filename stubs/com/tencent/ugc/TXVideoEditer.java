// Stand-in for the LiteAV UGC SDK's com.tencent.ugc.TXVideoEditer (video editor, native, not served here):
// nothing is decoded or encoded; generating leaves at the output path a copy of the video set, or for a list
// of pictures a plain file, and reports the end to the listener on the main thread.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TXVideoEditer {
    private String videoPath;
    private List<Bitmap> pictures;
    private TXVideoGenerateListener listener;

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public TXVideoEditer(Context context) {
    }

    public int setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return 0;
    }

    public int setPictureList(List<Bitmap> bitmapList, int fps) {
        this.pictures = bitmapList;
        return 0;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.listener = listener;
    }

    public void generateVideo(int videoCompressed, String videoOutputPath) {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.descMsg = videoPath != null ? TXVideoJoiner.write(videoOutputPath, Collections.singletonList(videoPath), null)
                : TXVideoJoiner.write(videoOutputPath, null, pictures.size() + " pictures");
        result.retCode = result.descMsg == null ? TXVideoEditConstants.GENERATE_RESULT_OK : TXVideoEditConstants.GENERATE_RESULT_FAILED;
        new Handler(Looper.getMainLooper()).post(() -> listener.onGenerateComplete(result));
    }
}
