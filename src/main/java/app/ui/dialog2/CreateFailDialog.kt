/*
 * Shows a non-cancelable create-failure dialog with two buttons. One only dismisses it; the other
 * calls CreateFailListener.onOpen and then dismisses.
 */
package app.ui.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.network.clickDelay
import com.aries.ui.view.radius.RadiusTextView
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BaseDialog

/**
 * 创建失败弹窗
 * @param context Context
 * @param listener 回调监听
 */
class CreateFailDialog(context: Context?, private var listener: CreateFailListener?) : BaseDialog<CreateFailDialog>(context) {
    private val apiService: GameApi by lazy { HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL) }

    override fun onCreateView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_create_fail, null)
        // Back press and outside touches are disabled, so one of the two buttons is the only way
        // out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        widthScale(0.85f)
        view.findViewById<RadiusTextView>(R.id.complete_create_fail_notopen).clickDelay {
            // This button reports nothing to the listener, so a caller learns of a decline only by
            // never receiving onOpen.
            dismiss()
        }
        view.findViewById<RadiusTextView>(R.id.complete_create_fail_open).clickDelay {
            // A null listener skips the callback, but the dialog is still dismissed.
            listener?.onOpen()
            dismiss()
        }
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {

    }

    interface CreateFailListener{
        fun onOpen()
    }

    companion object {
        fun show(context: Context, listener: CreateFailListener) {
            CreateFailDialog(context, listener).show()
        }
    }
}
