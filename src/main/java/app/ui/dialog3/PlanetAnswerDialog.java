/*
 * Offers two options, answer and idiom, and reports the tapped one's type code to the listener,
 * then closes.
 */
package app.ui.dialog3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;

public class PlanetAnswerDialog extends BaseDialog<PlanetAnswerDialog> {
    /**
     * Codes passed to onOptionClick: 16 for the answer option, 17 for idiom.
     */
    public static int TYPE_ANSWER = 16;
    public static int TYPE_IDIOM = 17;
    public OptionListener listener;

    public PlanetAnswerDialog(Context context) {
        super(context);
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_answer_planet_model, null);
        TextView answer = inflate.findViewById(R.id.tv_answer);
        TextView idiom = inflate.findViewById(R.id.tv_idiom);
        answer.setOnClickListener(v -> onOptionSelected(TYPE_ANSWER));
        idiom.setOnClickListener(v -> onOptionSelected(TYPE_IDIOM));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(0.9f);
    }

    /**
     * setListener must run before a tap, because the listener is called without a null check; the
     * dialog dismisses after reporting.
     */
    private void onOptionSelected(int type) {
        listener.onOptionClick(type);
        dismiss();
    }

    public interface OptionListener {
        void onOptionClick(int code);
    }
}
