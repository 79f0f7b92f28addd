/*
 * Provides an abstract MVVM base fragment that inflates a layout, creates the view model, and
 * turns the view model's exception, toast, loading-state and loading-tips streams into dialog,
 * toast and LoadingLayout updates. onCreateView inflates the layout, with or without data binding.
 * onViewCreated then creates the view model, registers the base observers and the subclass
 * observers, and calls initView and initData in that order. Views found by id are cached until
 * onDestroyView. The navigation helpers start activities with a right-to-left slide transition.
 */
package com.draravia.corelib

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.loading.LoadingDialog
import app.toast.CustomToast
import app.util.EmptyChecker
import com.draravia.commlib.R
import com.draravia.commlib.widget.LoadingLayout

/**
 * BaseVMFragment - Fragments作为MVVM的View层
 * 职责：
 * 1. 展示UI
 * 2. 处理用户交互
 * 3. 观察ViewModel的数据变化
 * 4. 不直接处理业务逻辑、API调用、数据处理
 */
abstract class BaseVMFragment<VM : BaseViewModel> (private val useDataBinding: Boolean = true) : Fragment(), LoadingDialog {

    @JvmField
    var loadingLayout: LoadingLayout? = null
    /**
     * Assigned only when useDataBinding is true; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewDataBinding
    /**
     * Assigned in onViewCreated, so it must not be read from onCreateView or earlier.
     */
    lateinit var viewModel: VM
    var rootView: View? = null


    /**
     * Built on first use from the host activity, so it needs the fragment to be attached.
     */
    private val loadingDialog by lazy { Dialog(activity as Context, R.style.CommDialogStyle) }

