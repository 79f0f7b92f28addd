/*
 * A non-cancelable camera settings dialog with a "don't show again" toggle. Cancel and confirm
 * each pass the choice and the current toggle state to the listener, then dismiss. The toggle only
 * flips local state and swaps its checkbox image. Callers normally open it through the companion
 * show.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.network.clickDelay
import com.aries.ui.view.radius.RadiusTextView
import com.flyco.dialog.widget.base.BaseDialog
import com.draravia.ydd.R

class CameraSettingDialog(context: Context?, listener: Listener?) : BaseDialog<CameraSettingDialog>(context) {
    private var listener: Listener? = listener
    /**
     * Starts unchecked for each new dialog instance and is read at the moment a button is pressed.
     */
    private var noHintChecked = false

    interface Listener {
        fun onResult(confirm:Boolean, noHint:Boolean)
    }

    private val service: GameApi by lazy {
        HttpClientConfig.createGsonService(
                GameApi::class.java, AppConfig.URL)
    }

    override fun onCreateView(): View {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_camera_setting, null)

        // With cancel and outside touches disabled, the two buttons are the only ways this code
        // gives to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        widthScale(0.85f)

        val cancelBtn = inflate.findViewById<RadiusTextView>(R.id.camera_setting_cancel)
        cancelBtn.clickDelay {
            listener?.onResult(false, noHintChecked)
            dismiss()
        }

        val confirmBtn = inflate.findViewById<RadiusTextView>(R.id.camera_setting_confirm)
        confirmBtn.clickDelay {
            listener?.onResult(true, noHintChecked)
            dismiss()
        }

        val nohintBox = inflate.findViewById<LinearLayout>(R.id.camera_setting_nohint)
        nohintBox.clickDelay {
            // Each tap flips the flag, and the image view is looked up again on every tap.
            noHintChecked = !noHintChecked
            if(noHintChecked) {
                inflate.findViewById<ImageView>(R.id.camera_setting_nohint_img).setImageResource(R.mipmap.camera_setting_selected)
            } else {
                inflate.findViewById<ImageView>(R.id.camera_setting_nohint_img).setImageResource(R.mipmap.camera_setting_unselected)
            }
        }

        return inflate
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
    }

    companion object {
        /**
         * The listener is non-null here, though the constructor accepts null.
         */
        fun show(context: Context, listener: Listener) {
            return CameraSettingDialog(context, listener).show()
        }
    }
}
