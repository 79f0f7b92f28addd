/*
 * Fragment that supplies the talking room layout to BaseFragment and does no extra setup in init.
 */
package com.draravia.fruit.talking;

import com.draravia.commlib.base.BaseFragment;
import com.draravia.ydd.R;

public class TalkIngRoomFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.talking_room_fragment;
    }

    @Override
    public void init() {
    }
}
