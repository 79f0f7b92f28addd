// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (not served here).
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
