// Stand-in for the LiteAV UGC SDK's com.tencent.ugc.TXUGCRecord (camera recording engine, native, not
// served here): it opens no camera, but keeps the recording times and reports the end of a recording to
// the listener on the main thread, shorter than minDuration or not, and stops by itself at maxDuration;
// a recording long enough leaves a plain clip (its length as text, no cover) at the video path given.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {
    private static TXUGCRecord instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXRecordCommon.ITXVideoRecordListener listener;
    private TXRecordCommon.TXUGCSimpleConfig config;
    private long startTime = -1;
    private String videoPath;

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        this.config = config;
        return 0;
    }

    public void stopCameraPreview() {
    }

    public int startRecord(String videoFilePath, String coverPath) {
        if (startTime >= 0) {
            return -1;
        }
        videoPath = videoFilePath;
        startTime = SystemClock.elapsedRealtime();
        if (config != null && config.maxDuration > 0) {
            handler.postDelayed(this::stopRecord, config.maxDuration);
        }
        return 0;
    }

    public int stopRecord() {
        if (startTime < 0) {
            return -1;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        startTime = -1;
        handler.removeCallbacksAndMessages(null);
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        if (config != null && duration < config.minDuration) {
            result.retCode = TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION;
            result.descMsg = "record duration " + duration + "ms is less than minDuration";
        } else {
            result.descMsg = TXVideoJoiner.write(videoPath, null, "recorded " + duration + " ms");
            if (result.descMsg != null) {
                result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
            } else if (config != null && duration >= config.maxDuration) {
                result.retCode = TXRecordCommon.RECORD_RESULT_OK_REACHED_MAXDURATION;
            } else {
                result.retCode = TXRecordCommon.RECORD_RESULT_OK;
            }
            result.videoPath = videoPath;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onRecordComplete(result);
            }
        });
        return 0;
    }

    public void release() {
        startTime = -1;
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
