package app.base.video.ugc.pick;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;

import java.util.ArrayList;

/**
 * 底部的已选列表：选中或取消一个文件时更新，点下一步时交出仍然存在的文件
 */
public interface PickedFeetCallback {

    void setOnNextStepListener(NextStepListener listener);

    void onItemPicked(TCVideoFileInfo info);

    ArrayList<TCVideoFileInfo> getExistingItems(int type);
}
