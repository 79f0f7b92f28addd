package app.account;

import android.widget.CheckBox;

import app.toast.ToastUtils2;

public class CheckBoxHelper {

    public static boolean requireChecked(CheckBox checkBox) {
        if (!checkBox.isChecked()) {
            ToastUtils2.showLong("");
            return false;
        }
        return true;
    }
}
