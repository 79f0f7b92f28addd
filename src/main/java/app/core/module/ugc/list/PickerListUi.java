package app.core.module.ugc.list;

import androidx.annotation.NonNull;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;

import java.util.ArrayList;

/**
 * 选视频的列表：显示一组媒体文件，可以暂停、恢复加载封面
 */
public interface PickerListUi {

    void setItems(@NonNull ArrayList<TCVideoFileInfo> videoList);

    void pauseLoading();

    void resumeLoading();
}
