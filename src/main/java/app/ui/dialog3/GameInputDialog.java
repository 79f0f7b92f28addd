/*
 * Shows a dialog that inflates the game input layout at a width scale of 0.95 and can be closed
 * with back or by tapping outside. The static helpers only build and show it.
 */
package app.ui.dialog3;

import android.content.Context;
import android.view.View;

import com.draravia.ydd.R;

import com.flyco.dialog.widget.base.BaseDialog;

public class GameInputDialog extends BaseDialog<GameInputDialog> {

    public GameInputDialog(Context context) {
        super(context);
    }

    public static void showInput(Context context) {
        GameInputDialog dialog = new GameInputDialog(context);
        dialog.show();
    }

    /**
     * Behaves the same as showInput, and each call creates a new, separate dialog instance.
     */
    public static void showInputLayout(Context context) {
        GameInputDialog dialog = new GameInputDialog(context);
        dialog.show();
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_game_input_layout, null);
        widthScale(0.95f);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
