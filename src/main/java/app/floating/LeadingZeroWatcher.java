/*
 * Normalises number input in an EditText as the user types: a leading zero before another digit is
 * dropped, and a leading point becomes "0.".
 */
package app.floating;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class LeadingZeroWatcher implements TextWatcher {

    public EditText editText;

    public LeadingZeroWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();

        if (text.startsWith("0")) {
            if (text.length() < 2) return;

            // setText fires this watcher again, so repeated zeros go one per pass: "007" becomes
            // "07" and then "7". "0.5" stays, since a point follows the zero, and a lone "0" stays
            // too.
            String trimmed = text.substring(1);
            if (".".equals(String.valueOf(trimmed.charAt(0)))) return;

            editText.setText(trimmed);
            editText.setSelection(trimmed.length());//设置光标的位置

        } else if (text.startsWith(".")) {
            editText.setText("0.");
            editText.setSelection(editText.length());
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
