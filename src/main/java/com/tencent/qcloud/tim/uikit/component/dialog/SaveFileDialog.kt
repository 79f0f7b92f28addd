/*
 * Shows a bottom-sheet dialog offering to save an image or video, with a cancel button. onCreate
 * inflates the layout, stretches the window to full width, clears the sheet container's background
 * and labels the save button from the type. Tapping save runs the callback from setOnSaveListener
 * without dismissing the dialog, so that callback must be set before the tap because the field is
 * lateinit.
 */
package com.tencent.qcloud.tim.uikit.component.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.qcloud.tim.uikit.R

/**
 *@description: 保存文件
 **/
class SaveFileDialog(val activity: Activity, val type: Int) : BottomSheetDialog(activity) {

    private lateinit var onSaveListener:() -> Unit

    companion object{
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1
    }

    private fun initSaveText(){
        val title = when(type){
            TYPE_IMAGE -> "保存图片"
            TYPE_VIDEO -> "保存视频"
            else -> ""
        }

        findViewById<TextView>(R.id.tv_save)!!.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(context, R.layout.dialog_save_file, null)
        setContentView(view)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The parent is the container that setContentView put the view in; clearing its colour
        // removes the sheet's own background behind the layout.
        val parent: View = view.parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)

        // Runs after setContentView, since findViewById finds tv_save only once the layout is
        // attached.
        initSaveText()

        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_save)!!.setOnClickListener {
            onSaveListener.invoke()
        }
    }

    fun setOnSaveListener(listener:() -> Unit){
        onSaveListener = listener
    }
}
