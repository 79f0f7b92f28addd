package com.draravia.ydd.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分组标题的分割线（地址列表持有它，未加到列表上时不画任何东西）
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
}
