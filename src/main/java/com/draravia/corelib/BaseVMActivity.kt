/*
 * Serves as a base activity for screens driven by a BaseViewModel. onCreate builds the view model
 * and wires its LiveData to a loading dialog, toasts and a LoadingLayout, then inflates the
 * subclass layout into a shared frame that holds a toolbar. Subclasses supply the layout, the view
 * model and three init hooks, which run in a fixed order: initListener, then content inflation,
 * then initView and initData. Toolbar helpers edit the title, back button and a right-hand menu
 * row in that shared frame, so they only take effect after initContent. Lifecycle callbacks
 * forward pause and resume to analytics services fetched through ARouter, and onDestroy cancels
 * the view model's scope and unregisters the activity from the activity stack.
 */
package com.draravia.corelib

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.draravia.commlib.R
import com.draravia.commlib.service.AnalyzeService
import com.draravia.commlib.service.FlavorConfigService
import com.draravia.commlib.widget.LoadingLayout
import com.umeng.analytics.MobclickAgent
import app.toast.CustomToast
import com.draravia.commlib.utils.SystemUtils
import app.util.EmptyChecker
import app.common.base.util.StatusBarUtils
import app.loading.LoadingDialog
import app.ui.stack.ActivityStackManager
import com.yuyh.library.imgsel.utils.LogUtils
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference

/**
 * useDataBinding is fixed per subclass through the constructor and decides whether initContent
 * inflates with DataBindingUtil or with a plain LayoutInflater.
 */
