package app.core.module.ugc.picker;

import app.core.module.ugc.list.PickerListUi;

/**
 * 选视频的界面：里面有一个列表（{@link PickerListUi}），创建时加载默认内容，列表滑动时可以暂停、恢复加载封面
 */
public interface PickerUi {

    PickerListUi getPickerListLayout();

    void initDefault();

    void pauseLoading();

    void resumeLoading();
}
