/*
 * Draws each complaint image cell as either an add button or a loaded picture with a delete
 * button, picked by the item's add flag.
 */
package com.draravia.ydd.adapter.mine;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.mine.ComplainImageBean;

import com.bumptech.glide.Glide;

public class ComplainImageAdapter extends BaseQuickAdapter<ComplainImageBean, BaseViewHolder> {

    public ComplainImageAdapter() {
        super(R.layout.item_complain_image);
    }

    @Override
    public void convert(BaseViewHolder helper, ComplainImageBean item) {

        // Add items show only the add icon, while picture items hide it and show the image and the
        // delete icon.
        if (item.isAdd()) {
            helper.setVisible(R.id.complain_image, false);
            helper.setVisible(R.id.complain_image_iv_add, true);
            helper.setVisible(R.id.complain_image_iv_del, false);
        } else {
            helper.setVisible(R.id.complain_image, true);
            helper.setVisible(R.id.complain_image_iv_add, false);
            helper.setVisible(R.id.complain_image_iv_del, true);

            Glide.with(mContext)
                    .load(item.getUrl())
                    .into((ImageView)helper.getView(R.id.complain_image));
        }

        // Both child ids are registered on every row, even where that view is hidden, so the
        // adapter's item-child click listener must tell add from delete by view id.
        helper.addOnClickListener(new int[]{R.id.complain_image_iv_add});
        helper.addOnClickListener(new int[]{R.id.complain_image_iv_del});
    }

}
