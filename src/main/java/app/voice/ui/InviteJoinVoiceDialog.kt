/*
 * Asks the user to accept an invitation to join a voice call. It uses the same view ids and
 * priced/unpriced switching as the call-start confirmation. Back-press and outside-touch dismissal
 * are disabled. Either visible confirm view fires Listener.onConfirm before dismissing, while
 * cancel just dismisses. setUiBeforShow chooses the visible button from priceMode after
 * onCreateView has built the content.
 */
package app.voice.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.network.clickDelay
import com.aries.ui.view.radius.RadiusLinearLayout
import com.aries.ui.view.radius.RadiusTextView
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BaseDialog

/**
 * 邀请加入语音
 */
class InviteJoinVoiceDialog(
    context: Context?,
    priceMode: Boolean?,
    pricePerMinute: Int,
    listener: Listener
) : BaseDialog<InviteJoinVoiceDialog>(context) {
    private val service: GameApi by lazy {
        HttpClientConfig.createGsonService(
            GameApi::class.java, AppConfig.URL
        )
    }
    private var listener: Listener? = listener
    private var priceMode: Boolean? = priceMode
    private var pricePerMinute: Int? = pricePerMinute
    override fun onCreateView(): View {
        var contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_invite_join_voice, null)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // The plain accept button, visible only when priceMode is false.
        contentView.findViewById<RadiusTextView>(R.id.initiate_voice_confirm).clickDelay {
            listener?.onConfirm()
            dismiss()
        }
        // The priced accept button runs the same action as the plain one.
        contentView.findViewById<RadiusLinearLayout>(R.id.initiate_voice_confirm_two).clickDelay {
            listener?.onConfirm()
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.initiate_voice_cancel).clickDelay {
            dismiss()
        }
        widthScale(0.85f)
        return contentView
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
        // A null priceMode makes !! throw when the dialog is shown, so callers must pass true or
        // false.
        if (priceMode!!) {
            findViewById<RadiusTextView>(R.id.initiate_voice_confirm).visibility = View.GONE
            findViewById<RadiusLinearLayout>(R.id.initiate_voice_confirm_two).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.initiate_voice_desc).visibility = View.VISIBLE
            // pricePerMinute is appended to the unit text, so 12 shows as "12萌币/分钟".
            findViewById<TextView>(R.id.initiate_voice_confirm_two_price).text =
                pricePerMinute.toString() + "萌币/分钟"
        } else {
            findViewById<RadiusTextView>(R.id.initiate_voice_confirm).visibility = View.VISIBLE
            findViewById<RadiusLinearLayout>(R.id.initiate_voice_confirm_two).visibility =
                View.GONE
            findViewById<TextView>(R.id.initiate_voice_desc).visibility = View.GONE
        }
    }

    companion object {
        /**
         * Builds and shows the dialog in one step. The Activity supplies the dialog context.
         */
        fun show(activity: Activity, priceMode: Boolean?, pricePerMinute: Int, listener: Listener) {
            InviteJoinVoiceDialog(activity, priceMode, pricePerMinute, listener).show()
        }
    }

    /**
     * onConfirm is not invoked when the user cancels.
     */
    interface Listener {
        fun onConfirm()
    }
}
