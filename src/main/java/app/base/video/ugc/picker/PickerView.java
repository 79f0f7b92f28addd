package app.base.video.ugc.picker;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;

import java.util.ArrayList;

/**
 * 选图片/视频的控件：start/stop 跟着页面恢复、暂停加载，选好后点下一步时通过 {@link OnPickerListener} 交出选中的文件
 */
public interface PickerView {

    void initDefault();

    void start();

    void stop();

    void setOnPickerListener(OnPickerListener pickerListener);

    interface OnPickerListener {
        void onPicked(ArrayList<TCVideoFileInfo> items);
    }
}
