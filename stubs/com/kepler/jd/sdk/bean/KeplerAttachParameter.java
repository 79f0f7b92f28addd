// Stand-in for the JD Kepler SDK (com.kepler.jd.sdk.bean.KeplerAttachParameter), not served here.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
