/*
 * Single-method hook that receives one Activity, shaped like ActivityCallback.
 */
package app.hms.log;

import android.app.Activity;

public interface ActivityHook {

    void onActivity(Activity activity);
}
