/*
 * Shows a non-cancelable city-match prompt with a refuse and an agree button. Each button reports
 * to the optional CityMatchListener and then dismisses the dialog.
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
 * 城市匹配弹窗
 * @param context Context
 * @param listener 回调监听，同意或者拒绝
 */
class CityMatchDialog(context: Context?, private var listener: CityMatchListener?) : BaseDialog<CityMatchDialog>(context) {
    private val apiService: GameApi by lazy { HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL) }

    override fun onCreateView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_city_match, null)
        // Back press and outside touches are both disabled, so the dialog closes only through one
        // of the two buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // widthScale(0.85f) makes the dialog 0.85 of the screen width.
        widthScale(0.85f)
        view.findViewById<RadiusTextView>(R.id.city_match_refuse).clickDelay {
            // The callback runs before dismiss; a null listener just skips the report.
            listener?.onRefuse()
            dismiss()
        }
        view.findViewById<RadiusTextView>(R.id.city_match_agree).clickDelay {
            listener?.onAgree()
            dismiss()
        }
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {

    }

    interface CityMatchListener{
        fun onAgree()
        fun onRefuse()
    }

    companion object {
        /**
         * Each call builds a fresh dialog, so two calls show two dialogs.
         */
        fun show(context: Context, listener: CityMatchListener) {
            CityMatchDialog(context, listener).show()
        }
    }
}
