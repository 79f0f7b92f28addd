/*
 * Base fragment that inflates a data-bound layout once and keeps it for the fragment's lifetime,
 * and offers helpers for a loading dialog, failure and empty views and navigation with slide
 * animations. onCreateView builds the binding and runs init and onViewInitialized only on its
 * first call. Later calls return the cached rootView after detaching it from its old parent. Back
 * presses are forwarded to child fragments through FragmentBackHandler, and resume and pause
 * report a page start and end to the analytics SDK.
 */
package com.draravia.commlib.base;

import android.app.Dialog;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.draravia.commlib.R;
import com.draravia.commlib.widget.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import app.callback.BackPressHandler;
import app.fragment.FragmentBackHandler;
import app.util.EmptyChecker;

public abstract class DataBingBaseFragment<VB extends ViewDataBinding> extends Fragment implements BackPressHandler {

    /**
     * binding and rootView are set on the first onCreateView and kept across view destruction, so
     * both are usable only after that first call.
     */
    public VB binding;

    public View rootView;
    public Dialog loadingDialog;

    public View getRootView() {
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is made once per fragment instance. When the view is created again, init and
        // onViewInitialized do not run a second time.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            // The lifecycle owner is the fragment itself, not its view lifecycle.
            binding.setLifecycleOwner(this);
            rootView = binding.getRoot();
            init();
            onViewInitialized();
        } else {
            // A view can have only one parent, so it is removed from the old container first;
            // adding a view that still has a parent throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    /**
     * fragment 初始化逻辑
     */
    public abstract void init();

    /**
     * Hook that runs once, right after init, on the first view creation.
     */
    public void onViewInitialized() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // All subclasses report under the single page name "BaseFragment", with onPageEnd here
        // paired with onPageStart in onResume.
        MobclickAgent.onPageEnd("BaseFragment");

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BaseFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (binding != null) {
            // Pending binding changes are flushed as soon as the view is created.
            binding.executePendingBindings();
        }
    }

    /**
     * The jump helpers need an attached fragment, because getActivity() is dereferenced to apply
     * the transition.
     */
    public void jumpActivity(Class<?> cls) {
        Intent iot = new Intent();
        iot.setClass(getActivity(), cls);
        startActivity(iot);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void jumpActivity(Class<?> cls, Bundle bundle) {
        Intent iot = new Intent();
        iot.putExtras(bundle);
        iot.setClass(getActivity(), cls);
        startActivity(iot);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void jumpActivityForResult(Class<?> cls, int requestCode) {
        Intent iot = new Intent();
        iot.setClass(getActivity(), cls);
        startActivityForResult(iot, requestCode);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void jumpActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent iot = new Intent();
        iot.setClass(getActivity(), cls);
        iot.putExtras(bundle);
        startActivityForResult(iot, requestCode);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    /**
     * 显示Dialog 默认提示
     */
    public void showLoadingDialog(String text) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // A new dialog is made on every call. Any earlier one is closed first, since dismissDialog only closes the one made last.
        dismissDialog();
        loadingDialog = new Dialog(getActivity(), R.style.CommDialogStyle);
        loadingDialog.setContentView(R.layout.dialog_loading_layout);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it, so the dialog cannot be closed by back.
        loadingDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        TextView textView = loadingDialog.findViewById(R.id.tv_loading_text);
        if (!EmptyChecker.isEmpty(text)) {
            textView.setText(text);
        }
        // 屏幕方向
        int ore = getResources().getConfiguration().orientation;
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
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Updates the text of the current dialog; it does nothing when no dialog exists or the text is
     * empty.
     */
    public void setLoadingText(String text) {
        if (loadingDialog != null) {
            TextView textView = loadingDialog.findViewById(R.id.tv_loading_text);
            if (!EmptyChecker.isEmpty(text)) {
                textView.setText(text);
            }
        }
    }

    //数据加载失败页面适配
    public void showFailedLoading(int type, LoadingLayout loadingLayout, final View.OnClickListener onClickListener, String... params) {
        // The retry action passes the LoadingLayout itself as the clicked view; a null listener
        // makes retry a no-op.
        loadingLayout.failedLoading(type, () -> {
            if (onClickListener != null) {
                onClickListener.onClick(loadingLayout);
            }
        }, params);
    }

    public void showEmptyView(int type, LoadingLayout loadingLayout, String... params) {
        loadingLayout.setText(type, params);
    }


    /**
     * 支持fragment回弹给Activity
     */
    @Override
    public boolean onBackPressed() {
        // Returns true when a child fragment consumed the back press, so the caller stops there.
        return FragmentBackHandler.dispatchBackToChildFragments(this);
    }

    public <T extends View> T findView(final int viewId) {
        // rootView is null until onCreateView first runs, so lookups before that throw
        // NullPointerException.
        return rootView.findViewById(viewId);
    }


}
