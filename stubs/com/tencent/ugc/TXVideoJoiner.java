// Stand-in for the LiteAV UGC SDK's com.tencent.ugc.TXVideoJoiner (joins clips into one video, native, not
// served here): nothing is encoded; the output file holds the clips' bytes one after another, and the end of
// the join is reported to the listener on the main thread.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class TXVideoJoiner {
    private List<String> videoPathList;
    private TXVideoJoinerListener listener;

    public interface TXVideoJoinerListener {
        void onJoinProgress(float progress);

        void onJoinComplete(TXVideoEditConstants.TXJoinerResult result);
    }

    public TXVideoJoiner(Context context) {
    }

    public int setVideoPathList(List<String> videoPathList) {
        this.videoPathList = videoPathList;
        return 0;
    }

    public void setVideoJoinerListener(TXVideoJoinerListener listener) {
        this.listener = listener;
    }

    public void joinVideo(int videoCompressed, String videoOutputPath) {
        TXVideoEditConstants.TXJoinerResult result = new TXVideoEditConstants.TXJoinerResult();
        result.descMsg = write(videoOutputPath, videoPathList, null);
        result.retCode = result.descMsg == null ? TXVideoEditConstants.JOIN_RESULT_OK : TXVideoEditConstants.JOIN_RESULT_FAILED;
        new Handler(Looper.getMainLooper()).post(() -> listener.onJoinComplete(result));
    }

    /** Writes the inputs' bytes one after another to output, or the plain text where there are no inputs; null once written, else why not. */
    static String write(String output, List<String> inputs, String plain) {
        try (OutputStream out = new FileOutputStream(output)) {
            if (inputs == null) {
                out.write(plain.getBytes(StandardCharsets.UTF_8));
            } else {
                for (String input : inputs) {
                    Files.copy(Paths.get(input), out);
                }
            }
            return null;
        } catch (IOException e) {
            return e.toString();
        }
    }
}
