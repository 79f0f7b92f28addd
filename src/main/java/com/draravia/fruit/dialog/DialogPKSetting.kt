/*
 * Lets the user pick a PK duration from four fixed options in a bottom sheet and save it. The grid
 * adapter holds the selected position. Tapping an item moves that position and rebinds every row.
 * The save button passes the option at that position to LantaRenManager.setPkTime, then closes the
 * sheet. The starting selection is the position of the view model's totalSeconds among the
 * options, so a value outside the list leaves nothing selected.
 */
package com.draravia.fruit.dialog

import android.app.Dialog
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.toast.ToastUtils
import app.lantaren.control.LantaRenManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draravia.fruit.adapter.DataBindBaseViewHolder
import com.draravia.fruit.viewmodel.LantaRenViewModel
import com.draravia.ydd.R
import com.draravia.ydd.databinding.ItemLantaRenPkBinding
import kotlinx.android.synthetic.main.dialog_voice_room_pk_setting.view.*
import org.koin.android.viewmodel.ext.android.sharedViewModel

/**
 *房间PK设置Dialog
 */
class DialogPKSetting : BottomSheetDialogFragment() {
    /**
     * Shared with the host, so the current duration and the room state come from the same
     * LantaRenViewModel instance.
     */
    private val viewModel by sharedViewModel<LantaRenViewModel>()
    private val pkAdapter by lazy {
        PkAdapter(R.layout.item_voice_room_pk)
    }
    /**
     * Order matters: the adapter's selectedIndex, the save lookup and the item labels all index
     * into this list.
     */
    private val timeOptions by lazy {
        listOf(30, 60, 90, 120)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // init your user interface
         val root = View.inflate(context, R.layout.dialog_voice_room_pk_setting, null)
        dialog.setContentView(root)
        // The inflated view only has a parent after setContentView; making that container
        // transparent leaves only the inflated layout's own background visible.
        val parent = root.parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)

        root.rv_pk_list.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = pkAdapter
            isNestedScrollingEnabled = false
        }
        root.iv_close.setOnClickListener { dismiss() }
        root.btn_save.setOnClickListener {
            val index = pkAdapter.selectedIndex
            // Guards against the -1 from indexOf when the stored duration matches no option, so
            // nothing is saved until an item has been tapped.
            if (index !in timeOptions.indices) return@setOnClickListener
            LantaRenManager.setPkTime(timeOptions[index])
            ToastUtils.showShort("修改成功")
            dismiss()
        }

        pkAdapter.apply {
            setNewData(timeOptions)
            setOnItemClickListener { adapter, view, position ->
                selectedIndex = position
                // A full rebind is needed because both the old and the new selected rows change,
                // and convert recomputes selected for each row.
                notifyDataSetChanged()
            }
        }
    }

    private inner class PkAdapter(layoutResId: Int) :
        BaseQuickAdapter<Int, DataBindBaseViewHolder>(layoutResId) {

        /**
         * Read once, when the lazy adapter is first created in setupDialog: a totalSeconds of 90
         * gives 2, while 45 gives -1.
         */
        var selectedIndex = timeOptions.indexOf(viewModel.totalSeconds.value)

        override fun convert(helper: DataBindBaseViewHolder, item: Int) {
            helper.apply {
                (binding as ItemLantaRenPkBinding).apply {
                    seconds = item
                    // Compares against the row's current position, so the highlight follows
                    // whatever selectedIndex the last tap set.
                    selected = selectedIndex == layoutPosition
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
