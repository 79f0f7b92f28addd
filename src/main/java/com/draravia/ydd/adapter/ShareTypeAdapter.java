/*
 * Binds each share option row with an icon, an operation label and a type label, all read from its
 * ShareTypeBean.
 */
package com.draravia.ydd.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.goods.ShareTypeBean;

public class ShareTypeAdapter extends BaseQuickAdapter<ShareTypeBean, BaseViewHolder> {

    public ShareTypeAdapter() {

        super(R.layout.item_share_type);
    }

    @Override
    public void convert(BaseViewHolder holder, ShareTypeBean item) {

        // getIcon must give a drawable resource id, since it goes straight to setImageResource.
        holder.setImageResource(R.id.iv_share,item.getIcon());
        holder.setText(R.id.tv_operate,item.getOperate());
        holder.setText(R.id.tv_share,item.getType());
    }
}
