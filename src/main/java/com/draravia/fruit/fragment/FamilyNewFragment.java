/*
 * Fills its fragment_new_family container with a CommonLocalWebviewFragment that loads the
 * matching-family page. The child is created already marked shown, so it loads immediately instead
 * of waiting for a later trigger.
 */
package com.draravia.fruit.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.draravia.commlib.base.LazyLoadFragment;
import com.draravia.ydd.R;

import app.floating.UserSession;

public class FamilyNewFragment extends LazyLoadFragment {
    public static FamilyNewFragment newInstance(Bundle bundle) {
        FamilyNewFragment fragment = new FamilyNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
        // The child is added only while the fragment is attached to an activity. replace keeps at
        // most one web child in the container when init runs again.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_new_family, CommonLocalWebviewFragment.newInstance(UserSession.buildH5Bundle(UserSession.getMatchFamilyPage()), true))
                    .commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_family;
    }

    @Override
    public void loadData() {
    }
}
