/*
 * Shows a bottom dialog that lists PeaGetBean entries and passes the tapped entry to a
 * caller-supplied listener. onCreateView inflates the layout and stores the list and close views.
 * setUiBeforShow must run after it, because it uses those lateinit views when it builds the
 * adapter, wires item and close clicks, and fills the list. The listener is read at click time, so
 * a call to setListener affects every later tap.
 */
package com.draravia.fruit.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.fruit.bean.PeaGetBean
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BottomBaseDialog

class GetPeaDialog(context: Context, private var listener: OnPeaSelectedListener) : BottomBaseDialog<GetPeaDialog>(context) {

    interface OnPeaSelectedListener {
        fun onPeaSelected(peaGetBean: PeaGetBean)
    }

    private lateinit var recyclerViewPeaGet: RecyclerView
    /**
     * Assigned in setUiBeforShow, which must happen before populateList or the click handler use
     * it.
     */
    private lateinit var mAdapter: BaseQuickAdapter<PeaGetBean, BaseViewHolder>

    override fun onCreateView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_get_pea, null)
        recyclerViewPeaGet = view.findViewById(R.id.recyclerViewPeaGet)
        ivClose = view.findViewById(R.id.ivClose)
        return view
    }

    /**
     * Declared below onCreateView but assigned there, like recyclerViewPeaGet.
     */
    private lateinit var ivClose: ImageView

    override fun setUiBeforShow() {
        mAdapter = object : BaseQuickAdapter<PeaGetBean, BaseViewHolder>(R.layout.item_get_pea) {
            override fun convert(helper: BaseViewHolder?, item: PeaGetBean?) {
                helper?.setText(R.id.tvTitle, item?.title)
                helper?.setText(R.id.tvDesc, item?.desc)
            }
        }

        // 设置点击监听器
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // The entry is taken from the adapter's data by the clicked position, and the
                // dialog stays open after the listener runs.
                val selectedItem = mAdapter.data[position]
                listener.onPeaSelected(selectedItem)
            }
        }

        // 设置RecyclerView
        recyclerViewPeaGet.layoutManager = LinearLayoutManager(context)
        recyclerViewPeaGet.adapter = mAdapter

        ivClose.setOnClickListener{dismiss()}
        // 填充数据
        populateList()

    }

    // 更新监听器
    fun setListener(listener: OnPeaSelectedListener) {
        // Replaces the constructor's listener; the click handler reads this field on each tap.
        this.listener = listener
    }

    private fun populateList() {
        val list = arrayListOf<PeaGetBean>()

        list.add(PeaGetBean().apply {
            title = "农场赚聊天豆"
            desc = "合成水果赚大量聊豆"
        })

        // setNewData replaces the whole list, so each run of setUiBeforShow leaves exactly this
        // one hard-coded entry.
        mAdapter.setNewData(list)
    }

    companion object {
        fun show(context: Context, listener: OnPeaSelectedListener) {
            // Builds a new dialog on each call, so no adapter or listener is shared between shows.
            GetPeaDialog(context, listener).show()
        }
    }
}
