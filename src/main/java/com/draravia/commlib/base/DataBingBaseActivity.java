/*
 * Base activity that wraps each screen's data-bound layout inside a shared title-bar layout. It
 * supplies helpers for the title bar, a loading dialog, failure and empty views, navigation with
 * slide animations and runtime permissions. onCreate registers the activity with
 * ActivityStackManager and calls setContentView with getLayoutId. The overridden setContentView
 * inflates both bindings, caches the title-bar views, sets up the status bar and looks up the
 * analytics and flavor-config services through ARouter. Only then does it call init and
 * setListeners, so subclasses can use all of these in those hooks. Lifecycle overrides report to
 * analytics on resume and pause, and on destroy they close the dialog and remove the stack entry.
 */
package com.draravia.commlib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draravia.commlib.R;
import com.draravia.commlib.databinding.ActivityBaseLayoutBinding;
import com.draravia.commlib.service.AnalyzeService;
import com.draravia.commlib.service.FlavorConfigService;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.commlib.widget.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.gyf.immersionbar.ImmersionBar;
import app.dialog.PermissionRationaleDialog;
import app.fragment.FragmentBackHandler;
import app.ui.stack.ActivityStackManager;
import app.toast.CustomToast;
import com.draravia.commlib.utils.SystemUtils;
import app.util.EmptyChecker;
import app.util.EmptyChecker;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Subclasses supply getLayoutId, init and setListeners and do not call setContentView themselves,
 * because onCreate already does so and that call is what runs init and setListeners.
 */
@Deprecated
public abstract class DataBingBaseActivity<VB extends ViewDataBinding> extends AppCompatActivity {

    /**
     * The title-bar view fields stay null until setContentView has assigned them, so the title-bar
     * helpers below may be called only from init onward.
     */
    public Toolbar toolbar;
    public LinearLayout backView;
    public TextView leftTitleView, titleView;
    public ImageView leftImageView;
    public LinearLayout rightContainer;
    /**
     * Created on the first showLoadingDialog and reused by later calls; dismissDialog and
     * onDestroy close it.
     */
    public Dialog loadingDialog;

    /**
     * baseBinding holds the shared frame layout; contentBinding holds the subclass layout from
     * getLayoutId, which is placed inside baseBinding.container.
     */
    public ActivityBaseLayoutBinding baseBinding;
    public VB contentBinding;
    public static final int DEFAULT_DURATION = 30;
    /**
     * 请求权限Code
     */
    public static final int PERMISSION_REQUEST_CODE = 10000;

    /**
     * The same WeakReference object is added to ActivityStackManager in onCreate and removed in
     * onDestroy, so it must not be replaced in between.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Both services are fetched through ARouter paths in setContentView; onResume and onPause
     * check analyzeService for null before using it.
     */
    public AnalyzeService analyzeService;
    public FlavorConfigService flavorConfigService;

    public abstract int getLayoutId();

    public abstract void setListeners();

