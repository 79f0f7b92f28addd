// Stand-in for FlycoDialog (com.flyco.dialog), not served by any registry here: one button's action.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
