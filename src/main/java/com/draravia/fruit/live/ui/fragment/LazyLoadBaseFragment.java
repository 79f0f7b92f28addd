/*
 * Base fragment that turns the several signals Android gives for a fragment being shown into three
 * hooks: onFirstUserVisible for the first showing after a view is created, onUserVisible for later
 * showings, and onUserInvisible. The signals are the pager's user-visible hint, hide and show,
 * pause and resume, and view creation. isPrepared holds back hint changes until onActivityCreated,
 * and isVisible keeps pause, resume and hint changes from dispatching twice. onDestroyView resets
 * the first-load flag. Subclasses supply the layout and initView; the class also offers activity
 * launch helpers with a slide transition and a centred loading dialog.
 */
package com.draravia.fruit.live.ui.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draravia.ydd.R;

import app.dialog.ThemedDialog;
import app.log2.FileLogger;
import app.util.EmptyChecker;

public abstract class LazyLoadBaseFragment extends Fragment{
    public Dialog loadingDialog;
    /**
     * Kept across view recreation: onCreateView inflates it only once and calls initView on the
     * same root each time.
     */
    public View rootView = null;
    public boolean isFirstLoad = true; // 是否第一次加载
    public boolean isPrepared = false; // 标志位，View已经初始化完成。
    public boolean isVisible = false; // 是否显示状态

    /**
     * Fragment 可见时回调
     */
    public void onUserVisible() {
        FileLogger.log(  getClass().getSimpleName() + "  对用户可见");
    }

    /**
     * Fragment 最初可见时回调，和 onUserVisible 互斥
     */
    public void onFirstUserVisible() {
        FileLogger.log(  getClass().getSimpleName() + "  ");
    }

    /**
     * Fragment 不可见时回调
     */
    public void onUserInvisible() {
        FileLogger.log(  getClass().getSimpleName() + "  对用户不可见");
    }

    public void openActivityWithExtras(Class<?> cls, Bundle bundle) {
        Intent rIntent = new Intent();
        rIntent.putExtras(bundle);
        rIntent.setClass(getActivity(), cls);
        startActivity(rIntent);
        // The transition is set right after startActivity so it applies to that launch, with the
        // new screen sliding in from the right.
        getActivity().overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            try {
                // If dismiss throws, the reference is dropped so the next showLoadingDialog builds
                // a fresh dialog.
                loadingDialog.dismiss();
            } catch (Exception e) {
                loadingDialog = null;
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on setUserVisibleHint may dispatch; a hint set before the view existed is
        // picked up by the check below.
        isPrepared = true;
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisible(true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutResId(),container,false);
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting isFirstLoad means a recreated view gets onFirstUserVisible again rather than
        // onUserVisible.
        isPrepared = false;
        isFirstLoad = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // There is no isVisible check here, so every hide or show change dispatches.
        if (hidden) {
            dispatchUserVisible(false);
        } else{
            dispatchUserVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible && getUserVisibleHint()) {
            dispatchUserVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirstLoad keeps resume from dispatching before the first showing, which
        // onActivityCreated or setUserVisibleHint handles; isVisible keeps it from repeating a
        // visible dispatch.
        if (!isFirstLoad
                && !isHidden()
                && !isVisible
                && getUserVisibleHint()) {
            dispatchUserVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared) {
            // Only a change against isVisible dispatches; for example, a true hint while already
            // visible does nothing.
            if (isVisibleToUser && !isVisible) {
                dispatchUserVisible(true);
            } else if (!isVisibleToUser && isVisible) {
                dispatchUserVisible(false);
            }
        }
    }


    public void openActivity(Class<?> cls) {
        Intent rIntent = new Intent();
        rIntent.setClass(getActivity(), cls);
        startActivity(rIntent);
        getActivity().overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }
    public void showLoadingDialog(String msg) {
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        if (loadingDialog == null) {
            loadingDialog = new ThemedDialog(getActivity(), R.style.CommDialogStyle);
        }

        // The layout is set on every call, so when msg is empty the text falls back to the
        // layout's own.
        loadingDialog.setContentView(R.layout.dialog_loading_layout);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back key events are consumed and outside touches do not cancel, so the dialog
                // closes only through dismissDialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }

                return false; // 默认返回 false
            }
        });
        TextView textView = (TextView) loadingDialog.findViewById(R.id.tv_loading_text);
        if (!EmptyChecker.isEmpty(msg)) {
            textView.setText(msg);
        }

        // Size is a share of the display. Portrait 1080x2340 gives 648 wide by 702 high (60% and
        // 30%); landscape 2340x1080 gives 936 wide by 486 high (40% and 45%).
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
            lp.height = (int) (d.getHeight() * 0.3);
            lp.width = (int) (d.getWidth() * 0.6);
        }else{
            lp.height = (int) (d.getHeight() * 0.45);
            lp.width = (int) (d.getWidth() * 0.4);

        }

        dialogWindow.setAttributes(lp);
        loadingDialog.show();
    }

    /**
     * 更新可见状态并分发对应的可见性回调
     */
    private void dispatchUserVisible(boolean visible) {
        isVisible = visible;
        if (visible) {
            // The first visible dispatch after a view is created clears the flag before calling
            // the hook, so a nested dispatch already counts as a later showing.
            if (isFirstLoad) {
                isFirstLoad = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else {
            onUserInvisible();
        }
    }

    public abstract int getLayoutResId();
    public abstract void initView(View view);
}
