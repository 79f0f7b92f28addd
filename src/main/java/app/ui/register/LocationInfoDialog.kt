/*
 * A bottom-sheet dialog where the user chooses between an automatically detected location and
 * keeping it private, then reports that choice to a listener. Tapping the location label asks for
 * coarse location permission. With full consent, LocationUtil supplies the position. Denial, a
 * partial grant or a null position falls back to the server's IP lookup. Both lookup paths write
 * the shared province and city fields and the label text, and confirm reads them.
 */
package app.ui.register

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.config2.AppConfig
import app.config2.GameApi
import app.log.LongLogger
import app.net2.HttpClientConfig
import app.network.clickDelay
import com.aries.ui.view.radius.RadiusTextView
import com.draravia.fruit.utils.LocationUtil
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BottomBaseDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocationInfoDialog(context: Context?,
                         listener: OnLocationSelectedListener) : BottomBaseDialog<LocationInfoDialog>(context) {

    /**
     * Held as nullable so the confirm handler calls it with a safe call.
     */
    private var listener: OnLocationSelectedListener? = listener
    /**
     * Starts true, so confirming without touching either option reports the automatic choice.
     */
    private var autoGet = true
    /**
     * Province and city stay empty until a lookup succeeds, so an early confirm reports empty
     * strings.
     */
    private var province = ""
    private var city = ""

    override fun onCreateView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_info_location, null)
        // Sends the current toggle plus whatever the last lookup stored, even when the private
        // option is chosen, then closes the dialog.
        view.findViewById<RadiusTextView>(R.id.info_location_confirm).clickDelay {
            listener?.onLocationSelected(autoGet, province, city)
            dismiss()
        }

        // The icon and its label set the same state, and the selected image swaps between the two
        // icons so only one shows as chosen.
        view.findViewById<ImageView>(R.id.info_location_auto_get_icon).clickDelay {
            autoGet = true
            view.findViewById<ImageView>(R.id.info_location_auto_get_icon).setImageResource(R.mipmap.gift_discovery_selected)
            view.findViewById<ImageView>(R.id.info_location_secret_icon).setImageResource(R.mipmap.info_location_secret_icon)
        }
        view.findViewById<TextView>(R.id.info_location_auto_get_text).clickDelay {
            autoGet = true
            view.findViewById<ImageView>(R.id.info_location_auto_get_icon).setImageResource(R.mipmap.gift_discovery_selected)
            view.findViewById<ImageView>(R.id.info_location_secret_icon).setImageResource(R.mipmap.info_location_secret_icon)
        }

        // Mirror of the automatic option: the private icon and text both clear autoGet and move
        // the selected image to the private icon.
        view.findViewById<ImageView>(R.id.info_location_secret_icon).clickDelay {
            autoGet = false
            view.findViewById<ImageView>(R.id.info_location_auto_get_icon).setImageResource(R.mipmap.info_location_secret_icon)
            view.findViewById<ImageView>(R.id.info_location_secret_icon).setImageResource(R.mipmap.gift_discovery_selected)
        }
        view.findViewById<TextView>(R.id.info_location_secret_txt).clickDelay {
            autoGet = false
            view.findViewById<ImageView>(R.id.info_location_auto_get_icon).setImageResource(R.mipmap.info_location_secret_icon)
            view.findViewById<ImageView>(R.id.info_location_secret_icon).setImageResource(R.mipmap.gift_discovery_selected)
        }
        // After a success the label holds province plus city, which matches neither literal, so
        // further taps do nothing.
        view.findViewById<TextView>(R.id.info_location_auto_info).clickDelay {
            // Only request the location while none has been obtained yet
            if (view.findViewById<TextView>(R.id.info_location_auto_info).text == "点击获取"
                    || view.findViewById<TextView>(R.id.info_location_auto_info).text == "获取失败，点击重新获取位置") {
                XXPermissions.with(context).permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .request(object : OnPermissionCallback {
                            // A refused permission still gets a location through the server
                            // lookup.
                            override fun onDenied(permissions: MutableList<String>?, neverAskAgain: Boolean) {
                                fetchServerLocation()
                            }

                            @SuppressLint("SetTextI18n")
                            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                                // Only one permission is requested, so all is false when that one
                                // was not fully granted.
                                if (all) {
                                    LocationUtil.getLocation { location ->
                                        if (null == location) {
                                            fetchServerLocation()
                                        } else {
                                            city = location.city
                                            province = location.province
                                            // The label shows the plain concatenation, so province
                                            // "A" and city "B" display as "AB".
                                            view.findViewById<TextView>(R.id.info_location_auto_info).text = province + city
                                        }
                                    }
                                } else {
                                    fetchServerLocation()
                                }
                            }
                        })
            }
        }
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {

    }

    /**
     * Built on first use by fetchServerLocation and reused for later retries.
     */
    private val serviceLazy = lazy { HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL) }

    @SuppressLint("SetTextI18n")
    fun fetchServerLocation() {
        // Runs on the main dispatcher so the label updates happen on the UI thread after getIpCity
        // returns.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val res = resolveService().getIpCity()
                // On failure the fields keep their previous values, and the failure text
                // re-enables the retry tap on the label.
                if (res.isSuccess()) {
                    city = res.res.city
                    province = res.res.province
                    findViewById<TextView>(R.id.info_location_auto_info).text = province + city
                } else {
                    findViewById<TextView>(R.id.info_location_auto_info).text = "获取失败，点击重新获取位置"
                }
            } catch (e: Throwable) {
                // Any thrown error also restores the retry text, and its message is logged.
                findViewById<TextView>(R.id.info_location_auto_info).text = "获取失败，点击重新获取位置"
                LongLogger.logLong("getBeginQunVC2", e.message)
            }
        }
    }

    private fun resolveService(): GameApi = serviceLazy.value

    interface OnLocationSelectedListener {
        /**
         * isAutoGet is nullable here, but this dialog always passes a concrete Boolean.
         */
        fun onLocationSelected(isAutoGet: Boolean?, province: String?, city: String?)
    }

    companion object {
        /**
         * Convenience entry point that builds the dialog and shows it immediately.
         */
        fun showDialog(context: Context, listener: OnLocationSelectedListener) {
            LocationInfoDialog(context, listener).show()
        }
    }
}