    /**
     * Gives the LoadingDialog interface this fragment's single lazy dialog, so every show and
     * dismiss acts on the same instance.
     */
    override fun getDialog(): Dialog = loadingDialog
    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they end with the view and are registered
        // again each time the view is recreated.
        with(viewModel) {
            // 观察异常

            exception.observe(viewLifecycleOwner, Observer {
                // A null exception is ignored; a non-null one closes the dialog before printError.
                it?.let {
                    dismissDialog()
                    printError(it)
                }
            })

            // 观察Toast消息
            toastMessage.observe(viewLifecycleOwner, Observer {
                // showToast swaps an empty message for a fixed fallback text.
                showToast(it)
            })

            // 观察加载状态
            loadingState.observe(viewLifecycleOwner, Observer {
                // A null state is treated like not loading and closes the dialog.
                if (it != null && it.loading) {
                    showLoadingDialog(activity as Activity, it.loadingMsg)
                } else {
                    dismissDialog()
                }
            })

            // 观察加载提示：1 加载中，2 加载成功，3 加载失败，4 空布局
            loadingTips.observe(viewLifecycleOwner, Observer { tips ->
                tips?.let {
                    // Modes other than 1 to 4 are ignored; for example, mode 3 closes the dialog
                    // and shows errorImage with a retry that calls getErrorListener's listener.
                    when (it.mode) {
                        // Mode 1 leaves the dialog as it is and only starts the layout's loading
                        // state.
                        1 -> getLoadingLayout()?.startLoading()
                        2 -> {
                            dismissDialog()
                            getLoadingLayout()?.stopLoading()
                        }
                        3 -> {
                            dismissDialog()
                            showFailedWithOptions(it.errorImage, getLoadingLayout(), getErrorListener(), it.loadingErrorMsg1)
                        }
                        4 -> {
                            dismissDialog()
                            // Mode 4 does nothing to the layout when getLoadingLayout() returns
                            // null.
                            setLoadingTexts(it.emptyImage, getLoadingLayout(), it.loadingEmptyMsg1, it.loadingEmptyMsg2)
                        }
                    }
                }

            })
        }
    }

    /**
     * 显示加载对话框
     */
    override fun showLoadingDialog(activity: Activity, text: String) {
        // Only forwards to the LoadingDialog default implementation.
        super.showLoadingDialog(activity, text)
    }

    /**
     * 隐藏加载对话框
     */
    override fun dismissDialog() {
        super.dismissDialog()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        if (useDataBinding) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            rootView = binding.root
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false)
        }
        return rootView
    }

    /**
     * The view model must exist before the base and subclass observers are registered, and
     * initData runs after initView so it can rely on views that are already set up; super is
     * called last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 初始化ViewModel
        viewModel = createViewModel()

        // 观察ViewModel
        observeViewModel()

        // 初始化ViewModel的自定义观察者
        initViewModelObservers()

        initView()
        initData()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 获取布局ID
     */
    abstract fun getLayoutId(): Int

    /**
     * 创建ViewModel
     */
    abstract fun createViewModel(): VM

    /**
     * 初始化ViewModel自定义观察者
     */
    abstract fun initViewModelObservers()

    /**
     * 获取加载布局
     */
    abstract fun getLoadingLayout(): LoadingLayout?

    private val viewMap:HashMap<Int,View?> by lazy {
        HashMap()
    }


    /**
     * A cache miss searches the fragment's view and stores the result; a stored null counts as a
     * miss again. The unchecked cast to T fails only where the value is used.
     */
    fun<T : View?> findCachedView(id: Int): T?{
        var view = viewMap[id]
        if (view == null){
            view = this.getView()?.findViewById(id)
            viewMap[id] = view
        }
        return view as T?
    }

    /**
     * 初始化View
     */
    abstract fun initView()

    /**
     * 错误监听器
     */
    open fun getErrorListener(): View.OnClickListener? {
        // The default null makes the retry click do nothing.
        return null
    }

    /**
     * 初始化数据
     */
    abstract fun initData()

    fun clearViewCache(){
        viewMap.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache after the view is destroyed stops a recreated view from getting views
        // from the old hierarchy.
        clearViewCache()
    }

    /**
     * 打印错误信息
     */
    open fun printError(throwable: Throwable?) {
        throwable?.printStackTrace()
    }

    /**
     * 显示空布局
     */
    open fun showFailed(emptyImg: Int, emptyView: LoadingLayout, listener: View.OnClickListener?, msg: String?) {
        // Unlike showFailedWithOptions, this takes a non-null layout.
        emptyView.failedLoading(emptyImg, RetryClickListener(listener, emptyView), msg)
    }

    /**
     * 加载失败显示
     */
    open fun showFailedWithOptions(failedImg: Int, failedView: LoadingLayout?, listener: View.OnClickListener?, vararg text: String) {
        // A null layout skips the call; mode 3 passes a single message through the vararg.
        failedView?.failedLoading(failedImg, RetryClickListenerWithContent(listener, failedView), *text)
    }

    /**
     * 设置文本
     */
    open fun setLoadingTexts(emptyImg: Int, loadingLayout: LoadingLayout?, vararg text: String) {
        loadingLayout?.setText(emptyImg, *text)
    }

    /**
     * 显示Toast消息
     */
    fun showToast(msg: String?) {
        // EmptyChecker decides whether the message is empty, so null and empty both show the
        // fallback.
        CustomToast.showToast(activity, if (EmptyChecker.isEmpty(msg)) "数据有误" else msg)
    }

    /**
     * 页面跳转
     */
    open fun startTarget(targetClass: Class<*>?) {
        val intent = Intent()
        intent.setClass(activity, targetClass)
        startActivity(intent)
        // The slide animation is applied right after the start, with the new screen coming in from
        // the right.
        activity?.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    /**
     * 页面跳转并传递数据
     */
    open fun startTargetWithBundle(targetClass: Class<*>?, bundle: Bundle?) {
        val intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(activity, targetClass)
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    /**
     * 页面跳转并等待结果
     */
    open fun startTargetForResult(targetClass: Class<*>?, requestCode: Int) {
        val intent = Intent()
        intent.setClass(activity, targetClass)
        startActivityForResult(intent, requestCode)
        activity?.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    /**
     * 页面跳转并传递数据，等待结果
     */
    open fun startTargetForResultWithBundle(targetClass: Class<*>?, bundle: Bundle?, requestCode: Int) {
        val intent = Intent()
        intent.setClass(activity, targetClass)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
        activity?.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

}
