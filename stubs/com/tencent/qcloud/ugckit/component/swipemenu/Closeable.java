// Stand-in for UGCKit's swipe-menu list (com.tencent.qcloud.ugckit.component.swipemenu), not served by any registry here:
// a row whose menu can be closed.
package com.tencent.qcloud.ugckit.component.swipemenu;

public interface Closeable {
    void smoothCloseMenu();
}
