/*
 * Binds each complaint reason to a checkbox that is labelled with the bean's content and whose
 * checked state is read from and written back to the bean.
 */
package com.draravia.ydd.adapter.mine;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.mine.ComplainContentBean;

public class ComplainContentAdapter extends BaseQuickAdapter<ComplainContentBean,BaseViewHolder> {
    public ComplainContentAdapter() {
        super(R.layout.item_complain_content);
    }

    @Override
    public void convert(BaseViewHolder helper, ComplainContentBean bean) {
        CheckBox compoundButton = (CheckBox) helper.getView(R.id.complain_content_cb);
        // Detaching the old listener first stops setChecked on a recycled row from firing the
        // previous row's listener and overwriting that row's bean.
        compoundButton.setOnCheckedChangeListener(null);
        compoundButton.setChecked(bean.isCheck());

        helper.setText(R.id.complain_content_cb, bean.getContent());
        compoundButton.setOnCheckedChangeListener((buttonView, isChecked) -> bean.setCheck(isChecked));
    }
}
