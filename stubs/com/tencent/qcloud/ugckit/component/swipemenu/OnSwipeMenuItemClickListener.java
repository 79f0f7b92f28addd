// Stand-in for UGCKit's swipe-menu list (com.tencent.qcloud.ugckit.component.swipemenu), not served by any registry here:
// a tapped menu item; direction is -1 for the right-hand menu, 1 for the left-hand one.
package com.tencent.qcloud.ugckit.component.swipemenu;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
