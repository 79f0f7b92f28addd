/*
 * Shows a list of cancel reasons, each row with its text and a chosen or unchosen icon picked from
 * the bean's isSelected flag; callers read the first flagged bean with getSelectedBean and reset
 * every flag with clearSelection.
 */
package com.draravia.ydd.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.CancelReasonBean;

import java.util.List;

public class CancelReasonAdapter extends BaseQuickAdapter<CancelReasonBean, BaseViewHolder> {

    /**
     * These fields are reassigned on every bind, so they hold the views of whichever row was bound
     * last.
     */
    public ImageView iconView;
    public TextView  titleView;

    public CancelReasonAdapter() {
        super(R.layout.dialog_cancel_reason_item);
    }

    @Override
    public void convert(BaseViewHolder helper, CancelReasonBean item) {
        titleView = helper.getView(R.id.cancel_reason_item_title);
        iconView = helper.getView(R.id.cancel_reason_item_icon);
        titleView.setText(item.content);
        if (item.isSelected) {
            iconView.setImageResource(R.drawable.ic_footer_choose);
        } else {
            iconView.setImageResource(R.drawable.ic_footer_unchoose);
        }
    }

    /**
     * 获取选中的Item
     *
     * @return 实体类
     */
    public CancelReasonBean getSelectedBean() {
        List<CancelReasonBean> list = getData();
        for (CancelReasonBean bean : list) {
            if (bean.isSelected) {
                return bean;
            }
        }
        // Reached when no bean is flagged, including when the list is empty.
        return null;
    }

    /**
     * Only the flags change and no notify call is made, so the icons stay as drawn until the
     * caller refreshes the adapter.
     */
    public void clearSelection() {
        List<CancelReasonBean> list = getData();
        for (CancelReasonBean bean : list) {
            bean.isSelected = false;
        }
    }

}
