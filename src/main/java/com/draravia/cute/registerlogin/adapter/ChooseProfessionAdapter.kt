/*
 * Renders a list of profession strings as pill labels and highlights the one that matches the
 * stored selection. The selection lives in the adapter rather than in the items, so each bind
 * compares the row's string against it. Callers change it through setSelectedProfession, which
 * redraws every row so the old highlight is cleared.
 */
package com.draravia.cute.registerlogin.adapter

import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.ydd.R

class ChooseProfessionAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_choose_profession_item) {

    private var selectedProfession = ""
 fun setSelectedProfession(selected: String) {
        this.selectedProfession = selected
        notifyDataSetChanged()
    }


    override fun convert(helper: BaseViewHolder, item: String) {
        val textView: RadiusTextView = helper.getView(R.id.choose_profession_item)
        // An empty selection highlights nothing, and a string that appears twice in the list gets
        // highlighted on both rows.
        if (!TextUtils.isEmpty(selectedProfession) && selectedProfession == item) {
            textView.delegate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FD5252))
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }else{
            textView.delegate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F7F7F9))
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_5C5D5F))
        }
        helper.setText(R.id.choose_profession_item, item)
        helper.addOnClickListener(*intArrayOf(R.id.choose_profession_item))
    }
}
