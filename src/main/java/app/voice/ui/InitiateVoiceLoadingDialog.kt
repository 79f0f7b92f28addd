/*
 * A waiting dialog shown while a voice call is being initiated. Its cancel view reports to the
 * listener and then dismisses. The cancelable flags are left at their defaults here, unlike the
 * confirmation dialogs.
 */
package app.voice.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.network.clickDelay
import com.aries.ui.view.radius.RadiusLinearLayout
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BaseDialog

/**
 * 发起语音通话等待中
 */
class InitiateVoiceLoadingDialog(
    context: Context?,
    listener: Listener
) : BaseDialog<InitiateVoiceLoadingDialog>(context) {
    private val service: GameApi by lazy {
        HttpClientConfig.createGsonService(
            GameApi::class.java, AppConfig.URL
        )
    }
    private var listener: Listener? = listener
    override fun onCreateView(): View {
        var contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_initiate_voice_loading, null)
        // Registers a handler that does nothing, so a tap on this layout triggers no action.
        contentView.findViewById<RadiusLinearLayout>(R.id.initiate_voice_loading_rl).clickDelay {  }
        contentView.findViewById<TextView>(R.id.initiate_voice_loading_cancel).clickDelay {
            // This dialog only ever passes true.
            listener?.onResult(true)
            dismiss()
        }
        widthScale(0.85f)
        return contentView
    }

    /**
     * Nothing is adjusted before showing, because the layout has no variable content.
     */
    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {

    }

    interface Listener {
        fun onResult(result: Boolean)
    }
}
