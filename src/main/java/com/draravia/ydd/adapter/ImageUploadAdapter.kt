/*
 * Backs a RecyclerView that shows one tile per ComplainImageBean in data. While there are fewer
 * images than maxCount, it adds a trailing add tile, and tapping that tile calls
 * ItemAddListener.onAddClick. Each image tile has a delete button. The button removes its bean
 * from data and sends remove, insert and range notifications so the add tile and the remaining
 * positions stay consistent.
 */
package com.draravia.ydd.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.aries.ui.view.radius.RadiusRelativeLayout
import com.draravia.ydd.R
import com.draravia.ydd.bean.mine.ComplainImageBean

import app.floating.BindingAdapters

class ImageUploadAdapter(itemText: String, @DrawableRes itemImage: Int) :
    RecyclerView.Adapter<ImageUploadAdapter.UploadViewHolder>() {
    interface ItemAddListener {
        fun onAddClick()
    }

    private var itemText = ""

    @DrawableRes
    private var itemImageRes = R.drawable.ic_upload_camera

    /**
     * Callers that change this list directly must notify the adapter themselves. Only the delete
     * button notifies on its own.
     */
    var data: MutableList<ComplainImageBean> = ArrayList()

    private var maxCount = 3

    private var itemAddListener: ItemAddListener? = null

    val viewTypeAdd = 1

    val viewTypeItem = 2

    init {
        this.itemText = itemText
        itemImageRes = itemImage
    }

    /**
     * Example with maxCount 3: two images give 3 rows with the add tile at index 2, while three
     * images give 3 rows and no add tile.
     */
    override fun getItemCount(): Int =
        if (data.size < maxCount) data.size + 1 else data.size

    override fun getItemViewType(position: Int): Int =
        if (isAddPosition(position)) viewTypeAdd else viewTypeItem


    /**
     * Both branches yield data.size, so the add tile is always the index just past the last image.
     * When data is full, that index lies beyond getItemCount and no row takes it.
     */
    private fun isAddPosition(position: Int): Boolean =
        position == if (data.size == 0) 0 else data.size

    /**
     * This only stores the limit, so the item count changes at the adapter's next refresh.
     */
    fun setMaxItemCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    fun setOnItemAddListener(itemAddListener: ItemAddListener) {
        this.itemAddListener = itemAddListener
    }

    class UploadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var uploadImage: ImageView? = null
        var deleteButton: ImageView? = null
        var addLayout: RadiusRelativeLayout? = null
        var addIcon: ImageView? = null
        var addText: TextView? = null

        init {
            uploadImage = itemView.findViewById(R.id.upload_image)
            deleteButton = itemView.findViewById(R.id.upload_iv_del)
            addLayout = itemView.findViewById(R.id.upload_rl_add)
            addIcon=itemView.findViewById(R.id.iv_upload_add)
            addText=itemView.findViewById(R.id.tv_upload_add)
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): UploadViewHolder =
        UploadViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_upload_image, null))

    override fun onBindViewHolder(holder: UploadViewHolder, position: Int) {
        if (getItemViewType(position) == viewTypeAdd) {
            holder.addLayout?.visibility = View.VISIBLE
            holder.addIcon?.setImageResource(itemImageRes)
            holder.addText?.text = itemText
            holder.addLayout?.setOnClickListener { itemAddListener?.onAddClick() }
        } else {
            BindingAdapters.bindImageUrl(holder.uploadImage!!, data[position].url, 0, true)
            holder.deleteButton?.visibility = View.VISIBLE
            holder.uploadImage?.visibility = View.VISIBLE
            holder.addLayout?.visibility = View.GONE
            // 图片删除
            holder.deleteButton?.setOnClickListener {
                // position was captured when this row was bound. Removing from data shifts every
                // later image down by one.
                data.removeAt(position)
                notifyItemRemoved(position)
                // Leaving the maximum brings the add tile back at the end, so the count holds.
                if (data.size == maxCount - 1) notifyItemInserted(data.size)
                // Rebinds every row from the removed index to the end, so each later delete button
                // captures its new index. Example: deleting index 1 of 3 rebinds index 1 only.
                notifyItemRangeChanged(position, data.size - position)
            }
        }
    }

}
