package app.main.feature.record;

import app.main.feature.record.result.RecordResult;

/**
 * 录制控件向页面报告的事件
 */
public interface RecordListener {

    /** 用户退出录制，或录制结束（{@link RecordResult#code} 为 0 表示成功） */
    interface Callback {
        void onCancel();

        void onResult(RecordResult recordResult);
    }
}