    public abstract void init();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // After super.onCreate the activity registers itself with the stack, then builds its
        // layout through the overridden setContentView, which also runs init and setListeners.
        super.onCreate(savedInstanceState);
        //加入页面管理栈
        activityRef = new WeakReference<>(this);
        ActivityStackManager.getInstance().addActivity(activityRef);
        setContentView(getLayoutId());
    }

    private void addFlag(){
    }

    /**
     * 页面退出来的时候 清理掉弱应用避免内存泄露
     */
    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy, so it is closed while this
        // activity's window is still attached.
        dismissDialog();
        super.onDestroy();
        //清除页面栈
        ActivityStackManager.getInstance().removeActivity(activityRef);

        // Glide's in-memory cache is cleared on every activity destroy, whichever subclass is
        // finishing.
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume here is paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        if (analyzeService != null) {
            // The page is reported under the runtime subclass's fully qualified class name, not
            // this base class's name.
            analyzeService.onResume(getClass().getName(), null);
        }

        // Posting to the decor view runs the refresh on the main thread after the work already
        // queued there, not inline in onResume. It removes the config entry with id 0, then writes
        // the current base URL back through setBaseUrl when it is not empty.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                //刷新baseUrl
                flavorConfigService.removeConfig(flavorConfigService.getConfigById(0));
                if (!EmptyChecker.isEmpty(flavorConfigService.getBaseUrl())) {
                    flavorConfigService.setBaseUrl(flavorConfigService.getBaseUrl());
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (analyzeService != null) {
            analyzeService.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // dispatchBackToActivity gets the first chance to consume the back press; the default
        // behavior runs only when it returns false.
        if (!FragmentBackHandler.dispatchBackToActivity(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as handled and routed through onBackPressed. Other keys get
        // the default handling.
        switch (keyCode) {
            //按下返回键
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public <T extends View> T findView(int id) {
        // The cast is unchecked, so a mismatch between the real view type and T shows up as a
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    public void setLeftTile(String title) {
        leftTitleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 初始化左侧的返回图片
     *
     * @param bgId
     */
    public void addLeftImageView(@DrawableRes int bgId) {
        // The drawable is set as the view's background rather than its image source.
        leftImageView.setBackgroundResource(bgId);
    }

    /**
     * 设置左侧图片的宽度
     *
     * @param title
     * @param width
     */
    public void initLeftTitleBar(String title, int width, boolean withBack) {
        // width is taken in dp and converted to pixels, and the height fills the bar. The bar then
        // gets the default white background and black text through the four-argument overload.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(com.yuyh.library.imgsel.utils.DisplayUtils.dip2px(this, width), LinearLayout.LayoutParams.MATCH_PARENT);
        leftImageView.setLayoutParams(params);
        initLeftTitleBar(title, "", "", withBack);
    }

    public void initLeftTitleBar(String title, boolean withBack) {
        initLeftTitleBar(title, "", "", withBack);
    }

    /**
     * 设置左侧title的Main
     *
     * @param title
     * @param backGroundColor
     * @param textColor
     * @param withBack
     */
    public void initLeftTitleBar(String title, String backGroundColor, String textColor, boolean withBack) {
        //设置toolBar 的背景色
        if (EmptyChecker.isEmpty(backGroundColor)) {
            // An empty color string falls back to white. A non-empty one goes to Color.parseColor,
            // which throws IllegalArgumentException for text it cannot parse, such as a value
            // without the leading #.
            toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(backGroundColor));
        }
        //设置显示文本色 默认为黑色
        if (EmptyChecker.isEmpty(textColor)) {
            // An empty text color becomes black; the same parse rule applies to any other value.
            textColor = "#000000";
        }
        // This variant writes to the left title view, while initTitleBar writes to titleView.
        leftTitleView.setText(title);
        leftTitleView.setTextColor(Color.parseColor(textColor));
        //设置返回事件
        initBack(withBack);
    }

    public void initTitleBar(String title, boolean withBack) {
        initTitleBar(title, "", "", withBack);
    }

    /**
     * Same defaults and parse rules as initLeftTitleBar, but applied to titleView.
     */
    public void initTitleBar(String title, String backGroundColor, String textColor, boolean withBack) {
        //设置tooBar背景色
        if (EmptyChecker.isEmpty(backGroundColor)) {
            toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            toolbar.setBackgroundColor(Color.parseColor(backGroundColor));
        }
        //设置文本显示颜色 默认为黑色
        if (EmptyChecker.isEmpty(textColor)) {
            textColor = "#000000";
        }
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor(textColor));
        //设置返回事件
        initBack(withBack);

    }


    /**
     * Color ints are applied as given with no defaults, so passing 0 makes the background or text
     * fully transparent.
     */
    public void initTitleBar(String title, @ColorInt int backGroundColor, @ColorInt int textColor, boolean withBack) {
        toolbar.setBackgroundColor(backGroundColor);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        //设置返回事件
        initBack(withBack);
    }

    public void toastShort(String msg) {
        CustomToast.showToast(this, msg);
    }

    /**
     * 显示Dialog 默认提示
     */
    public void showLoadingDialog(String text) {
        // The display size read here is used below to size the dialog as a fraction of the whole
        // screen.
        Display display = getWindowManager().getDefaultDisplay();
        // The dialog object is made once and reused. Each call re-applies the layout, listeners
        // and size, so a reused dialog starts from a freshly set content view.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.CommDialogStyle);
        }
        loadingDialog.setContentView(R.layout.dialog_loading_layout);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Outside taps and the back key are both blocked, so the dialog closes only through
        // dismissDialog or onDestroy.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        TextView textView = loadingDialog.findViewById(R.id.tv_loading_text);
        // An empty text leaves the layout's default loading message in place.
        if (!EmptyChecker.isEmpty(text)) {
            textView.setText(text);
        }
        // 屏幕方向
        int ore = getResources().getConfiguration().orientation;
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. In portrait on a 1080x1920 display
        // the dialog becomes 648 wide and 576 high. In landscape on a 1920x1080 display it becomes
        // 768 wide and 486 high.
        if (ore == 1) {
            params.height = (int) (display.getHeight() * 0.3);
            params.width = (int) (display.getWidth() * 0.6);
        } else {
            params.height = (int) (display.getHeight() * 0.45);
            params.width = (int) (display.getWidth() * 0.4);
        }
        window.setAttributes(params);
        loadingDialog.show();
    }

    /**
     * 关闭加载Dialog
     */
    public void dismissDialog() {
        // Does nothing when no dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    //数据加载失败页面适配
    public void showLoadingFailed(int type, LoadingLayout loadingLayout, final View.OnClickListener onClickListener, String... params) {
        // The retry action passes the LoadingLayout itself to the listener as the clicked view;
        // with a null listener, retry does nothing.
        loadingLayout.failedLoading(type, () -> {
            if (onClickListener != null) {
                onClickListener.onClick(loadingLayout);
            }
        }, params);
    }

    public void showFailedLoadingWithButton(int type, LoadingLayout loadingLayout, final View.OnClickListener onClickListener, String... params) {
        loadingLayout.failedLoadingWithButton(type, () -> {
            if (onClickListener != null) {
                onClickListener.onClick(loadingLayout);
            }
        }, params);
    }

    /**
     * Same wrapping as showFailedLoadingWithButton, with the button's background drawable and font
     * color forwarded as well.
     */
    public void showFailedLoadingWithButtonStyled(int type, LoadingLayout loadingLayout, final View.OnClickListener onClickListener, int bgDrawable, @ColorInt int fontColor, String... params) {
        loadingLayout.failedLoadingWithButton(type, () -> {
            if (onClickListener != null) {
                onClickListener.onClick(loadingLayout);
            }
        }, bgDrawable, fontColor, params);
    }

    public void showEmptyView(int type, LoadingLayout loadingLayout, String... params) {
        // The empty state only sets text by type and params; no click action is attached.
        loadingLayout.setText(type, params);
    }

    public void hideTitleBarView() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * 添加页面右侧控件
     *
     * @param view
     * @param clickListener
     */
    private void addView(ViewGroup container, View view, View.OnClickListener clickListener) {
        // Each right-side view gets wrap-content width, full bar height, vertical centering and
        // 15dp of left padding, which spaces consecutive items. Views are appended after any added
        // earlier.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
        view.setPadding(SystemUtils.dp2px(this, 15.0F), 0, 0, 0);
        if (view instanceof TextView) {
            ((TextView) view).setGravity(Gravity.CENTER);
        }
        view.setOnClickListener(clickListener);
        container.addView(view);
    }

    private ImageView getImageView(@DrawableRes int bgId) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(bgId);
        return imageView;
    }


    private TextView getTextView(@StringRes int text) {
        return getTextView(getResources().getString(text));
    }

    private TextView getTextView(String text) {
        return getTextView(text, 0, 0);
    }

    private TextView getTextView(String text, int textSize, @ColorInt int textColor) {
        TextView view = new TextView(this);
        view.setText(text);
        // A size of 0 or less falls back to 16, passed to setTextSize without a unit argument.
        if (textSize <= 0) {
            textSize = 16;
        }
        view.setTextSize(textSize);
        // Any color that is zero or positive is replaced with #343434, which covers the 0 passed
        // by getTextView(String) and any color whose alpha byte is below 0x80. Colors with a high
        // alpha byte, such as fully opaque ones, are negative ints and are kept.
        if (textColor >= 0) {
            textColor = Color.parseColor("#343434");
        }
        view.setTextColor(textColor);
        return view;
    }

    public ImageView addRightImageView(@DrawableRes int bgId, View.OnClickListener clickListener) {
        ImageView imageView = getImageView(bgId);
        addView(rightContainer, imageView, clickListener);
        return imageView;
    }


    /**
     * Text gets the 16 size and #343434 color defaults from getTextView.
     */
    public TextView addRightTextView(String text, View.OnClickListener clickListener) {
        TextView textView = getTextView(text);
        addView(rightContainer, textView, clickListener);
        return textView;
    }

    /**
     * The default color set by getTextView is overwritten afterwards, so any ColorInt given here,
     * including 0, is applied.
     */
    public TextView addRightTextView(String text, @ColorInt int textColor, View.OnClickListener clickListener) {
        TextView textView = getTextView(text);
        textView.setTextColor(textColor);
        addView(rightContainer, textView, clickListener);
        return textView;
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    private void initBack(boolean withBack) {
        // With withBack false nothing is changed, so backView keeps whatever visibility the base
        // layout gives it.
        if (withBack) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(v -> {
                // The soft keyboard is hidden first, then the activity finishes with the back
                // animation.
                SystemUtils.hideSoftInput(DataBingBaseActivity.this);
                finishActivity();
            });
        }
    }


    /**
     * Every jump variant starts the target and then requests the right-to-left slide animation
     * pair.
     */
    public void jumpActivity(Class<?> cls) {
        Intent iot = new Intent();
        iot.setClass(this, cls);
        startActivity(iot);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void jumpActivity(Class<?> cls, Bundle bundle) {
        Intent iot = new Intent();
        iot.putExtras(bundle);
        iot.setClass(this, cls);
        startActivity(iot);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    public void jumpActivityForResult(Class<?> cls, int requestCode) {
        Intent iot = new Intent();
        iot.setClass(this, cls);
        startActivityForResult(iot, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void jumpActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent iot = new Intent();
        iot.setClass(this, cls);
        iot.putExtras(bundle);
        startActivityForResult(iot, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 结束当前页面，并加回退动画效果
     */
    public void finishActivity() {
        // The transition is requested before finish, using the same two animations as the forward
        // jumps in swapped order.
        overridePendingTransition(R.anim.out_to_left, R.anim.in_from_right);
        finish();
    }

    public void finishActivity(View view) {
        overridePendingTransition(R.anim.out_to_left, R.anim.in_from_right);
        finish();
    }

    //设置权限请求
    public void requestPermission(String... permissions) {
        // When the request is granted, onGrantSuccess runs. A denial that includes a permission
        // the user has permanently denied leads to the settings prompt; any other denial calls
        // onGrantFailed.
        AndPermission.with(this).runtime()
                .permission(permissions)
                .rationale(new PermissionRationaleDialog())
                .onGranted(list -> onGrantSuccess())
                .onDenied(list -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this, list)) {
                        showSettingDialog(this, list);
                    } else {
                        onGrantFailed();
                    }
                }).start();
    }

    //显示设置弹框
    private void showSettingDialog(Context context, List<String> permissions) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        // The permission names are turned into readable labels and joined one per line into the
        // message string resource.
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));

        // The dialog cannot be cancelled. Its settings button opens the system permission screen
        // with PERMISSION_REQUEST_CODE and calls neither hook; its cancel button calls
        // onGrantFailed.
        new AlertDialog.Builder(context).setCancelable(false).setTitle("提示").setMessage(message).setPositiveButton(R.string.setting, (dialog, which) ->
                setPermission()).setNegativeButton(R.string.cancel, (dialog, which) -> {
            onGrantFailed();
            dialog.dismiss();
        }).show();
    }

    //启动权限设置
    private void setPermission() {
        AndPermission.with(this).runtime().setting().start(PERMISSION_REQUEST_CODE);
    }


    /**
     * Empty by default; subclasses override this and onGrantSuccess to react to the permission
     * result.
     */
    public void onGrantFailed() {
    }

    public void onGrantSuccess() {
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Both layouts are inflated without a parent. The base frame becomes the window content,
        // and the subclass root is inserted at index 0 of baseBinding.container, ahead of any
        // children already declared there.
        baseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_base_layout, null, false);
        contentBinding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        super.setContentView(baseBinding.getRoot());
        // The title-bar fields are assigned from the base binding here, which is why the title-bar
        // helpers need setContentView to have run.
        toolbar = baseBinding.toolbar;
        titleView = baseBinding.titleText;
        leftImageView = baseBinding.leftIcon;
        rightContainer = baseBinding.rightLayout;
        leftTitleView = baseBinding.leftText;
        backView = baseBinding.leftLayout;
        baseBinding.container.addView(contentBinding.getRoot(),0);
        // Making the activity the lifecycle owner lets LiveData bound in the layout update views.
        // executePendingBindings applies the initial bound values right away instead of on the
        // next frame.
        contentBinding.setLifecycleOwner(this);
        contentBinding.executePendingBindings();
        //浸透状态栏
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .barColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        // The services come from ARouter paths, and addIMEventListener is called on each
        // setContentView.
        analyzeService = ((AnalyzeService) ARouter.getInstance().build("/utils/AnalyzeUtils").navigation());
        analyzeService.addIMEventListener();

        flavorConfigService = ((FlavorConfigService) ARouter.getInstance().build("/utils/FlavorConfig").navigation());

        // init, setListeners and addFlag run last, after every field above is assigned. Calling
        // setContentView again re-inflates both layouts and runs them again.
        init();
        setListeners();
        addFlag();
    }
}
