/*
 * Lists seated users in the shared wait-row layout through data binding, with the invite button
 * hidden. Kick reports the uid and current status to one listener, and mute reports the uid to
 * another.
 */
package com.draravia.fruit.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draravia.fruit.lantaren.TRTCLantaRenDef
import com.draravia.ydd.R
import com.draravia.ydd.databinding.ItemLantaRenWaitBinding

class OnlineSeatAdapter :
    BaseQuickAdapter<TRTCLantaRenDef.SeatInfo, DataBindBaseViewHolder>(R.layout.item_voice_room_wait) {

  /**
   * This receives the uid together with the seat status, so the handler can choose its action from
   * the status.
   */
  private var seatStatusListener: ((String, Int) -> Unit)? = null

  private var denyListener: ((String) -> Unit)? = null

  override fun convert(helper: DataBindBaseViewHolder, item: TRTCLantaRenDef.SeatInfo) {
    val binding = helper.binding as ItemLantaRenWaitBinding
    // As in the applicant list, the index is rewritten on each bind to match the row's current
    // position.
    item.index = helper.layoutPosition
    binding.seatInfo = item
    binding.inviteButton.visibility = View.GONE
    binding.kickButton.setOnClickListener {
      seatStatusListener?.invoke(item.uid, item.status)
    }
    // The mute button is wired to the deny listener, not to a separate mute callback.
    binding.muteButton.setOnClickListener {
      denyListener?.invoke(item.uid)
    }
    binding.executePendingBindings()
  }

  fun setSeatStatusListener(listener: (String, Int) -> Unit) {
    seatStatusListener = listener
  }

  fun setDenyListener(listener: (String) -> Unit) {
    denyListener = listener
  }
}
