/*
 * Bottom sheet for voice-room seat actions, working through a LantaRenViewModel shared with the
 * host activity via Koin. setupDialog inflates and binds the layout, giving the binding the view
 * model and a MikeActions instance whose methods the layout can call. leaveMike always sends a
 * request and dismisses on either outcome, while muteMike sends one only when the seat state is
 * OPEN.
 */
package com.draravia.fruit.dialog

import android.app.Dialog
import android.graphics.Color
import android.view.View
import app.toast.ToastUtils
import app.lantaren.control.SeatButtonState
import app.floating.UserSession
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draravia.fruit.viewmodel.LantaRenViewModel
import com.draravia.ydd.R
import com.draravia.ydd.databinding.DialogLantaRenMikeBinding
import org.koin.android.viewmodel.ext.android.sharedViewModel
import java.util.HashMap

class LantaRenMikeDialog : BottomSheetDialogFragment() {
    /**
     * Scoped to the host activity, so this sheet reads the same state as the screen that opened
     * it.
     */
    private val viewModel by sharedViewModel<LantaRenViewModel>()
        private lateinit var binding: DialogLantaRenMikeBinding

        private fun obtainViewModel(): LantaRenViewModel = viewModel

        /**
         * The content is built here rather than in onCreateView; setting lifecycleOwner lets
         * layout expressions observe LiveData in the view model.
         */
        override fun setupDialog(dialog: Dialog, style: Int) {
            val contentView = View.inflate(context, R.layout.dialog_voice_room_mike, null)
            dialog.setContentView(contentView)
            binding = DialogLantaRenMikeBinding.bind(contentView)
            with(binding) {
                viewModel = obtainViewModel()
                listener = MikeActions()
                lifecycleOwner = this@LantaRenMikeDialog
            }
            // The parent is the bottom-sheet container, whose default background is made
            // transparent.
            with(contentView.parent as View) {
                setBackgroundColor(Color.TRANSPARENT)
            }
            // Fixes the sheet height at 60% of the screen, e.g. 2400 px tall gives 1440 px.
            val bottomSheetLayoutParams = contentView.layoutParams
            bottomSheetLayoutParams.height =
                (resources.displayMetrics.heightPixels * 0.6).toInt()
            contentView.layoutParams = bottomSheetLayoutParams

        }


        /////////////////////////////////////////////////////////////////////////////////////
        //////////////                  ViewCache相关                     ////////////////////
        /////////////////////////////////////////////////////////////////////////////////////

        private var viewCache: HashMap<Int, View>? = null

        fun clearViewCache() {
            viewCache?.clear()
        }

        /**
         * Lazily creates the id-to-view map; a miss returns null without caching while no view
         * exists.
         */
        fun getCachedView(id: Int): View? {
            if (viewCache == null) {
                viewCache = HashMap()
            }
            var v = viewCache!![id]
            if (v == null) {
                v = view ?: return null
                v = v.findViewById(id)
                viewCache!![id] = v
            }
            return v
        }

        /**
         * Drops cached views once the view hierarchy is destroyed.
         */
        override fun onDestroyView() {
            super.onDestroyView()
            clearViewCache()
        }

        /////////////////////////////////////////////////////////////////////////////////////
        //////////////                 /ViewCache相关                     ////////////////////
        /////////////////////////////////////////////////////////////////////////////////////

    inner class MikeActions {
        /**
         * Dismisses on both outcomes, showing a success toast or the returned msg; code is not
         * used.
         */
        fun leaveMike()
        {
            viewModel.leaveRoom(
                success = {
                    ToastUtils.showShort("下麦成功")
                    dismiss()
                },
                fail = { code, msg ->
                    ToastUtils.showShort(msg)
                    dismiss()
                }
            )
        }

        /**
         * Acts only when state holds SeatButtonState.OPEN; any other value, null included, does
         * nothing and leaves the sheet open.
         */
        fun muteMike() = when(viewModel.state.value){
            is SeatButtonState.OPEN -> {
                val uid = UserSession.getUidString()
                // Closes the mic for the current user's uid; dismissal sits in complete rather
                // than in success or fail.
                viewModel.closeMike(
                    uid,
                    success = {
                                      ToastUtils.showShort("关麦成功")
                    },
                    fail = { code, msg ->
                        ToastUtils.showShort(msg)
                    },
                    complete = {
                        dismiss()
                    }
                )
            }
            else -> {}
        }
    }

}
