/*
 * Hosts a ProfileLayout and keeps it in step with the session. The layout is found right after
 * inflation and refreshed on each onStart. It is refreshed again when a MainUserInfoEventBus event
 * arrives while the fragment is registered, between onCreate and onDestroy.
 */
package com.draravia.fruit.im.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.draravia.ydd.R;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人信息管理界面
 */
public class ProfileFragment extends BaseFragment {

    /**
     * Kept as a field so initView can look up the layout after onCreateView inflates it.
     */
    public View view;
    public ProfileLayout profileLayout;

    private void initView() {
        profileLayout = view.findViewById(R.id.profile_view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.profile_fragment, container, false);
        initView();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Refreshes on every start, so data changed on another screen shows when the user comes back.
     */
    @Override
    public void onStart() {
        super.onStart();
        profileLayout.refresh();
    }

    @Subscribe
    public void onEvent(MainUserInfoEventBus messageEquate) {
        profileLayout.refresh();
    }
}
