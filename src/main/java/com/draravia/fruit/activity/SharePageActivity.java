/*
 * Titled share screen that hosts SharePageFragment, passing the isOrderPerson intent extra through
 * to it unchanged.
 */
package com.draravia.fruit.activity;

import android.os.Bundle;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.fragment.SharePageFragment;
import com.draravia.ydd.R;

import app.floating.UserSession;

public class SharePageActivity extends BaseActivity {

    public String orderPerson;
    public static String EXTRA_IS_ORDER_PERSON="isOrderPerson";

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_page;
    }

    @Override
    public void init() {
        // Default title, replaced by the dictionary's share-page name only when both the
        // dictionary and its share-page entry exist.
        String title = "分享";
        if(UserSession.getDictRes()!= null){
            if(UserSession.getDictRes().getSharePage()!= null){
                title = UserSession.getDictRes().getSharePage().getName();
            }
        }
        initTitleBar(title, true);
        // This is null when the extra is absent, and it is forwarded as is.
        orderPerson = getIntent().getStringExtra(EXTRA_IS_ORDER_PERSON);

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_IS_ORDER_PERSON, orderPerson);
        showFragment(R.id.frameLayout, SharePageFragment.newInstance(bundle));
    }

    @Override
    public void setListeners() {

    }
}
