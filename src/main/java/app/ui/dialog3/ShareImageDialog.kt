/*
 * Presents a full-width, non-cancelable preview of a share image with save and share actions. The
 * companion show helper builds and displays the dialog in one call. Each action hands the original
 * image string to the caller's listener and then dismisses. The preview image is loaded in
 * setUiBeforShow, after the click handlers were attached in onCreateView.
 */
package app.ui.dialog3

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View

import com.aries.ui.view.radius.RadiusTextView
import com.draravia.ydd.R

import app.util.ImageLoader

import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.flyco.dialog.widget.base.BaseDialog

/**
 * 分享图片对话框
 */
class ShareImageDialog(activity: Activity?, private val shareImg: String, private var listener: ShareImageListener) : BaseDialog<ShareImageDialog>(activity) {

    companion object{

        fun show (activity: Activity, shareImg: String, listener: ShareImageListener) {
            ShareImageDialog(activity, shareImg, listener).show()
        }

    }

    override fun onCreateView(): View {

        val view = LayoutInflater.from(context).inflate(R.layout.act_share_pape, null)
        setCancelable(false)//false弹窗不会消失
        setCanceledOnTouchOutside(false)//触摸其他地方不会消失

        // The listener callback runs before dismiss, so it sees the dialog still open.
        view.findViewById<RadiusTextView>(R.id.share_page_save).setOnClickListener {
            listener?.onSave(shareImg)
            dismiss()
        }

        view.findViewById<RadiusTextView>(R.id.share_page_share).setOnClickListener {
            listener?.onShare(shareImg)
            dismiss()
        }

        widthScale(1.0f)

        return view
    }

    //可在此方法中进行UI初始化
    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
        // Loads shareImg into the preview with FitCenter so the whole image stays visible, passing
        // goods_item_bg for both drawable arguments.
        ImageLoader.load(shareImg, findViewById(R.id.share_page_img), R.drawable.goods_item_bg, R.drawable.goods_item_bg, FitCenter())
    }

    /**
     * Implemented by the caller; both callbacks receive the exact shareImg string the dialog was
     * built with.
     */
    interface ShareImageListener {
        fun onShare(shareImg: String)
        fun onSave(shareImg: String)
    }

}
