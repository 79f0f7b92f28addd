/*
 * Fragment base that inflates its layout once and keeps it. It offers helpers for launching
 * activities with a slide animation, toasts, a loading dialog and LoadingLayout states.
 * onCreateView inflates getLayoutId only while rootView is null and then calls init followed by
 * afterInit. Later view creations return the same rootView and skip both calls. showLoadingDialog
 * creates one dialog and reuses it until dismissDialog fails to close it. Back presses are passed
 * on to child fragments.
 */
package com.draravia.commlib.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draravia.commlib.R;
import com.draravia.commlib.widget.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import app.callback.BackPressHandler;
import app.dialog.ThemedDialog;
import app.fragment.FragmentBackHandler;
import app.toast.CustomToast;
import app.util.EmptyChecker;

/**
 * Fragment基类，集成了loading和Toast
 */
@Deprecated
public abstract class BaseFragment extends Fragment implements BackPressHandler {

    /**
     * Set in onCreateView and kept afterwards, so findView works only after the first
     * onCreateView.
     */
    public View rootView;
    /**
     * Created lazily by showLoadingDialog and reused on later calls.
     */
    public Dialog loadingDialog;

    public View getRootView() {
        return rootView;
    }


    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), pClass);
        startActivity(intent);
        // Applied right after startActivity, so the new screen slides in from the right while this
        // one leaves to the left.
        getActivity().overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }


    public void showToast(String msg) {
        CustomToast.showToast(getActivity(), msg);
    }

    public <T extends View> T findView(int id) {
        // The cast is unchecked: the type the caller assigns the result to decides T, and a
        // mismatch fails with ClassCastException at that assignment.
        return (T) rootView.findViewById(id);
    }

    /**
     * 关闭loading对话框
     */
    public void dismissDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                // If dismiss throws, the reference is dropped, so the next showLoadingDialog
                // builds a new dialog.
                loadingDialog = null;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns whatever dispatching the back press to child fragments reports.
        return FragmentBackHandler.dispatchBackToChildFragments(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            init();
            afterInit();
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every subclass reports under the same fixed page name, and onPageEnd here pairs with
        // onPageStart in onResume.
        MobclickAgent.onPageEnd("BaseFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BaseFragment");
    }

    public void setLoadingText(String loadingText) {
        // Has no effect until a dialog exists, and empty text leaves the current label unchanged.
        if (loadingDialog != null) {
            TextView loadingTV = (TextView) loadingDialog
                    .findViewById(R.id.tv_loading_text);
            if (!EmptyChecker.isEmpty(loadingText)) {
                loadingTV.setText(loadingText);
            }
        }
    }

    public void openActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(getActivity(), pClass);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openActivityForResult(Class<?> pClass, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), pClass);
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void openActivityForResult(Class<?> pClass, Bundle bundle,
                                      int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), pClass);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    /**
     * 显示loading框
     */
    public void showLoadingDialog(String loadingText) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        if (loadingDialog == null) {
            loadingDialog = new ThemedDialog(getActivity(), R.style.CommDialogStyle);
        }
        // The content is set again on each call, so empty loadingText shows the layout's default
        // label rather than the earlier text.
        loadingDialog.setContentView(R.layout.dialog_loading_layout);

        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The back key is consumed, and touches outside are ignored, so only dismissDialog closes
        // the dialog.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        TextView loadingTV = (TextView) loadingDialog
                .findViewById(R.id.tv_loading_text);
        if (!EmptyChecker.isEmpty(loadingText)) {
            loadingTV.setText(loadingText);
        }

        int orientation = getResources().getConfiguration().orientation;
        // Window size is a fraction of the display. On a 1080x1920 portrait display it is 648 wide
        // and 576 high. On a 1920x1080 landscape display it is 768 wide and 486 high.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.height = (int) (display.getHeight() * 0.3);
            lp.width = (int) (display.getWidth() * 0.6);
        } else {
            lp.height = (int) (display.getHeight() * 0.45);
            lp.width = (int) (display.getWidth() * 0.4);
        }

        dialogWindow.setAttributes(lp);
        loadingDialog.show();
    }


    public void showLoadingFailed(@DrawableRes int icon, LoadingLayout loadingLayout, final View.OnClickListener listener, String... hint) {
        // The retry callback passes loadingLayout as the clicked view, and a null listener makes
        // retry do nothing.
        loadingLayout.failedLoading(icon, () -> {
            if (listener != null) {
                listener.onClick(loadingLayout);
            }
        }, hint);
    }

    public void showLoadingText(@DrawableRes int icon, LoadingLayout loadingLayout, String... hint) {
        // Shows the icon and hint with no retry action.
        loadingLayout.setText(icon, hint);
    }

    /**
     * init成员变量
     */
    public abstract void init();

    /**
     * 第一次初始化之后执行的代码
     */
    public void afterInit() {

    }

    /**
     * Read once, on the first onCreateView.
     */
    public abstract int getLayoutId();
}
