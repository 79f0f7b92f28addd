/*
 * Abstract activity base that wraps every subclass layout inside a shared shell with a toolbar, a
 * title, a left back area, a right button area and a background image. onCreate registers a weak
 * reference with ActivityStackManager and calls loadLayoutBefore. The overridden setContentView
 * then inflates the shell, inserts the subclass layout and runs initFlag. initFlag sets up the
 * immersive bar, looks up the analytics and flavor config services through ARouter, then calls
 * init and setListeners. The rest are helpers for slide-animated navigation, fragment switching, a
 * loading dialog, runtime permissions, the soft keyboard and title bar setup.
 */
package com.draravia.commlib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draravia.commlib.R;
import com.draravia.commlib.service.AnalyzeService;
import com.draravia.commlib.service.FlavorConfigService;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.commlib.widget.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import app.dialog.PermissionRationaleDialog;
import app.dialog.ThemedDialog;
import app.fragment.FragmentBackHandler;
import app.toast.CustomToast;
import app.ui.stack.ActivityStackManager;
import com.draravia.commlib.utils.SystemUtils;
import app.util.EmptyChecker;
import app.util.EmptyChecker;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    public static final int LEFT_IMAGE_WIDTH = 30;
    /**
     * Left back area from the shell; initBack and setBackView attach their click listeners here.
     */
    public LinearLayout mBackLlView;
    /**
     * 通过类名启动Activity
     */
    public void jumpActivity(Class<?> pClass) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        startActivity(intent);
        // The new screen enters with in_from_right and this one leaves with out_to_left; every
        // jump helper below repeats this.
        overridePendingTransition(com.draravia.commlib.R.anim.in_from_right, com.draravia.commlib.R.anim.out_to_left);
    }

    /**
     * 通过类名启动Activity for result
     */
    public void jumpActivityForResult(Class<?> pClass, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(com.draravia.commlib.R.anim.in_from_right, com.draravia.commlib.R.anim.out_to_left);
    }

    public void jumpActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, pClass);
        startActivity(intent);
        overridePendingTransition(com.draravia.commlib.R.anim.in_from_right, com.draravia.commlib.R.anim.out_to_left);
    }

    public void jumpActivityForResult(Class<?> pClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(com.draravia.commlib.R.anim.in_from_right, com.draravia.commlib.R.anim.out_to_left);
    }

    /**
     * 提示框
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public void toastShort(String info) {
        CustomToast.showToast(this, info);
    }

    /**
     * 关闭当前Activity
     */
    public void finishActivity() {
        overridePendingTransition(R.anim.out_to_left, R.anim.in_from_right);
        finish();
    }

    /**
     * Same body as finishActivity(); the View parameter matches the signature an android:onClick
     * attribute needs.
     */
    public void finishActivity(View view) {
        overridePendingTransition(R.anim.out_to_left, R.anim.in_from_right);
        finish();
    }

    public AnalyzeService mAnalyzeUtils;
    /**
     * Request code used when opening the app's permission settings screen from the always-denied
     * dialog.
     */
    public static final int REQUEST_CODE_SETTING = 10000;

    /**
     * Static, so one main-looper Handler is shared by all BaseActivity instances; getHandler
     * creates it on first use.
     */
    public static Handler handler;
    /**
     * 加载框
     */
    public Dialog mLoadingDialog;
    public FlavorConfigService mFlavorConfigService;

    /**
     * init and then setListeners are called from initFlag at the end of setContentView, so the
     * views from the subclass layout already exist when they run.
     */
    public abstract void init();

    /**
     * The layout that onCreate passes to setContentView, which inflates it into the shell's
     * container.
     */
    public abstract int getLayoutId();

    public abstract void setListeners();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same weak reference object is kept in addActivity so onDestroy passes that object to
        // removeActivity.
        addActivity = new WeakReference<Activity>(this);
        ActivityStackManager.getInstance().addActivity(addActivity);
        // loadLayoutBefore runs before any view exists; setContentView here is the override below,
        // not the plain activity version.
        loadLayoutBefore();
        setContentView(getLayoutId());

    }

    public View getContentView() {
        return contentView;
    }

    private void addFlag() {
    }

    /**
     * 在加载布局前调用
     */
    public void loadLayoutBefore() {
    }

    /**
     * 获取handler
     */
    public final Handler getHandler() {
        // Created with the main looper by whichever activity asks first.
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    /**
     * 设置捕捉事件的内容view
     *
     * @param layoutResID View资源id
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The shell is inflated without a parent, and its view ids are looked up only here, so the
        // title bar helpers work only after setContentView.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_base_layout, null, false);
        super.setContentView(contentView);
        mLyRoot = contentView.findViewById(R.id.ly_root);
        mContainerLayout = contentView.findViewById(R.id.contanerLayout);
        mTitleBarView = contentView.findViewById(R.id.toolbar);
        mTitleTextView = contentView.findViewById(R.id.tv_title);
        mBackImageView = contentView.findViewById(R.id.iv_left);
        mRightLayout = contentView.findViewById(R.id.vg_right);
        mIvRootBg = contentView.findViewById(R.id.iv_root_bg);
        mTvLeft = contentView.findViewById(R.id.tv_left);
        mBackLlView = contentView.findViewById(R.id.ll_left);
        // The subclass layout is inflated without a parent and inserted at index 0, so it draws
        // beneath any views already in the container.
        View contanerView = LayoutInflater.from(this).inflate(layoutResID, null);
        mContainerLayout.addView(contanerView, 0);
        // Runs last so that subclass init sees every shell field already set.
        initFlag();

    }

    private void initFlag() {
        // titleBar lets the bar library place the toolbar below the status bar; the bar is white
        // with dark status icons.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .barColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        // Both services are looked up by ARouter path. The analytics service is used straight
        // away, so its route must resolve. The flavor service may be null and is checked in
        // onResume.
        mAnalyzeUtils = (AnalyzeService) ARouter.getInstance().build("/utils/AnalyzeUtils").navigation();
        mAnalyzeUtils.addIMEventListener();
        mFlavorConfigService = (FlavorConfigService) ARouter.getInstance().build("/utils/FlavorConfig").navigation();
        init();
        setListeners();
        addFlag();
    }

    public TextView getTitleView() {
        return mTitleTextView;
    }


    /**
     * Only forwards to the given LoadingLayout; no activity state changes.
     */
    public void showEmptyView(int resId, LoadingLayout loadingLayout, String... args) {
        loadingLayout.setText(resId, args);
    }

    public void showLoadingFailed(int imageRes, final LoadingLayout loadingLayout, final View.OnClickListener listener, String... msg) {
        // Wraps the listener as the retry callback and passes the LoadingLayout itself as the
        // clicked view; with a null listener, retry does nothing.
        loadingLayout.failedLoading(imageRes, () -> {
            if (listener != null) {
                listener.onClick(loadingLayout);
            }
        }, msg);
    }

    /**
     * 隐藏toolbar
     */
    public void hideTitleBarView() {
        mTitleBarView.setVisibility(View.GONE);
    }

    /**
     * 显示Fragment
     */
    public void showFragment(@IdRes int containerId, Fragment fragment) {
        // Replace removes any fragment already in the container; commitAllowingStateLoss lets this
        // run after state is saved, but the change can be lost if the activity is later restored.
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 切换Fragment
     */
    public FragmentTransaction switchFragment(@IdRes int containerId, Fragment fromFragment, Fragment toFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first switch to a fragment adds it with its class name as tag; later switches only
        // show it, so each fragment keeps its view while it is hidden.
        if (!toFragment.isAdded()) {
            transaction.add(containerId, toFragment, toFragment.getClass().getName());
            if (fromFragment != null) {
                transaction.hide(fromFragment);
            }
        } else {
            transaction.show(toFragment);
            if (fromFragment != null) {
                transaction.hide(fromFragment);
            }
        }
        transaction.commitAllowingStateLoss();
        // The transaction has already been committed when it is returned.
        return transaction;
    }

    /**
     * 友盟页面统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pause is reported to both the analytics agent and the routed analytics service; onResume
        // reports the matching resume, with the class name as the page name.
        MobclickAgent.onPause(this);
        if (mAnalyzeUtils != null) {
            mAnalyzeUtils.onPause();
        }
    }

    /**
     * 友盟页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (mAnalyzeUtils != null) {
            mAnalyzeUtils.onResume(getClass().getName(), null);
        }
        // Posted to the decor view so it runs after the current UI work; it removes the config
        // returned for id 0, then writes the current base URL back if it is not empty.
        getWindow().getDecorView().post(() -> {
            if (mFlavorConfigService != null) {
                mFlavorConfigService.removeConfig(mFlavorConfigService.getConfigById(0));
                if (!EmptyChecker.isEmpty(mFlavorConfigService.getBaseUrl())) {
                    mFlavorConfigService.setBaseUrl(mFlavorConfigService.getBaseUrl());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy so its window does not outlive
        // the activity; Glide's memory cache is then cleared for the whole app.
        dismissDialog();
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(addActivity);
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed, so fragment back handlers run first, without the
        // transition that finishActivity applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 未被拦截时才执行默认返回
        if (!FragmentBackHandler.dispatchBackToActivity(this)) {
            super.onBackPressed();
        }
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog(String message) {
        // Skipped while finishing, so no window is added for an activity that is closing.
        if (isFinishing()) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size in pixels; used below to size the dialog as a fraction of the screen.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mWidth = dm.widthPixels;
        int mHeight = dm.heightPixels;

        // One dialog per activity is created and then reused. Its content view is set again on
        // every call, which resets the text to the layout default before the message is applied.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ThemedDialog(this, R.style.CommDialogStyle);
        }

        mLoadingDialog.setContentView(R.layout.dialog_loading_layout);
        Window dialogWindow = mLoadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);

        mLoadingDialog.setCanceledOnTouchOutside(false);

        // 监听返回按钮
        mLoadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Back dismisses the dialog and consumes the key, so back does not reach the activity
            // while loading is shown.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mLoadingDialog.dismiss();
                return true;
            } else {
                return false;
            }
        });

        TextView tvText = mLoadingDialog.findViewById(R.id.tv_loading_text);

        // An empty message leaves the layout's default text.
        if (!EmptyChecker.isEmpty((CharSequence) message)) {
            tvText.setText(message);
        }

        // Example on a 1080x1920 portrait screen: height 1920*0.30=576 and width 1080*0.60=648. In
        // landscape the factors become 0.45 of the height and 0.40 of the width.
        if (this.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.height = (int) (mHeight * 0.30);
            lp.width = (int) (mWidth * 0.60);
        } else {
            lp.height = (int) (mHeight * 0.45);
            lp.width = (int) (mWidth * 0.40);
        }

        dialogWindow.setAttributes(lp);
        mLoadingDialog.show();
    }

    private void setPermission() {
        // Opens this app's permission settings screen, started with REQUEST_CODE_SETTING.
        AndPermission.with(this).runtime().setting().start(REQUEST_CODE_SETTING);
    }

    public void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (isShow) {
            // Without a focused view there is no target for showSoftInput, so a forced toggle is
            // used instead.
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            // Hiding needs a window token, so nothing happens when no view has focus.
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void showKeyboardDelayed(final View target) {
        if (target != null) {
            target.requestFocus();
        }

        // After 200 ms the keyboard is shown only if the target still has focus, so a focus change
        // in between cancels it; a null target always shows it.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (target == null || target.isFocused()) {
                    showKeyboard(true);
                }
            }
        }, 200);
    }

    /**
     * 权限请求失败回调
     */
    public void onGrantFailed() {

    }

    /**
     * 权限请求成功回调
     */
    public void onGrantSuccess() {

    }

    /**
     * 请求权限
     */
    public void requestPermission(String... permissions) {
        // A full grant goes to onGrantSuccess. A denial where any permission is marked
        // never-ask-again opens the settings dialog. Any other denial goes to onGrantFailed.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new PermissionRationaleDialog())
                .onGranted(grantedPermissions -> {
                    onGrantSuccess();
                })
                .onDenied(deniedPermissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
                        showSettingDialog(BaseActivity.this, deniedPermissions);
                    } else {
                        onGrantFailed();
                    }
                })
                .start();
    }

    public void dismissDialog() {
        if (mLoadingDialog != null) {
            // If dismiss throws, the reference is dropped so the next showLoadingDialog builds a
            // new dialog; after a normal dismiss the same dialog is kept for reuse.
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                mLoadingDialog = null;
            }

        }
    }

    /**
     * 提示框
     */
    private void showSettingDialog(Context context, List<String> permissions) {
        // Permission ids are turned into readable names and joined one per line into the message.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        // Not cancelable, so the user must choose: cancel counts as failure, while Setting only
        // opens settings and calls neither callback.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(R.string.setting, (dialog, which) -> setPermission())
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    onGrantFailed();
                    dialog.dismiss();
                })
                .show();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int view) {
        // The cast is unchecked, so a wrong target type shows up as a ClassCastException where the
        // result is assigned.
        return (T) findViewById(view);
    }

    /**
     * 设置加载框文本
     */
    public void setLoadingText(String text) {
        // Updates the dialog text whether or not the dialog is showing; empty text is ignored.
        if (mLoadingDialog != null) {
            TextView tvText = mLoadingDialog.findViewById(R.id.tv_loading_text);
            if (!EmptyChecker.isEmpty((CharSequence) text)) {
                tvText.setText(text);
            }
        }

    }

    public ImageView mBackImageView;
    public FrameLayout mContainerLayout;
    public LinearLayout mRightLayout;
    public Toolbar mTitleBarView;
    public TextView mTitleTextView, mTvLeft;
    /**
     * Weak reference handed to ActivityStackManager in onCreate and removed again in onDestroy.
     */
    public WeakReference<Activity> addActivity;
    public View contentView;
    public ImageView mIvRootBg;
    public FrameLayout mLyRoot;
    /**
     * The last TextView added to the right area through addView; setRightText changes only that
     * one.
     */
    public TextView mRightTextView;

    private ImageView getImageView(@DrawableRes int resourceId) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(resourceId);
        return imageView;
    }
    private TextView getTextView(@StringRes int resourceId) {
        return getTextView(getResources().getString(resourceId));
    }
    private TextView getTextView(String text) {
        return getTextView(text, 0, 0);
    }
    private TextView getTextView(String text, int textSize, @ColorInt int textColor) {
        TextView textView = new TextView(this);
        textView.setText(text);
        // Example: getTextView(text) passes size 0, so the size falls back to 16 sp.
        textView.setTextSize(textSize > 0 ? textSize : 16);
        textView.setTextColor(textColor >= 0 ? Color.parseColor("#343434") : textColor);
        return textView;
    }

    /**
     * 增加图片按钮
     *
     * @param resourceId 图片资源
     * @param listener   点击监听器
     */
    public ImageView addRightImageView(@DrawableRes int resourceId, View.OnClickListener listener) {
        ImageView imageView = getImageView(resourceId);
        addView(mRightLayout, imageView, listener);
        return imageView;
    }

    /**
     * 增加左边图片按钮
     *
     * @param resourceId 图片资源
     * @param listener   点击监听器
     */
    public void addLeftImageView(@DrawableRes int resourceId, View.OnClickListener listener) {
        // This overload sets the image source and the listener; the one-argument overload below
        // sets the background instead and leaves click handling as it was.
        mBackImageView.setImageResource(resourceId);
        mBackImageView.setOnClickListener(listener);
    }

    public void addLeftImageView(@DrawableRes int resourceId) {
        mBackImageView.setBackgroundResource(resourceId);
    }

    /**
     * 增加文字按钮
     */
    public TextView addRightTextView(String text, View.OnClickListener listener) {
        TextView textView = getTextView(text);
        addView(mRightLayout, textView, listener);
        return textView;
    }

    /**
     * 增加文字按钮
     */
    public TextView addRightTextView(String text, @ColorInt int color, View.OnClickListener listener) {
        TextView textView = getTextView(text);
        // Set after getTextView so this colour replaces the default one.
        textView.setTextColor(color);
        addView(mRightLayout, textView, listener);
        return textView;
    }

    private void addView(ViewGroup container, final View view, final View.OnClickListener listener) {
        // Right-side items wrap their width, fill the bar height and are centred vertically, with
        // 15 dp of left padding that spaces them apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
        view.setPadding(SystemUtils.dp2px(this, 15.0F), 0, 0, 0);
        if (view instanceof TextView) {
            mRightTextView = (TextView) view;
            mRightTextView.setGravity(Gravity.CENTER);
        }

        view.setOnClickListener(listener);
        container.addView(view);
    }

    /**
     * 设置左上角文本
     *
     * @param msg 内容
     */
    public void setLeftTile(String msg) {
        mTvLeft.setText(msg);
    }

    /**
     * 设置标题
     *
     * @param msg 内容
     */
    public void setTitle(String msg) {
        mTitleTextView.setText(msg);
    }

    /**
     * 设置左上角返回按钮
     */
    public void setBackView(final View.OnClickListener listener) {
        // The caller's listener runs first, then the keyboard is hidden and the activity finishes
        // anyway, so the listener cannot cancel going back.
        mBackLlView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }

            SystemUtils.hideSoftInput(BaseActivity.this);
            BaseActivity.this.finishActivity();
        });
    }

    /**
     * 设置标题栏
     *
     * @param title         中间显示的文本
     * @param leftImageText 左侧图片宽度
     */
    public void initLeftTitleBar(String title, int leftImageText, boolean show) {
        // leftImageText goes through DisplayUtils.dip2px to become the back image width; the height
        // fills the bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(com.yuyh.library.imgsel.utils.DisplayUtils.dip2px(this, leftImageText), LinearLayout.LayoutParams.MATCH_PARENT);
        mBackImageView.setLayoutParams(layoutParams);
        // Passing empty colours makes the four-argument overload fall back to a white bar and
        // black text.
        initLeftTitleBar(title, "", "", show);
    }

    public void initLeftTitleBar(String title, boolean isShowBackBtn) {
        initLeftTitleBar(title, "", "", isShowBackBtn);
    }

    public void initTitleBar(String title, boolean isShowBackBtn) {
        initTitleBar(title, "", "", isShowBackBtn);
    }

    /**
     * 设置左上显示按钮的标题栏
     *
     * @param title          标题
     * @param bgColor        背景色
     * @param leftButtonText 左侧文本颜色
     * @param show           true 显示返回图标
     */
    public void initLeftTitleBar(String title, String bgColor, String leftButtonText, boolean show) {
        // An empty colour string falls back to white. A non-empty string must be in a format
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        if (EmptyChecker.isEmpty((CharSequence) bgColor)) {
            mTitleBarView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            mTitleBarView.setBackgroundColor(Color.parseColor(bgColor));
        }

        if (EmptyChecker.isEmpty((CharSequence) leftButtonText)) {
            leftButtonText = "#000000";
        }
        // Unlike initTitleBar, the title goes into the left text view, not the centred title view.
        mTvLeft.setText(title);
        mTvLeft.setTextColor(Color.parseColor(leftButtonText));
        //show 为true显示返回图标
        initBack(show);
    }

    /**
     * 设置标题栏
     *
     * @param title               中间显示的文本
     * @param titleColor          标题栏背景色
     * @param leftButtonTextColor 标题文字颜色
     * @param isShowBackBtn       是否显示返回按钮
     */
    public void initTitleBar(String title, String titleColor,
                             String leftButtonTextColor, boolean isShowBackBtn) {
        if (EmptyChecker.isEmpty((CharSequence) titleColor)) {
            mTitleBarView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            mTitleBarView.setBackgroundColor(Color.parseColor(titleColor));
        }
        if (EmptyChecker.isEmpty((CharSequence) leftButtonTextColor)) {
            leftButtonTextColor = "#000000";
        }
        mTitleTextView.setText(title);
        mTitleTextView.setTextColor(Color.parseColor(leftButtonTextColor));
        initBack(isShowBackBtn);
    }

    /**
     * 设置标题栏
     *
     * @param title         标题
     * @param titleColor    标题栏背景色
     * @param leftTextColor 标题文字颜色
     * @param isShowBackBtn true 显示返回按钮
     */
    public void initTitleBar(String title, int titleColor, int leftTextColor,
                             boolean isShowBackBtn) {
        // This overload takes colour ints directly, so no parsing or defaults apply.
        mTitleBarView.setBackgroundColor(titleColor);

        mTitleTextView.setText(title);
        mTitleTextView.setTextColor(leftTextColor);
        initBack(isShowBackBtn);
    }


    public void initBack(boolean flag) {

        // With false nothing changes: the back area keeps whatever visibility and listener it
        // already had.
        if (flag) {
            // 显示返回按钮
            mBackLlView.setVisibility(View.VISIBLE);

            View.OnClickListener listener = v -> {
                SystemUtils.hideSoftInput(BaseActivity.this);
                finishActivity();
            };

            mBackLlView.setOnClickListener(listener);
        }
    }

    public void initNoTitle(String bckGroundColor, boolean show, @DrawableRes int resId) {
        if (EmptyChecker.isEmpty((CharSequence) bckGroundColor)) {
            mTitleBarView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            mTitleBarView.setBackgroundColor(Color.parseColor(bckGroundColor));
        }
        // Hides the left text and puts resId in the back image; the centred title is left
        // unchanged.
        mTvLeft.setVisibility(View.GONE);
        mBackImageView.setImageResource(resId);
        //show 为true显示返回图标
        initBack(show);
    }

    public void setRightText(String text) {
        // Does nothing until a right text button has been added.
        if (mRightTextView != null) {
            mRightTextView.setText(text);
        }
    }
}
