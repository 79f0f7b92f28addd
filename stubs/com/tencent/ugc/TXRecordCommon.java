// Stand-in for the LiteAV UGC SDK's com.tencent.ugc.TXRecordCommon (short-video recording, native, not
// served here): the recording settings, listener and result that the recorder wrapper uses.
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {
    public static final int RECORD_RESULT_OK = 0;
    public static final int RECORD_RESULT_OK_LESS_THAN_MINDURATION = 1;
    public static final int RECORD_RESULT_OK_REACHED_MAXDURATION = 2;
    public static final int RECORD_RESULT_FAILED = -1;

    public static class TXUGCSimpleConfig {
        public int minDuration;
        public int maxDuration;
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
