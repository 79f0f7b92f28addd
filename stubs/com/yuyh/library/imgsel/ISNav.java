// Stand-in for the image selector (com.yuyh.library.imgsel), not served by any registry here: opens
// the image list (ISListActivity, declared in the manifest); the picked paths come back to
// onActivityResult as the string list extra "result".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {

    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** source is the Activity or Fragment that receives the result. */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        if (source instanceof Activity) {
            Activity activity = (Activity) source;
            activity.startActivityForResult(new Intent(activity, ISListActivity.class).putExtra(ISListActivity.EXTRA_CONFIG, config), requestCode);
        } else if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            fragment.startActivityForResult(new Intent(fragment.requireContext(), ISListActivity.class).putExtra(ISListActivity.EXTRA_CONFIG, config), requestCode);
        }
    }
}
