package app.core.module.ugc.list;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;

/**
 * 列表里点了一个媒体文件
 */
public interface OnItemClickListener {

    void onItemClick(TCVideoFileInfo info);
}
