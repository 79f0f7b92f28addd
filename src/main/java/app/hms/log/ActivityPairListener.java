/*
 * Listener that gets two activities, passed in the order prev, then next.
 */
package app.hms.log;

import android.app.Activity;

public interface ActivityPairListener {

    void onActivityChanged(Activity prev, Activity next);
}
