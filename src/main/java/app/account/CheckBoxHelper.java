/*
 * Guards a form step: reports whether the box is checked, showing a long toast when it is not.
 */
package app.account;

import android.widget.CheckBox;

import app.toast.ToastUtils;

public class CheckBoxHelper {

    public static boolean requireChecked(CheckBox checkBox) {
        if (!checkBox.isChecked()) {
            ToastUtils.showLong("");
            return false;
        }
        return true;
    }
}
