/*
 * Abstract FlutterBoost activity base: subclasses name the Flutter page and its parameters, which
 * become the container URL and URL params. On create it registers itself with
 * ActivityStackManager, sets the keyboard resize mode and applies the status-bar styling. On every
 * resume it makes itself the handler of the shared FlutterChannel method and event channels. It
 * also offers navigation helpers with slide animations, a reusable loading dialog sized by screen
 * orientation, and a per-id view lookup cache.
 */
package com.draravia.fruit.flutter.common

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.ui.stack.ActivityStackManager
import app.toast.CustomToast
import app.util.EmptyChecker
import com.gyf.immersionbar.ImmersionBar
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.draravia.commlib.widget.LoadingLayout
import com.draravia.fruit.flutter.platform.FlutterChannel
import com.draravia.ydd.R
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference

abstract class BaseBoostActivity : BoostFlutterActivity(), MethodChannel.MethodCallHandler,
    EventChannel.StreamHandler {

    /**
     * The same reference object is passed to addActivity in onCreate and to removeActivity in
     * onDestroy.
     */
    protected var activityRef: WeakReference<Activity>? = null

    /**
     * Created lazily by findViewCached; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Created on the first showLoading and reused afterwards; it is only set back to null when
     * dismiss throws.
     */
    private var loadingDialog: Dialog? = null

    abstract fun getPageName(): String
    abstract fun getPageParams(): Map<String, Any>?

    override fun getContainerUrl(): String = getPageName()

    override fun getContainerUrlParams(): Map<String, Any>? = getPageParams()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityRef = WeakReference(this)
        ActivityStackManager.getInstance().addActivity(activityRef)
        // Resize mode shrinks the window when the soft keyboard opens, instead of panning the
        // content.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun onResume() {
        super.onResume()
        // The channels are reached statically and setting a handler replaces the previous one, so
        // whichever container resumed last receives the Flutter calls.
        bindChannels()
    }

    override fun onDestroy() {
        // Dismisses before the activity is torn down, so the dialog is not left showing over a
        // destroyed activity.
        dismissLoadingDialog()
        super.onDestroy()
        ActivityStackManager.getInstance().removeActivity(activityRef)
    }


    private fun bindChannels() {
        FlutterChannel.methodChannel.setMethodCallHandler(this)
        FlutterChannel.eventChannel.setStreamHandler(this)
    }

    fun closeWithAnim() {
        finish()
        // Closing uses out_to_left then in_from_right, and the open helpers below use the reverse
        // pair.
        overridePendingTransition(R.anim.out_to_left, R.anim.in_from_right)
    }

    fun showToast(msg: String) {
        CustomToast.showToast(this@BaseBoostActivity, msg)
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    open fun findViewCached(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        // A null entry counts as a miss, so an id that found nothing is searched again on the next
        // call.
        var mView: View? = viewCache!![id]
        if (null == mView) {
            mView = this.findViewById(id)
            viewCache!![id] = mView
        }
        return mView
    }

    fun openActivity(clz: Class<*>) {
        val intent = Intent()
        intent.setClass(this, clz)
        startActivity(intent)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun finishActivity(view: View) {
        finish()
        overridePendingTransition(R.anim.out_to_left, R.anim.in_from_right)
    }

    fun openIntent(intent: Intent) {
        startActivity(intent)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun openActivityWithExtras(clz: Class<*>, bundle: Bundle) {
        val intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(this, clz)
        startActivity(intent)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun openActivityForResult(clz: Class<*>, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, clz)
        startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun openActivityForResultWithExtras(clz: Class<*>, bundle: Bundle, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, clz)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun setLoadingLayoutText(id: Int, layout: LoadingLayout, vararg content: String) {
        // Passes the varargs through to LoadingLayout.setText unchanged.
        layout.setText(id, *content)
    }

    fun showLoading(text: String) {

        // Display size is read on every call, so the dialog follows the current screen size.
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels

        if (null == loadingDialog) {
            loadingDialog = Dialog(this@BaseBoostActivity, R.style.CommDialogStyle)
        }
        // The layout is re-inflated on every call, so an empty text leaves the layout's default
        // text and not the previous message.
        loadingDialog?.setContentView(R.layout.dialog_loading_layout)
        val dialogWindow = loadingDialog?.window
        val lp = dialogWindow?.attributes
        dialogWindow?.setGravity(Gravity.CENTER)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setOnKeyListener(Companion.BackKeyListener.instance)

        // A non-null cast: it throws if the layout has no tv_loading_text view.
        val loadingText = loadingDialog?.findViewById<View>(R.id.tv_loading_text) as TextView
        if (!EmptyChecker.isEmpty(text)) {
            loadingText.text = text
        }
        val mConfiguration = resources.configuration
        val ori = mConfiguration.orientation //獲取螢幕方向
        // Example: portrait 1080x1920 gives 648 wide by 576 high, and landscape 1920x1080 gives
        // 768 wide by 486 high.
        if (ori != Configuration.ORIENTATION_PORTRAIT) {
            //橫屏
            lp?.height = (height * 0.45).toInt()
            lp?.width = (width * 0.4).toInt()
        } else {
            //竖屏
            lp?.height = (height * 0.3).toInt()
            lp?.width = (width * 0.6).toInt()
        }
        // The edited attributes must be assigned back for the new size to take effect.
        dialogWindow?.attributes = lp
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        // When dismiss throws, the reference is dropped so the next showLoading builds a new
        // dialog.
        if (null != loadingDialog) {
            try {
                loadingDialog?.dismiss()
            } catch (ex: Exception) {
                loadingDialog = null
            }
        }
    }

    fun setLoadingText(text: String) {
        // Does nothing until showLoading has created the dialog, but still updates a dialog that
        // is already dismissed.
        if (null != loadingDialog) {
            val loadingText = loadingDialog?.findViewById<View>(R.id.tv_loading_text) as TextView
            if (!EmptyChecker.isEmpty(text)) {
                loadingText.text = text
            }
        }
    }

    companion object {
        /** Consumes the back key so the loading dialog cannot be dismissed with it. */
        private class BackKeyListener private constructor() : DialogInterface.OnKeyListener {

            override fun onKey(dialog: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
                // True only for back, so every other key keeps its default handling; this holds
                // for both key-down and key-up events.
                return keyCode == KeyEvent.KEYCODE_BACK
            }

            companion object {
                /**
                 * The listener holds no state, so this one instance serves every loading dialog.
                 */
                val instance = BackKeyListener()
            }
        }
    }
}
