/*
 * Renders hobby beans as pill labels and colors each one from the bean's own isSelected flag, so
 * several rows can be highlighted at once. The adapter never changes that flag. Whoever handles
 * the label's child click must toggle it and refresh the row before the color changes.
 */
package com.draravia.cute.registerlogin.adapter

import androidx.core.content.ContextCompat
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.cute.registerlogin.bean.PersonalityHobbyBean
import com.draravia.ydd.R

class PersonalityHobbyAdapter : BaseQuickAdapter<PersonalityHobbyBean, BaseViewHolder>(
    R.layout.dialog_choose_profession_item) {
    override fun convert(helper: BaseViewHolder, item: PersonalityHobbyBean) {

        val textView: RadiusTextView = helper.getView(R.id.choose_profession_item)
        if (item.isSelected) {
            textView.delegate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FD5252))
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }else{
            textView.delegate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F7F7F9))
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_5C5D5F))
        }
        helper.setText(R.id.choose_profession_item, item.value)
        // Taps on the label reach the adapter's item-child click listener, not its item click
        // listener.
        helper.addOnClickListener(*intArrayOf(R.id.choose_profession_item))
    }
}
