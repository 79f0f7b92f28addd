// Stand-in for the JD Kepler SDK (com.kepler.jd.sdk.bean.KelperTask, a running page open), not served here.
package com.kepler.jd.sdk.bean;

public class KelperTask {
}
