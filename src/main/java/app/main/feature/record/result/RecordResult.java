package app.main.feature.record.result;

/**
 * 录制结束的结果；code 为 0 表示成功，否则 message 是失败原因
 */
public class RecordResult {

    public int code;
    public String message;
}
