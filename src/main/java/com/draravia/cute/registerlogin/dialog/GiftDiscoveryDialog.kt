/*
 * Shows a dialog that can't be canceled, listing the given item beans in a two-column grid with
 * avatar, nickname and a badge. onCreateView inflates the layout and wires the buttons, then
 * setUiBeforShow builds the adapter and fills the grid from the same items list. Pressing OK hands
 * that whole list, unchanged, to the registered SelectionListener and closes the dialog. The close
 * icon only dismisses it.
 */
package com.draravia.cute.registerlogin.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.network.clickDelay
import app.util.ImageLoader
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.cute.registerlogin.bean.GiftDiscovery
import com.draravia.ydd.R

class GiftDiscoveryDialog(context: Context?,private var items: List<GiftDiscovery.ResBean.ItemBean>?) :
    com.flyco.dialog.widget.base.BaseDialog<GiftDiscoveryDialog>(context) {

    private val apiService: GameApi by lazy {
        HttpClientConfig.createGsonService(
            GameApi::class.java,
            AppConfig.URL
        )
    }

    /**
     * The item click handler has an empty body, so tapping a grid cell does nothing.
     */
    private object NoOpItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
            view: View,
            position: Int
        ) {
        }
    }

    override fun onCreateView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_discovery, null)
        // Back presses and outside taps are blocked, which leaves the two buttons as the only way
        // to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        widthScale(0.85f)

        view.findViewById<RadiusTextView>(R.id.gift_discovery_ok).clickDelay {
            // If no listener was registered, OK just dismisses without reporting anything.
            listener?.onSelected(items)
            dismiss()
        }
        view.findViewById<ImageView>(R.id.gift_discovery_close).setOnClickListener {
            dismiss()
        }
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
        val adapter = object :
            BaseQuickAdapter<GiftDiscovery.ResBean.ItemBean, BaseViewHolder>(R.layout.gift_discovery_item) {
            override fun convert(helper: BaseViewHolder?, item: GiftDiscovery.ResBean.ItemBean?) {
                helper?.setText(R.id.gift_discovery_item_name, item?.nickname)
                ImageLoader.load(
                    helper?.getView<ImageView>(R.id.gift_discovery_item_avatar),
                    item?.avatar,
                    R.drawable.head_portrait,
                    R.drawable.head_portrait,
                    25
                )
                // The badge is visible only when isZhenren() is true and is gone otherwise.
                if (item != null) {
                    val isZhengRen = item.isZhenren()
                    helper?.setGone(R.id.gift_discovery_item_zhengren, isZhengRen)
                }
            }
        }

        adapter.setOnItemClickListener(NoOpItemClickListener)
        // Cells fill row by row in two columns, so five items give three rows with a single cell
        // in the last.
        val manager: LinearLayoutManager = GridLayoutManager(context, 2)
        manager.orientation = RecyclerView.VERTICAL
        // These lookups search the dialog's content, so they rely on the layout from onCreateView
        // already being set.
        val recyclerView = findViewById<RecyclerView>(R.id.gift_discovery_recyclerview)
        recyclerView.layoutManager = manager
        val discoveryRecyclerview = findViewById<RecyclerView>(R.id.gift_discovery_recyclerview)
        discoveryRecyclerview.adapter = adapter
        adapter.setNewData(items)

    }

    var listener: SelectionListener? = null

    fun setResultListener(listener: SelectionListener) {
        this.listener = listener
    }

    interface SelectionListener {
        fun onSelected(items: List<GiftDiscovery.ResBean.ItemBean>?)
    }
}
