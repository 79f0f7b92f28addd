/*
 * Shows a confirm dialog with a title, body text and two buttons, built from the common voice-room
 * layout. Callers set the texts and callbacks through the setters, then show it. setUiBeforShow
 * copies the stored values into the views, and each button runs its callback, if one is set,
 * before it closes the dialog.
 */
package app.ui.dialog3

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BaseDialog

/** 语音房通用确认弹窗（取消 / 确定） */
class LantaRenConfirmDialog(activity: Activity) : BaseDialog<LantaRenConfirmDialog>(activity) {

    /**
     * These defaults apply when no setter is called, and the content starts empty.
     */
    private var title: String = "温馨提示"
    private var content: String = ""
    private var cancelText: String = "取消"
    private var confirmText: String = "确定"
    private var cancelListener: (() -> Unit)? = null
    private var confirmListener: (() -> Unit)? = null

    override fun onCreateView(): View {
        return View.inflate(context, R.layout.dialog_voice_room_common, null)
    }

    override fun setUiBeforShow() {
        widthScale(0.85f)

        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<MaterialButton>(R.id.btn_cancel).text = cancelText
        findViewById<MaterialButton>(R.id.btn_confirm).text = confirmText

        // The callback runs before dismiss, so it fires while the dialog is still up. With no
        // callback set, the button only closes the dialog.
        findViewById<MaterialButton>(R.id.btn_cancel).setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }
        findViewById<MaterialButton>(R.id.btn_confirm).setOnClickListener {
            confirmListener?.invoke()
            dismiss()
        }
    }

    /**
     * The setters only store values, and the views read them only in setUiBeforShow, so callers
     * set them before the dialog is shown.
     */
    fun setTitle(text: String) { this.title = text }
    fun setContent(text: String) { this.content = text }
    fun setCancelText(text: String) { this.cancelText = text }
    fun setConfirmText(text: String) { this.confirmText = text }
    fun setCancelListener(listener: () -> Unit) { this.cancelListener = listener }
    fun setConfirmListener(listener: () -> Unit) { this.confirmListener = listener }
}
