/*
 * Shows a single text input in a bottom sheet with the keyboard raised, and hands the typed text
 * to a callback when the keyboard's send action fires. The callback is registered through
 * setOnSendListener. A send with empty text, or with no callback set, only closes the dialog.
 */
package com.draravia.fruit.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.draravia.ydd.R
import kotlinx.android.synthetic.main.dialog_float_edit.*

class FloatEditDialog(ctx: Context, val uid: String = "") : BottomSheetDialog(ctx) {
    private var onSendListener: ((String) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_float_edit)
        var lp = window?.attributes
        lp?.width=WindowManager.LayoutParams.MATCH_PARENT
        lp?.height=WindowManager.LayoutParams.WRAP_CONTENT
        lp?.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND
        // Together with requestFocus below, this asks for the keyboard to appear as soon as the
        // window gains focus.
        lp?.softInputMode=WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        et_input.isFocusable = true
        et_input.isFocusableInTouchMode = true
        et_input.requestFocus()
        et_input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (!TextUtils.isEmpty(et_input.text)){
                    onSendListener?.invoke(et_input.text.toString())
                }
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Toggles the soft keyboard's visibility before the dialog closes.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                dismiss()

            }
                // Returning false reports the action as not consumed, so the default handling for
                // that action still runs.
                false

        }

    }

    fun setOnSendListener(onSend: (String) -> Unit) {
        onSendListener = onSend
    }
}
