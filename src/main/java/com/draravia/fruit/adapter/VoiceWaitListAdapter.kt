/*
 * Binds waiting-list seats to a data-binding layout. It stamps each seat with its current list
 * position and hides the invite, mute and kick buttons on every row.
 */
package com.draravia.fruit.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.draravia.fruit.lantaren.TRTCLantaRenDef
import com.draravia.ydd.R
import com.draravia.ydd.databinding.ItemLantaRenWaitBinding

class VoiceWaitListAdapter :
    BaseQuickAdapter<TRTCLantaRenDef.SeatInfo, DataBindBaseViewHolder>(R.layout.item_voice_room_wait) {
    override fun convert(helper: DataBindBaseViewHolder, item: TRTCLantaRenDef.SeatInfo) {
        val binding = helper.binding as ItemLantaRenWaitBinding
        item.index = helper.layoutPosition
        binding.seatInfo = item
        // The buttons are hidden on each bind because holders are recycled and views keep whatever
        // state they were last given.
        binding.inviteButton.visibility = View.GONE
        binding.muteButton.visibility = View.GONE
        binding.kickButton.visibility = View.GONE
        binding.executePendingBindings()
    }
}
