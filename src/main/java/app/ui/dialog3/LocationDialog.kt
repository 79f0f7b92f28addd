/*
 * Shows a bottom sheet that asks the user to start location. Closing it only dismisses, while the
 * start action calls LocationListener.onStartLocation() before dismissing. The views are cached in
 * onCreateView and wired in setUiBeforShow, which depends on them already being assigned.
 */
package app.ui.dialog3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.draravia.ydd.R
import com.flyco.dialog.widget.base.BottomBaseDialog

class LocationDialog: BottomBaseDialog<LocationDialog> {
    private var listener: LocationListener
    private lateinit var closeImage: ImageView
    private lateinit var startLocationText: TextView

    constructor(context: Context, listener: LocationListener) : super(context){
        this.listener = listener
    }

    companion object{
        fun show(context: Context, listener: LocationListener) {
            LocationDialog(context,listener).show()
        }
    }


    interface LocationListener {
        fun onStartLocation()
    }

    override fun onCreateView(): View {
        val view=LayoutInflater.from(context).inflate(R.layout.dialog_location,null)
        closeImage=view.findViewById(R.id.ivClose)
        startLocationText=view.findViewById(R.id.tvStartLocation)
        return view
    }

    override fun setUiBeforShow() {
        closeImage.setOnClickListener { dismiss() }
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        startLocationText.setOnClickListener { listener.onStartLocation()
            dismiss()
        }
    }


}