abstract class BaseVMActivity<VM : BaseViewModel>(private val useDataBinding: Boolean = true) : AppCompatActivity(),
    LoadingDialog {
    /**
     * Set only in the data-binding branch of initContent, so reading it when useDataBinding is
     * false throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ViewDataBinding
    lateinit var mBaseBinding: ViewDataBinding
    private var contentLayout: FrameLayout? = null
    var toolbar: Toolbar? = null
    var titleView: TextView? = null
    var leftImageView: ImageView? = null
    private var rightLayout: LinearLayout? = null
    private var rightTextView: TextView? = null
    var leftLayout: LinearLayout? = null
    var leftTextView: TextView? = null
    /**
     * The same reference object goes to ActivityStackManager on create and on destroy, so removal
     * matches the entry that was added.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Built on the first getDialog call; onDestroy checks isInitialized so a Dialog is never
     * created just to be dismissed.
     */
    private val dialogLazy = lazy {
        Dialog(this, R.style.CommDialogStyle)
    }

    /**
     * Assigned near the end of onCreate; onPause and onResume use it, and both run only after
     * onCreate has finished.
     */
    private lateinit var mAnalyzeUtils: AnalyzeService
    lateinit var mFlavorConfigService: FlavorConfigService

    lateinit var mViewModel: VM

    @LayoutRes
    abstract fun getLayoutResId(): Int
    abstract fun createViewModel(): VM
    abstract fun initListener()
    abstract fun initView()
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityRef = WeakReference(this)
        ActivityStackManager.getInstance().addActivity(activityRef)
        // The view model has to exist before observeViewModel registers observers on its LiveData
        // fields.
        mViewModel = createViewModel()
        observeViewModel()
        // initListener runs before initContent, so neither the subclass layout nor the toolbar
        // views can be found yet at this point; view lookups belong in initView or later.
        initListener()
        initContent(getLayoutResId())
        initView()
        initData()
        // This second ImmersionBar setup replaces the one done in initContent, adding dark
        // status-bar icons and fitsSystemWindows, so it decides the final bar style.
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .barColor(R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
        // The cast fails if the route yields null or a type that does not implement the expected
        // service.
        mAnalyzeUtils =
            ARouter.getInstance().build("/utils/AnalyzeUtils").navigation() as AnalyzeService
        mAnalyzeUtils.addIMEventListener()
        mFlavorConfigService =
            ARouter.getInstance().build("/utils/FlavorConfig").navigation() as FlavorConfigService
    }

    override fun onDestroy() {
        if (dialogLazy.isInitialized()) dismissDialog()
        // Cancelling the view model's scope stops coroutines launched in it once the screen is
        // gone.
        mViewModel.scope.cancel()
        ActivityStackManager.getInstance().removeActivity(activityRef)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        mAnalyzeUtils.onPause()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        mAnalyzeUtils.onResume(javaClass.name, null)
        // Posted to the decor view's queue, so the config update runs after onResume returns
        // rather than inside it; the base URL is written back only when it is non-empty.
        window.decorView.post {
            mFlavorConfigService.removeConfig(mFlavorConfigService.getConfigById(0))

            if (!EmptyChecker.isEmpty(mFlavorConfigService.getBaseUrl())) {
                mFlavorConfigService.setBaseUrl(mFlavorConfigService.getBaseUrl())
            }
        }

    }

    private fun observeViewModel() {
        with(mViewModel) {
            // Null exceptions are ignored; otherwise the loading dialog is closed before onError2
            // reports the error.
            exception.observe(this@BaseVMActivity, Observer {
                it?.let {
                    dismissDialog()
                    onError2(it)
                }
            })

            toastMessage.observe(this@BaseVMActivity, Observer { toastShort(it) })
            // A null state and a state with loading false both close the dialog.
            loadingState.observe(this@BaseVMActivity, Observer {
                if (it?.loading == true) {
                    showLoadingDialog(this@BaseVMActivity, it.loadingMsg)
                } else {
                    dismissDialog()
                }
            })

            loadingTips.observe(this@BaseVMActivity, Observer {
                // Mode 1 leaves any loading dialog open while modes 2 to 4 close it first; a null
                // value or any other mode does nothing.
                when (it?.mode) {
                    // 开始加载
                    1 -> {
                        val loadingLayout = getLoadingLayout()
                        loadingLayout?.let {
                            it.startLoading()
                        }

                    }
                    // 停止加载
                    2 -> {
                        dismissDialog()
                        val loadingLayout = getLoadingLayout()
                        loadingLayout?.let {
                            it.stopLoading()
                        }
                    }
                    // 加载失败
                    3 -> {
                        dismissDialog()
                        showLoadingFailed(
                            it.errorImage,
                            getLoadingLayout(),
                            getRetryListener(),
                            it.loadingErrorMsg1
                        )
                    }
                    // 空数据
                    4 -> {
                        dismissDialog()
                        showEmptyView(
                            it.emptyImage,
                            getLoadingLayout(),
                            it.loadingEmptyMsg1,
                            it.loadingEmptyMsg2
                        )
                    }
                }
            })
        }
    }

    /**
     * Subclasses return a listener here to give the failure view a retry action; the default null
     * makes a tap do nothing.
     */
    open fun getRetryListener(): View.OnClickListener? {
        return null
    }


    /**
     * Both branches set activity_base_layout as the content and inflate the subclass layout
     * without a parent, then insert it at index 0 of the container, before any children the base
     * layout already places there.
     */
    open fun initContent(@LayoutRes layoutResId: Int) {
        val childView: View
        if (useDataBinding) {
            DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_base_layout)
            mBinding= DataBindingUtil.inflate<ViewDataBinding>(
                layoutInflater, layoutResId,
                null, false
            )
            // Setting the lifecycle owner lets LiveData bound in the layout update while this
            // activity is active.
            mBinding.lifecycleOwner=this
            childView = mBinding.root
        } else {

            LogUtils.e("11111111111yyyyyy111")
            setContentView(R.layout.activity_base_layout)
            childView = LayoutInflater.from(this).inflate(layoutResId, null)
        }
        // These lookups must come after setContentView; rightTextView is not looked up here and is
        // only set when a TextView is added through addView.
        contentLayout = findViewById(R.id.contanerLayout)
        toolbar = findViewById(R.id.toolbar)
        titleView = findViewById(R.id.tv_title)
        leftImageView = findViewById(R.id.iv_left)
        rightLayout = findViewById(R.id.vg_right)
        leftTextView = findViewById(R.id.tv_left)
        leftLayout = findViewById(R.id.ll_left)
        contentLayout?.addView(childView, 0)
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .barColor(R.color.white)
            .init()
        StatusBarUtils.setStatusBarTranslucent(this)
        addFlag()
    }

    /**
     * Default error handling prints the stack trace and toasts the localized message; a null
     * message falls back to toastShort's fixed text.
     */
    open fun onError2(e:Throwable?){
        e?.printStackTrace()
        toastShort(e?.localizedMessage)
        timber.log.Timber.e("getData---%s--",e?.localizedMessage)
    }
    /**
     * Returns null when the current layout has no loading_frame view, which turns the loading-tip
     * helpers into no-ops.
     */
    open fun getLoadingLayout():LoadingLayout?{
        return findViewById(R.id.loading_frame) as LoadingLayout?
    }

    /**
     * The plain listener is wrapped so LoadingLayout gets its own callback type; a null layout
     * skips everything.
     */
    open fun showLoadingFailed(mipmap: Int, layout:LoadingLayout?, listener: View.OnClickListener?, vararg content: String?) {
        layout?.failedLoading(mipmap, LoadingClickListener(listener,layout), *content)
    }

    open fun showEmptyView(mipmap: Int,layout:LoadingLayout?, vararg content: String?) {
        layout?.setText(mipmap,*content)
    }

    /**
     * 显示短暂的提示消息
     *
     * @param msg 消息
     */
    fun toastShort(msg: String?) {
        // Null or empty messages are replaced with a fixed fallback text, so the toast is never
        // blank.
        CustomToast.showToast(this, if (EmptyChecker.isEmpty(msg)) "数据有误" else msg)
    }



    private fun addFlag() {
    }

    /**
     * 完全自定义标题栏
     *
     * @param title      标题
     * @param bgColor    背景色: 0xff000000
     * @param textColor  文字色: 0xff0000
     * @param isShowBack 是否显示返回
     */
    fun initTitleBar(title: String, bgColor: Int, textColor: Int, isShowBack: Boolean) {
        // Each view is null-checked, so this overload does nothing to a missing toolbar or title
        // instead of throwing.
        if(toolbar!=null){
            toolbar!!.setBackgroundColor(bgColor)
        }
        if(titleView!=null){
            titleView!!.text = title
        }
        if(titleView!=null){
            titleView!!.setTextColor(textColor)
        }
        initBack(isShowBack)
    }

    override fun dismissDialog() {
        super<LoadingDialog>.dismissDialog()
    }

    /**
     * 返回监听
     */
    private fun initBack(isShowBack: Boolean) {
        // Only shows the back area; passing false never hides one that is already shown.
        if (isShowBack) {
            leftLayout?.setVisibility(View.VISIBLE)
            leftLayout?.setOnClickListener(View.OnClickListener { finish() })
        }
    }

    /**
     * 初始化titlebar
     *
     * @param title      标题
     * @param bgColor    背景色 "#fffff"
     * @param textColor  文字色 "#00000"
     * @param isShowBack 是否显示返回
     */
    fun initTitleBar(title: String, bgColor: String, textColor: String, isShowBack: Boolean) {
        // Unlike the Int overload, this one dereferences toolbar with !! and throws if the layout
        // has no toolbar; Color.parseColor also throws IllegalArgumentException for a malformed
        // string.
        if (EmptyChecker.isEmpty(bgColor)) {
            toolbar!!.setBackgroundColor(Color.parseColor("#ffffff"))
        } else {
            toolbar!!.setBackgroundColor(Color.parseColor(bgColor))
        }
        var textColor = textColor
        // Example: initTitleBar(t, "", "", true) gives a white toolbar, black title text and a
        // visible back area.
        if (EmptyChecker.isEmpty(textColor)) {
            textColor = "#000000"
        }
        titleView?.text = title
        titleView?.setTextColor(Color.parseColor(textColor))
        initBack(isShowBack)
    }

    open fun initLeftTitleBar(title: String?, isShowBack: Boolean) {
        // Empty strings select the defaults of the four-argument version: a white toolbar and
        // black left text.
        initLeftTitleBar(title, "", "", isShowBack)
    }

    /**
     * 初始化左侧的titlebar
     */
    open fun initLeftTitleBar(title: String?, bgColor: String?, textColor: String?, isShowBack: Boolean) {
        var bgColor = bgColor
        var textColor = textColor
        if (EmptyChecker.isEmpty(bgColor)) {
            toolbar!!.setBackgroundColor(Color.parseColor("#ffffff"))
        } else {
            toolbar!!.setBackgroundColor(Color.parseColor(bgColor))
        }
        if (EmptyChecker.isEmpty(textColor)) {
            textColor = "#000000"
        }
        // bgColor is reused to hold the text color, so the colour applied to leftTextView below is
        // textColor, or #000000 when it is empty; the title goes to leftTextView, not titleView.
        bgColor = textColor

        leftTextView?.text = title
        leftTextView?.setTextColor(Color.parseColor(bgColor))
        initBack(isShowBack)
    }

    /**
     * 初始化titlebar
     *
     * @param title      标题
     * @param isShowBack 是否显示返回
     */
    fun initTitleBar(title: String, isShowBack: Boolean) {
        // Delegates with empty colours, which produce the white and black defaults of the String
        // overload.
        initTitleBar(title, "", "", isShowBack)
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String) {
        if (titleView != null) {
            titleView!!.text = title
        }
    }

    open fun setLeftTile(title: String?) {
        leftTextView?.text = title
    }

    fun setRightText(text: String) {
        if (rightTextView != null) {
            rightTextView!!.text = text
        }
    }

    /**
     * Returns null when no view has this id.
     */
    fun <T : View> findView(id: Int): T? {
        val view = findViewById<View>(id)
        return view as? T
    }

    /**
     * 添加右边TextView菜单
     *
     * @param text 菜单名称
     */
    fun addRightTextView(text: String, rightClick: View.OnClickListener): TextView {
        // rightLayout!! throws if the layout has no vg_right; each call appends another item after
        // any earlier ones.
        val menu = getTextView(text)
        addView(rightLayout!!, menu, rightClick)
        return menu
    }


    fun addRightTextView(
        text: String,
        @ColorInt textColor: Int,
        rightClick: View.OnClickListener
    ): TextView {
        val menu = getTextView(text)
        menu.setTextColor(textColor)
        addView(rightLayout!!, menu, rightClick)
        return menu
    }

    //添加ImageView菜单
    fun addRightImageView(@DrawableRes resId: Int, onClickListener: View.OnClickListener): ImageView {
        val imgView = getImageView(resId)
        addView(rightLayout!!, imgView, onClickListener)
        return imgView
    }

    private fun addView(viewGroup: ViewGroup, rightView: View, listener: View.OnClickListener) {
        val menuparams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        menuparams.gravity = Gravity.CENTER_VERTICAL
        // Every right-side item gets wrap-content width, full height, vertical centering and a
        // 15dp left padding.
        rightView.layoutParams = menuparams
        rightView.setPadding(SystemUtils.dp2px(this, 15f), 0, 0, 0)
        if(rightView is TextView){
            // A TextView also becomes rightTextView, so setRightText always edits the most
            // recently added text menu.
            rightTextView=rightView as TextView
            rightTextView!!.gravity = Gravity.CENTER
        }
        rightView.setOnClickListener(listener)
        viewGroup.addView(rightView)
    }

    private fun getTextView(text: String): TextView {
        return getTextView(text, 0, 0)
    }

    /**
     * Resolves the string resource, then applies the same defaults as the text overload.
     */
    private fun getTextView(@StringRes resId: Int): TextView {
        val title = resources.getString(resId)
        return getTextView(title)
    }

    /**
     * Example: getTextView(text) passes size 0 and colour 0, giving 16sp text and, since 0 >= 0,
     * the colour #343434; only a negative textColor, such as a packed ARGB int whose alpha is 0x80
     * or more, is used as given.
     */
    private fun getTextView(text: String, textSize: Int, textColor: Int): TextView {
        val textview = TextView(this)
        textview.text = text
        textview.textSize = if (textSize <= 0) 16f else textSize.toFloat()
        textview.setTextColor(if (textColor >= 0) Color.parseColor("#343434") else textColor)
        return textview
    }

    /**
     * 获取ImageView图片
     */
    private fun getImageView(@DrawableRes resId: Int): ImageView {
        val imgView = ImageView(this)
        imgView.setImageResource(resId)
        return imgView
    }

    /**
     * 设置leftImageView 返回按钮的背景
     */
    fun addLeftImageView(@DrawableRes resId: Int) {
        // Sets the background, not the image drawable, so tintLeftImage does not change what this
        // sets.
        leftImageView?.setBackgroundResource(resId)
    }

    fun tintLeftImage(colorResId: Int) {
        // Throws when leftImageView is missing or has no image drawable; the drawable is wrapped
        // through DrawableCompat so setTint can be applied to it before it is set back.
        val drawable = leftImageView?.drawable!!
        val wrapDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(this, colorResId))
        leftImageView?.setImageDrawable(wrapDrawable)
    }


    /**
     * Activity关闭
     */
    fun finishActivity(view: View) {
        // The view argument is ignored, so this behaves the same as finishActivity().
        overridePendingTransition(R.anim.out_to_left, R.anim.in_from_right)
        finish()
    }

    fun finishActivity() {
        overridePendingTransition(R.anim.out_to_left, R.anim.in_from_right)
        finish()
    }

    /**
     * Activity跳转
     *
     * @param clz
     */
    fun jumpActivity(clz: Class<*>) {
        val intent = Intent()
        intent.setClass(this, clz)
        startActivity(intent)
        // Called right after startActivity so the new screen uses these animations; the finish
        // helpers use the same two animations in swapped order.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    /**
     * Activity跳转
     *
     * @param clz
     */
    fun jumpActivity(clz: Class<*>, bundle: Bundle) {
        val intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(this, clz)
        startActivity(intent)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun jumpActivityForResult(clz: Class<*>, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, clz)
        // The result comes back to this activity's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun jumpActivityForResult(clz: Class<*>, bundle: Bundle, requestCode: Int) {
        val intent = Intent()
        intent.setClass(this, clz)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    fun hideTitleBarView() {
        // GONE takes the toolbar out of layout as well as hiding it.
        toolbar?.setVisibility(View.GONE)
    }

    override fun setLoadingText(text:String){
        super.setLoadingText(text)
    }

    /**
     * 懒加载创建的Dialog
     */
    override fun getDialog(): Dialog {
        // Hands LoadingDialog the lazily built dialog styled with CommDialogStyle, so every show
        // and dismiss call in this activity works on that one instance.
        return dialogLazy.value
    }
    /**
     * Adapts a View.OnClickListener to LoadingLayout's callback by passing the layout itself as
     * the clicked view; a null listener makes the tap a no-op.
     */
    class LoadingClickListener(private val listener: View.OnClickListener?,val layout:LoadingLayout):LoadingLayout.onClickListener{
        override fun onClick() {
            listener?.onClick(layout)
        }

    }

}
