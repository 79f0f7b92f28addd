/*
 * Binds voice-room messages into a list with seven view types. Type 1 renders an entry row, type 2
 * a message with avatar and emoji text, and types 3 to 7 share one common layout for gift,
 * mic-speaking and mic-seat lines. Taps on a name or avatar all go to a single listener, which the
 * host sets through setMessageClickListener.
 */
package com.draravia.fruit.adapter

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.bean.LantaRenMsgBean
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.component.face.FaceManager
import com.tencent.qcloud.tim.uikit.utils.NobleStatusUtils

import app.network.clickDelay
import app.util.ImageLoader

class LantaRenMsgAdapter(data: MutableList<LantaRenMsgBean>?) :
    BaseMultiItemQuickAdapter<LantaRenMsgBean, BaseViewHolder>(data) {

    /**
     * Types 3 to 7 use the same layout but are registered as separate view types, so RecyclerView
     * keeps a separate pool of recycled holders for each type.
     */
    init {
        addItemType(1, R.layout.item_voice_room_enter)
        addItemType(2, R.layout.item_room_voice_msg)
        addItemType(3, R.layout.item_voice_room_msg_common)
        addItemType(4, R.layout.item_voice_room_msg_common)
        addItemType(5, R.layout.item_voice_room_msg_common)
        addItemType(6, R.layout.item_voice_room_msg_common)
        addItemType(7, R.layout.item_voice_room_msg_common)
    }

    override fun convert(helper: BaseViewHolder, item: LantaRenMsgBean) {
        // Switches on the holder's view type, which the base adapter takes from the bean's item
        // type. A type outside 1 to 7 matches no branch, so nothing is bound for that row.
        when (helper.itemViewType) {
            1 -> {
                helper.setText(R.id.name, item.name)
                // The listener field is read when the tap happens, not at bind time. A listener
                // set after rows are bound still receives taps, and while it is null, taps do
                // nothing.
                helper.itemView.findViewById<View>(R.id.name).clickDelay {
                    messageClickListener?.invoke(item)
                }
                NobleStatusUtils.setImageNobleIcon(helper.itemView.findViewById<ImageView>(R.id.iv_noble), item.level)
            }
            2 -> {
                helper.setText(R.id.name, item.name)
                // FaceManager turns emoji codes in the message text into images before placing it
                // in the msg view.
                FaceManager.handlerEmojiText(helper.itemView.findViewById<TextView>(R.id.msg),item.msg.toString(),false)
                ImageLoader.load(helper.itemView.findViewById<ImageView>(R.id.avatar),item.avatar,R.drawable.head_portrait,R.drawable.head_portrait,-1)
                helper.itemView.findViewById<View>(R.id.name).clickDelay {
                    messageClickListener?.invoke(item)
                }
                helper.itemView.findViewById<View>(R.id.avatar).clickDelay {
                    messageClickListener?.invoke(item)
                }
                NobleStatusUtils.setImageNobleIcon(helper.itemView.findViewById<ImageView>(R.id.iv_noble), item.level)
            }
            3 -> {
                helper.setText(R.id.name, item.name)
                helper.itemView.findViewById<View>(R.id.name).clickDelay {
                    messageClickListener?.invoke(item)
                }
                val template: String =
                    BaseApplication.getAppContext().resources.getString(R.string.voice_room_gift_msg)
                // The gift user fills the template's first slot and the gift text fills the
                // second. The result is parsed as HTML, so markup in the template or in those
                // values is rendered rather than shown literally.
                val msg = String.format(template, item.giftUser, item.giftText)
                helper.setText(R.id.tvText,Html.fromHtml(msg))
            }
            4 -> {
                // The mic number is joined to a fixed suffix instead of showing item.name. Types 4
                // and 5 differ only in that suffix, and neither binds a click handler.
                helper.setText(R.id.name, item.mikeNum.toString() + "号麦开始讲话")
                // Types 4 and 5 are the only types that recolour the name. Because their holders
                // are pooled apart from types 3, 6 and 7, those types never receive this colour.
                helper.setTextColor(R.id.name, Color.parseColor("#8CAAE5"))
            }
            5 -> {
                helper.setText(R.id.name, item.mikeNum.toString() + "号麦结束讲话")
                helper.setTextColor(R.id.name, Color.parseColor("#8CAAE5"))
            }
            6 -> {
                helper.setText(R.id.name,item.name)
                val template: String =
                    BaseApplication.getAppContext().resources.getString(R.string.voice_room_mike_msg)
                // The template's first slot gets a fixed verb and the second gets the mic label;
                // for example, a mikeNum of 3 gives "3号麦".
                val msg = String.format(template, "上了", item.mikeNum.toString() + "号麦")
                helper.setText(R.id.tvText,Html.fromHtml(msg))
                helper.itemView.findViewById<View>(R.id.name).clickDelay {
                    messageClickListener?.invoke(item)
                }
            }
            7 -> {
                helper.setText(R.id.name, item.name)
                val template: String =
                    BaseApplication.getAppContext().resources.getString(R.string.voice_room_mike_msg)
                // Uses the same template as type 6, but passes an empty second argument because no
                // mic number is shown.
                val msg = String.format(template, "离开了麦位", "")
                helper.setText(R.id.tvText,Html.fromHtml(msg))
                helper.itemView.findViewById<View>(R.id.name).clickDelay {
                    messageClickListener?.invoke(item)
                }
            }
        }
    }


    private var messageClickListener: ((LantaRenMsgBean) -> Unit)? = null

    /**
     * Replaces any earlier listener; this one listener serves every row of every type.
     */
    fun setMessageClickListener(listener: (LantaRenMsgBean) -> Unit) {
        messageClickListener = listener
    }

}
