package com.draravia.fruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.eventbus.GameCloseEventBus;
import com.draravia.fruit.fragment.GameSnakeFragment;
import com.draravia.fruit.utils.webserver.WebService;
import com.draravia.ydd.R;

import app.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the snake game page for one order. game_mode 1 is a match with an invited user (the
 * opponent's id is kept in lastOrderId), 2 the coin game.
 */
public class SnakeGameActivity extends BaseActivity {
    public static String lastOrderId;

    public GameSnakeFragment fragment;
    public String orderId;
    public int gameMode;

    public static void start(Activity activity, String orderId, int gameMode) {
        Intent intent = new Intent(activity, SnakeGameActivity.class);
        intent.putExtra(GameSnakeFragment.EXTRA_ORDER_ID, orderId);
        intent.putExtra(GameSnakeFragment.EXTRA_GAME_MODE, gameMode);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_fruit_garden;
    }

    @Override
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTitleBarView.setVisibility(View.GONE);
        orderId = getIntent().getStringExtra(GameSnakeFragment.EXTRA_ORDER_ID);
        gameMode = getIntent().getIntExtra(GameSnakeFragment.EXTRA_GAME_MODE, 1);
        Bundle args = new Bundle();
        args.putString(GameSnakeFragment.EXTRA_ORDER_ID, orderId);
        args.putInt(GameSnakeFragment.EXTRA_GAME_MODE, gameMode);
        fragment = GameSnakeFragment.newInstance(args);
        CommonUtils.replaceFragment(fragment, R.id.frameLayout, getSupportFragmentManager());
    }

    @Override
    public void setListeners() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameCloseEventBus event) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!WebService.getInstance().isAlive()) {
            WebService.getInstance().StartWebServiceForSDCard();
            fragment.loadContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lastOrderId = "";
        EventBus.getDefault().unregister(this);
    }
}
