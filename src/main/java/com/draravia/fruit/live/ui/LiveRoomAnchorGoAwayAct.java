/*
 * Screen without a title bar whose only content is a GaussianBlurPanel; init asks that panel to
 * load a cover bitmap asynchronously from UserSession's avatar URL.
 */
package com.draravia.fruit.live.ui;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.live.ui.view.GaussianBlurPanel;
import com.draravia.ydd.R;

import app.floating.UserSession;

public class LiveRoomAnchorGoAwayAct extends BaseActivity {

    public GaussianBlurPanel blurPanel;

    @Override
    public void setListeners() {
    }

    @Override
    public void init() {
        hideTitleBarView();
        blurPanel = findViewById(R.id.anchor_goaway_gaussian);
        blurPanel.loadCoverBitmapAsync(UserSession.getAvatarUrl());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_liveroom_anchorgoaway;
    }
}
