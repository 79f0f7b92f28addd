/*
 * Binds voice-room seats to a data-binding layout. Each bind stamps the seat with its list
 * position, hands it to the binding and sets the noble head frame from wealth_level. It also wires
 * two tap callbacks that the host supplies through the setters.
 */
package com.draravia.fruit.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.draravia.fruit.lantaren.TRTCLantaRenDef
import com.draravia.ydd.R
import com.draravia.ydd.databinding.ItemLantaRenUserBinding
import com.tencent.qcloud.tim.uikit.utils.NobleStatusUtils

import app.network.clickDelay

class LantaRenUserAdapter :
    BaseQuickAdapter<TRTCLantaRenDef.SeatInfo, DataBindBaseViewHolder>(R.layout.item_voice_room_user) {
    override fun convert(helper: DataBindBaseViewHolder, item: TRTCLantaRenDef.SeatInfo) {
        // The cast throws ClassCastException if the holder's binding is not
        // ItemLantaRenUserBinding.
        val binding = helper.binding as ItemLantaRenUserBinding
        // index is rewritten on every bind, so it follows the row's current position rather than
        // the position it had when first bound.
        item.index = helper.layoutPosition
        binding.seatInfo = item
        NobleStatusUtils.setImageNobleHeadIcon(
            binding.avatarView,
            item.wealth_level
        )
        binding.fruitIcon.clickDelay {
            // layoutPosition is read when the tap occurs, so the index passed reflects any moves
            // since binding. The listener also receives the tapped view.
            seatClickListener?.invoke(it, helper.layoutPosition)
        }
        binding.openIcon.clickDelay {
            blankSeatClickListener?.invoke()
        }
        // Applies the new seatInfo immediately instead of on the next frame, so a recycled row
        // does not briefly show the previous seat's data.
        binding.executePendingBindings()
    }

    private var blankSeatClickListener:(()->Unit)?=null

    fun setBlankSeatClickListener(listener:()->Unit) {
        this.blankSeatClickListener = listener
    }

    private var seatClickListener:((v:View,index:Int)->Unit)? = null

    fun setSeatClickListener(listener:(v:View,index:Int)->Unit) {
        this.seatClickListener = listener
    }
}
