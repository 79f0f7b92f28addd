/*
 * Shows each spec bean's key name as one line of text in the specification list.
 */
package com.draravia.ydd.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.GoodsSpecInfoBean;

public class SelectSpecificationAdapter extends BaseQuickAdapter<GoodsSpecInfoBean, BaseViewHolder> {

    /**
     * Overwritten on every bind, so it points at the text view of the row bound last.
     */
    public TextView specificationView;

    public SelectSpecificationAdapter() {
        super(R.layout.dialog_select_specification_item);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsSpecInfoBean item) {
        specificationView = helper.getView(R.id.select_item_specification);
        specificationView.setText(item.getKey_name());
    }
}
