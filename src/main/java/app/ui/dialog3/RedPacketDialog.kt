/*
 * Shows a red-packet notice with the given coin text and a single button that closes it; the
 * companion show builds and displays one in a single call.
 */
package app.ui.dialog3

import android.content.Context
import android.view.View
import android.widget.TextView
import com.aries.ui.view.radius.RadiusTextView
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BaseDialog

class RedPacketDialog(context: Context,private val coin: String) : BaseDialog<RedPacketDialog>(context) {
    companion object {
        fun show(context: Context,coin: String){
            RedPacketDialog(context, coin).apply {
                show()
            }
        }
    }
    private lateinit var mTvRedPacketCoin: TextView
    private lateinit var mTvRedPacketKnown: TextView
    override fun onCreateView(): View {
        val view = View.inflate(mContext, R.layout.dialog_red_packet, null)
        mTvRedPacketCoin = view.findViewById<TextView>(R.id.redPacketCoin)
        mTvRedPacketKnown = view.findViewById<RadiusTextView>(R.id.redPacketKnown)
        mTvRedPacketCoin.text = coin
        return view
    }

    override fun setUiBeforShow() {
        widthScale(0.8f)

        // Runs after onCreateView has assigned the lateinit views; calling it earlier would throw
        // on the uninitialised field.
        mTvRedPacketKnown.setOnClickListener { dismiss() }
    }
}
