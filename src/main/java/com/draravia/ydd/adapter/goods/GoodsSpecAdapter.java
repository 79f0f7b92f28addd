/*
 * Draws spec value chips. Only an enabled item at selectedPosition gets the vFF1D38 text and the
 * selected shape background. Disabled items and every other enabled item get vd6d6d6 text and the
 * normal background.
 */
package com.draravia.ydd.adapter.goods;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.GoodsSpecInfoBean;

public class GoodsSpecAdapter extends BaseQuickAdapter<GoodsSpecInfoBean, BaseViewHolder> {


    /**
     * -1 matches no adapter position, so nothing is highlighted until a position is set.
     */
    public int selectedPosition = -1; // 记录当前被选中的位置

    public GoodsSpecAdapter() {
        super(R.layout.item_spec_value);
    }


    @Override
    public void convert(BaseViewHolder helper, GoodsSpecInfoBean item) {

        TextView specValue = helper.getView(R.id.tv_spec_value);
        specValue.setText(item.getVal_name());
        // A disabled item keeps the normal look even when it sits at the selected position.
        if (!item.isStatus()) {
            specValue.setTextColor(ContextCompat.getColor(mContext, R.color.vd6d6d6));
            specValue.setBackgroundResource(R.drawable.spec_normal_bg);
        } else {
            if (selectedPosition == helper.getAdapterPosition()) {
                specValue.setTextColor(ContextCompat.getColor(mContext, R.color.vFF1D38));
                specValue.setBackgroundResource(R.drawable.item_select_specification_selected_shape);
            } else {
                specValue.setTextColor(ContextCompat.getColor(mContext, R.color.vd6d6d6));
                specValue.setBackgroundResource(R.drawable.spec_normal_bg);
            }
        }
    }


    /**
     * 设置选中的位置
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, since both the old and the new selected chips must be redrawn.
        notifyDataSetChanged();
    }

}
