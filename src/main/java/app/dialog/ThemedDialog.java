/*
 * A Dialog built with an explicit theme resource that keeps the construction context in a public
 * field for callers and subclasses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class ThemedDialog extends Dialog {

    public Context context;

    public ThemedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
