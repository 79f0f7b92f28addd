/*
 * Shows one shareable image and lets the user save it or share it. init reads the image URL from
 * the "shareImg" extra, binds the views and loads the image. setListeners then wires the save
 * button to a runtime write-storage permission request, and the share button to a timeline share
 * of the same URL. When the permission is granted the image is saved, and when it is denied a
 * failure toast is shown. imageUrl is the only state the two steps share.
 */
package com.draravia.fruit.activity

import android.Manifest
import android.widget.ImageView
import app.dialog.PermissionRationaleDialog
import app.toast.CustomToast
import app.util.ImageLoader
import app.core.module.floating.ResourceSaver
import app.floating.ShareHelper
import com.aries.ui.view.radius.RadiusTextView
import com.draravia.commlib.base.BaseActivity
import com.draravia.ydd.R
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.bumptech.glide.load.resource.bitmap.FitCenter

class SharePageAct : BaseActivity() {
    /**
     * These are bound in init, so reading them before init runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharePageImg: ImageView
    lateinit var saveButton: RadiusTextView
    lateinit var shareButton: RadiusTextView
    /**
     * Stays null when the launching intent has no "shareImg" extra, and that null is passed on
     * unchanged to the loader, the saver and the share helper.
     */
    private var imageUrl: String? = null

    override fun getLayoutId(): Int {
        return R.layout.act_share_pape
    }

    override fun init() {
        initNoTitle("#000000", true, R.drawable.icon_back_white)
        imageUrl = intent.getStringExtra("shareImg")

        sharePageImg = findViewById(com.mengyuan.android.R.id.share_page_img)
        saveButton = findViewById(com.mengyuan.android.R.id.share_page_save)
        shareButton = findViewById(com.mengyuan.android.R.id.share_page_share)

        // goods_item_bg is passed for both drawable arguments, and FitCenter scales the whole
        // image to fit inside the view.
        ImageLoader.load(imageUrl, sharePageImg, R.drawable.goods_item_bg, R.drawable.goods_item_bg, FitCenter())
    }

    override fun setListeners() {
        findViewById<RadiusTextView>(com.mengyuan.android.R.id.share_page_save).setOnClickListener {
            AndPermission.with(this@SharePageAct).runtime().permission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(PermissionRationaleDialog())
                .onGranted(Action<List<String?>?> {
                    intent.getStringExtra("image_data")
                    ResourceSaver.saveImage(this, imageUrl, true)
                }).onDenied(Action<List<String?>?> { CustomToast.showToast(this, "图片保存失败") }).start()
        }

        findViewById<RadiusTextView>(com.mengyuan.android.R.id.share_page_share).setOnClickListener {
            ShareHelper.shareImageToTimeline(this@SharePageAct, imageUrl)
        }

    }
}
