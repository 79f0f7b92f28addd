/*
 * Routes a back press through the fragments of a manager, newest first. A visible fragment
 * implementing BackPressHandler may consume it; otherwise a non-empty back stack is popped.
 * Callers start from an activity or a parent fragment, and the boolean result tells whether the
 * press was handled.
 */
package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.callback.BackPressHandler;

import java.util.List;

/**
 * 用于处理 返回键的分配
 */
public class FragmentBackHandler {

    public static boolean dispatchBackPressed(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
	    if (fragments == null) {
		    return false;
	    }
        // Walks from the end of the list, so the most recently added fragment gets the first
        // chance.
        for (int i = fragments.size() - 1; i >= 0; i--){
            if (dispatchBackToFragment(fragments.get(i))) {
	            return true;
            }
        }
	    // Popping happens only when no fragment consumed the press, and it also counts as handled.
	    if (fragmentManager.getBackStackEntryCount() > 0) {
		    fragmentManager.popBackStack();
		    return true;
	    }
        return false;
    }

    public static boolean dispatchBackToFragment(Fragment fragment) {
        // Hidden fragments, and fragments whose user-visible hint is false, are skipped so that
        // off-screen pages cannot swallow the press.
        if (fragment == null || !fragment.isVisible() || !fragment.getUserVisibleHint()) {
	        return false;
        }
        if (fragment instanceof BackPressHandler
                && ((BackPressHandler) fragment).onBackPressed()) {
	        return true;
        }
	    return false;
    }

    public static boolean dispatchBackToChildFragments(Fragment parent) {
	    return dispatchBackPressed(parent.getChildFragmentManager());
    }

	public static boolean dispatchBackToActivity(FragmentActivity activity) {
    	return dispatchBackPressed(activity.getSupportFragmentManager());
	}

}
