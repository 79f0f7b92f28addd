/*
 * Shows share image choices loaded through ImageLoader. The row at selectedPosition gets the
 * red_rect_share_bg background and a visible check icon. setSelectedPosition moves that mark and
 * redraws all rows.
 */
package com.draravia.ydd.adapter.goods;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.ydd.R;

import app.util.ImageLoader;

public class ShareImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first image is marked before any pick.
     */
    public int selectedPosition = 0;
    public ShareImageAdapter() {
        super(R.layout.item_share_image);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(BaseViewHolder helper, String item) {
        if(selectedPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.rootLayout,R.drawable.red_rect_share_bg);
            helper.setVisible(R.id.iv_choose,true);
        }else{
            // Colour 0 is fully transparent, clearing the background a recycled selected row left
            // behind.
            helper.setBackgroundColor(R.id.rootLayout,0);
            helper.setVisible(R.id.iv_choose,false);
        }
        ImageView imageView = helper.getView(R.id.iv_share);
        ImageLoader.load(imageView, item, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0);

    }

    /**
     * 设置选中的位置
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


}
