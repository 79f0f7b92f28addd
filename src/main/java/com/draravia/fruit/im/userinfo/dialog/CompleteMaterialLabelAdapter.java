/*
 * Binds each label item to a checkable row and records checks in selectedLabels, whose names
 * getSelectedLabelNames returns in the order they were checked.
 */
package com.draravia.fruit.im.userinfo.dialog;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.ydd.R;

import app.common.ui.im.userinfo.label.LabelItem;

import java.util.ArrayList;
import java.util.List;

public class CompleteMaterialLabelAdapter extends BaseQuickAdapter<LabelItem, BaseViewHolder> {
    public List<LabelItem> selectedLabels = new ArrayList<>();

    public CompleteMaterialLabelAdapter() {
        super(R.layout.dialog_user_completematerial_label_item);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelItem item) {
        helper.setText(R.id.lable_item_content, item.name);
        helper.setTag(R.id.lable_item_content, item.tag);
        // A check adds the item and an uncheck removes its first equal entry, so the list keeps
        // the order in which labels were checked.
        helper.setOnCheckedChangeListener(R.id.lable_item_content, (CompoundButton.OnCheckedChangeListener) (buttonView, isChecked) -> {
            if (isChecked) {
                selectedLabels.add(item);
            } else {
                selectedLabels.remove(item);
            }
        });
    }

    public List<String> getSelectedLabelNames() {
        List<String> labelNames = new ArrayList<>();
        // An empty selection returns a new empty list, never null.
        if (selectedLabels.size() <= 0) {
            return labelNames;
        }
        for (LabelItem item : selectedLabels) {
            labelNames.add(item.name);
        }
        return labelNames;
    }
}
