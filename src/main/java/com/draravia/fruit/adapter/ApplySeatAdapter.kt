/*
 * Shows waiting seat applicants in the shared wait-row layout through data binding. Kick and mute
 * are hidden, and the invite button reports the applicant's uid to the listener set through
 * setAllowListener.
 */
package com.draravia.fruit.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draravia.fruit.lantaren.TRTCLantaRenDef
import com.draravia.ydd.R
import com.draravia.ydd.databinding.ItemLantaRenWaitBinding

class ApplySeatAdapter : BaseQuickAdapter<TRTCLantaRenDef.SeatInfo, DataBindBaseViewHolder>(R.layout.item_voice_room_wait) {

  private var allowListener: ((String) -> Unit)? = null

  override fun convert(helper: DataBindBaseViewHolder, item: TRTCLantaRenDef.SeatInfo) {
    val binding = helper.binding as ItemLantaRenWaitBinding
    // The index is rewritten on every bind, so it holds the row's position at its last bind.
    item.index = helper.layoutPosition
    binding.seatInfo = item
    binding.kickButton.visibility = View.GONE
    binding.muteButton.visibility = View.GONE
    binding.inviteButton.setOnClickListener {
      // The uid comes from the item bound to this row, and taps do nothing until a listener is
      // set.
      allowListener?.invoke(item.uid)
    }
    // The binding is applied immediately, so a recycled row does not show the previous seat's
    // values.
    binding.executePendingBindings()
  }

  fun setAllowListener(listener: (String) -> Unit) {
    allowListener = listener
  }
}
