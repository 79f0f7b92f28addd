package lib.media.record.ui;

import com.tencent.qcloud.ugckit.module.record.ImageSnapShotView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 录制界面：摄像头预览画在 getRecordVideoView() 上，getSnapshotView() 显示最后一帧
 */
public interface RecordUi {

    TXCloudVideoView getRecordVideoView();

    ImageSnapShotView getSnapshotView();
}
