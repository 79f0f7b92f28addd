/*
 * Bottom-sheet text entry that collects one message and hands it to the callback from setListener
 * when the keyboard's send action fires on non-blank text. A child face picker, hosted in the
 * layout's face_view_group, inserts emoji tokens at the cursor and removes a whole token on
 * delete. A soft-keyboard listener registered in onCreateView and removed in onDismiss swaps the
 * face button icon, and a sheet callback keeps the sheet expanded. onStart depends on onCreateView
 * having run first, because it uses input, which is assigned there.
 */
package com.draravia.fruit.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.toast.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.component.face.Emoji
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment
import com.tencent.qcloud.tim.uikit.component.face.FaceManager
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil
import java.util.HashMap

class LantaRenEditDialog : BottomSheetDialogFragment() {

    /**
     * Receives the raw, untrimmed text on send; while it is null, sending only dismisses the
     * dialog.
     */
    private var listener: ((String) -> Unit)? = null
    private lateinit var input: EditText
    private lateinit var faceButton: ImageView

    private val faceFragment: FaceFragment by lazy {
        FaceFragment().apply {
            setListener(object : FaceFragment.OnEmojiClickListener {
                override fun onEmojiClick(emoji: Emoji) {
                    // Inserts the emoji's filter text at the selection start, then hands the whole
                    // text to FaceManager so face tokens are rendered in the field.
                    val index = input.selectionStart
                    val editable = input.text
                    editable.insert(index, emoji.filter)
                    FaceManager.handlerEmojiText(input, editable.toString(), true)
                }

                override fun onEmojiDelete() {
                    val index = input.selectionStart
                    val editable = input.text
                    // Nothing to delete when the cursor is at the start.
                    if (index <= 0) {
                        return
                    }
                    // A whole "[...]" face token is removed at once, otherwise a single character
                    if (editable[index - 1] == ']') {
                        // Scans left to the nearest '['; e.g. with "a[smile]" and the cursor at 8,
                        // i stops at 1, and "[smile]" is deleted as one unit if FaceManager
                        // recognises it.
                        var i = index - 2
                        while (i >= 0) {
                            if (editable[i] == '[') {
                                val token = editable.subSequence(i, index).toString()
                                if (FaceManager.isFaceChar(token)) {
                                    editable.delete(i, index)
                                    return
                                }
                                // The nearest '[' does not start a known face, so the scan stops
                                // and only the single character before the cursor is deleted.
                                break
                            }
                            i--
                        }
                    }
                    editable.delete(index - 1, index)
                }

                override fun onCustomFaceClick(pos: Int, emoji: Emoji) {

                }
            })
        }
    }

    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * Any drag snaps the sheet back to expanded, so the user cannot drag it down.
     */
    private val behaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                if (behavior != null) {
                    behavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * Built on first use in onCreateView, when the dialog's window exists; onDismiss must pass
     * this same instance to removeKeyBoardListener.
     */
    private val keyBoardListener: SoftKeyBoardUtil.KeyBoardListener by lazy {
        SoftKeyBoardUtil.KeyBoardListener(dialog?.window,
            object : SoftKeyBoardUtil.SoftKeyboardStateListener {
                override fun onSoftKeyboardClosed() {
                    // Shows the text-input icon while the keyboard is closed and the face icon
                    // while it is open.
                    faceButton.setImageResource(R.drawable.action_textinput_selector)
                }

                override fun onSoftKeyboardOpened(keyboardSize: Int) {
                    faceButton.setImageResource(R.drawable.action_face_selector)
                }
            })
    }

    private fun setupFaceButton() {
        faceButton.setOnClickListener(FaceButtonClickListener)
    }

    /**
     * Only toggles the soft keyboard; the icon change follows through keyBoardListener.
     */
    object FaceButtonClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            SoftKeyBoardUtil.toggleSoftInput()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so its layout params come from the dialog's bottom-sheet
        // container.
        val contentView = View.inflate(context, R.layout.dialog_voice_room_edit, null)
        childFragmentManager.beginTransaction()
            .add(contentView.findViewById<FrameLayout>(R.id.face_view_group).id, faceFragment)
            .commit()
        SoftKeyBoardUtil.addKeyBoardListener(keyBoardListener)
        input = contentView.findViewById(R.id.chat_message_input)
        faceButton = contentView.findViewById(R.id.face_btn)
        setupFaceButton()
        return contentView
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Hides the keyboard and unregisters the listener before the base dismissal, so keyboard
        // callbacks stop reaching faceButton once the dialog closes.
        SoftKeyBoardUtil.hideKeyBoard(input)
        SoftKeyBoardUtil.removeKeyBoardListener(keyBoardListener)
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()

        // The cast holds because BottomSheetDialogFragment supplies a BottomSheetDialog;
        // design_bottom_sheet belongs to that dialog's container, not to contentView.
        val dialog = dialog as BottomSheetDialog
        dialog.window!!
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior?.setBottomSheetCallback(behaviorCallback)
        bottomSheet.setBackgroundResource(R.color.transparent);

        // Every editor action is consumed by returning true, and only IME_ACTION_SEND does
        // anything; e.g. "  " trims to empty, so the toast shows and the dialog stays open.
        input.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(input.text.trim())) {
                        listener?.invoke(input.text.toString())
                        dismiss()
                    } else {
                        ToastUtils.showShort("输入内容不能为空")
                    }
                }
                return true
            }
        })

        input.requestFocus()
        // Focus is requested at once, while showing the keyboard is posted to run 100 ms later.
        input.postDelayed({
            SoftKeyBoardUtil.showKeyBoard(input)
        }, 100)

        // A nikeName argument prefills a mention, e.g. "Ann" gives "@Ann " with the cursor at 5,
        // after the space.
        arguments?.getString("nikeName")?.let {
            input.setText("@$it ")
            input.setSelection(input.text.length)
        }
    }

    /**
     * A later call replaces the previous callback.
     */
    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    /////////////////////////////////////////////////////////////////////////////////////
    //////////////                  ViewCache相关                     ////////////////////
    /////////////////////////////////////////////////////////////////////////////////////

    private var viewCache: HashMap<Int, View>? = null

    @Suppress("unused")
    fun clearViewCache() {
        viewCache?.clear()
    }

    @Suppress("unused")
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
     * Empties the cache so views from a destroyed hierarchy are not returned after the view is
     * recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /////////////////////////////////////////////////////////////////////////////////////
    //////////////                 /ViewCache相关                     ////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
}
