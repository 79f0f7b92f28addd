package com.draravia.fruit.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.fruit.bean.VideoBean;
import com.draravia.ydd.R;

/**
 * Full-screen video list: each page holds the container the shared player is put into, and the
 * download, goods and coupon buttons, whose taps go to the item child click listener.
 */
public class VideoAdapter extends BaseQuickAdapter<VideoBean.ResBean.ListBean, BaseViewHolder> {

    public VideoAdapter() {
        super(R.layout.item_video_player);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoBean.ResBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_download, R.id.layout_goods, R.id.tv_go_coupon);
    }
}
