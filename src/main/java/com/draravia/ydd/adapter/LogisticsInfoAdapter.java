/*
 * Binds one logistics step per row: its time and description text, and a status label shown only
 * for steps flagged isReceiptAddre. The description uses the black colour for the step flagged
 * isFirst and v949494 for the rest.
 */
package com.draravia.ydd.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.fruit.bean.LogisticsInfo;
import com.draravia.ydd.R;

public class LogisticsInfoAdapter extends BaseQuickAdapter<LogisticsInfo.ResBean.LogisticsItem, BaseViewHolder> {

    public LogisticsInfoAdapter() {
        super(R.layout.dialog_logistics_info_item);
    }

    @Override
    public void convert(BaseViewHolder helper, LogisticsInfo.ResBean.LogisticsItem item) {
        TextView infoView = helper.getView(R.id.logistics_info_item_info);
        TextView statusView = helper.getView(R.id.logistics_info_item_info_status);
        statusView.setVisibility(item.isReceiptAddre ? View.VISIBLE : View.GONE);
        helper.setText(R.id.logistics_info_item_time, item.getFtime());
        infoView.setText(item.getContext());
        // Both branches set a colour, so a recycled row that last showed the first step does not
        // keep its colour.
        if (item.isFirst) {
            infoView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        } else {
            infoView.setTextColor(ContextCompat.getColor(mContext, R.color.v949494));
        }
    }
}
