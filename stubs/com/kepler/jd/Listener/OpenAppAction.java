// Stand-in for the JD Kepler SDK (com.kepler.jd.Listener.OpenAppAction), not served here.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String url);
}
