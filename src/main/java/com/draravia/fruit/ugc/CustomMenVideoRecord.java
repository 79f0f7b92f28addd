package com.draravia.fruit.ugc;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;

import app.main.feature.record.RecordListener;
import app.main.feature.record.config.video.RecordConfig;
import app.main.feature.record.result.RecordResult;

/**
 * 短视频录制控件：start() 打开摄像头预览，底部的录制按钮开始/停止录制，录完通过 {@link RecordListener.Callback}
 * 报告结果（code 0 为成功，短于最短时长时为录制引擎给的错误码）；录制中按返回只停止录制，否则报告取消。
 * 录好的视频在 {@link #recording(Context)}，编辑页从那里取
 */
public class CustomMenVideoRecord extends AbsCustomVideoRecordUi implements TXRecordCommon.ITXVideoRecordListener {

    public RecordConfig config = RecordConfig.create();
    public RecordListener.Callback recordListener;
    public boolean recording;

    public CustomMenVideoRecord(Context context) {
        super(context);
        initRecordButton();
    }

    public CustomMenVideoRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecordButton();
    }

    public CustomMenVideoRecord(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecordButton();
    }

    private void initRecordButton() {
        getRecordBottomLayout().setOnRecordClickListener(v -> {
            if (recording) {
                stopRecord();
            } else {
                startRecord();
            }
        });
    }

    public void setConfig(RecordConfig config) {
        this.config = config;
    }

    public void setOnRecordListener(RecordListener.Callback listener) {
        this.recordListener = listener;
    }

    /** 录制的视频文件，每次录制覆盖上一次的 */
    public static File recording(Context context) {
        return new File(context.getCacheDir(), "record.mp4");
    }

    private TXUGCRecord getRecorder() {
        return TXUGCRecord.getInstance(getContext());
    }

    /** 按当前的 config 打开预览 */
    public void start() {
        TXRecordCommon.TXUGCSimpleConfig simpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
        simpleConfig.minDuration = config.getMinDuration();
        simpleConfig.maxDuration = config.getMaxDuration();
        getRecorder().setVideoRecordListener(this);
        getRecorder().startCameraSimplePreview(simpleConfig, getRecordVideoView());
    }

    /** 时长限制改了之后重新打开预览，让新的限制生效；录制中不变 */
    public void refresh() {
        if (!recording) {
            getRecorder().stopCameraPreview();
            start();
        }
    }

    public void startRecord() {
        String path = recording(getContext()).getPath();
        if (getRecorder().startRecord(path, path.replace(".mp4", ".jpg")) == 0) {
            recording = true;
            getRecordBottomLayout().setRecording(true);
        }
    }

    public void stopRecord() {
        if (recording) {
            getRecorder().stopRecord();
        }
    }

    public void stop() {
        stopRecord();
        getRecorder().stopCameraPreview();
    }

    public void release() {
        getRecorder().stopCameraPreview();
        getRecorder().release();
        recording = false;
    }

    public void handleBack() {
        if (recording) {
            stopRecord();
        } else if (recordListener != null) {
            recordListener.onCancel();
        }
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
    }

    @Override
    public void onRecordProgress(long milliSecond) {
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        recording = false;
        getRecordBottomLayout().setRecording(false);
        if (recordListener == null) {
            return;
        }
        RecordResult recordResult = new RecordResult();
        boolean ok = result.retCode == TXRecordCommon.RECORD_RESULT_OK
                || result.retCode == TXRecordCommon.RECORD_RESULT_OK_REACHED_MAXDURATION;
        recordResult.code = ok ? 0 : result.retCode;
        recordResult.message = result.descMsg;
        recordListener.onResult(recordResult);
    }
}
