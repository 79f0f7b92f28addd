/*
 * Callback interface that hands a single Activity to its implementer.
 */
package app.hms.log;

import android.app.Activity;

public interface ActivityCallback {

    void onActivity(Activity activity);
}
