// Stand-in for UGCKit's swipe-menu list (com.tencent.qcloud.ugckit.component.swipemenu), not served by any registry here:
// a row dragged to another place, or swiped away.
package com.tencent.qcloud.ugckit.component.swipemenu.touch;

public interface OnItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
