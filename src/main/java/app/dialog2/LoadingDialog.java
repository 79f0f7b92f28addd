/*
 * Wraps a themed dialog that shows a loading view with one message line and ignores outside
 * touches. Its window is sized as a fraction of the display once, in the constructor. Callers
 * build it once and then call show or showWithMessage, and later dismiss or dismissDelayed. Each
 * of these checks isShowing first, so repeated calls do not show or dismiss it twice.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draravia.ydd.R;

import app.dialog.ThemedDialog;
import app.util.EmptyChecker;

public class LoadingDialog {
    private Context context;
    private Dialog dialog;
    private View view;
    private TextView messageText;

    public LoadingDialog(Context context){
        dialog = new ThemedDialog(context, R.style.CommDialogStyle);
        this.context = context;
        // The default display gives the pixel size that the orientation branch below scales.
        WindowManager windowManager =(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        view = LayoutInflater.from(this.context).inflate(R.layout.dialog_loading_layout, null);
        messageText = (TextView)view.findViewById(R.id.tv_loading_text);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        int orientation = context.getResources().getConfiguration().orientation;
        // Portrait uses 60% of the width and 30% of the height, and landscape uses 30% and 35%.
        // For example, a 1080x1920 portrait display gives a window 648 px wide and 576 px high.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = (int)(display.getHeight() * 0.3);
            layoutParams.width = (int)(display.getWidth() * 0.6);

        } else {

            layoutParams.height = (int)(display.getHeight() * 0.35);
            layoutParams.width = (int)(display.getWidth() * 0.3);
        }
        // The size is worked out only here, from the orientation at construction, so an existing
        // instance keeps it.
        window.setAttributes(layoutParams);

    }

    public void show(){
        if(dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public void setMessage(String text){
        // Null or empty text leaves the previous message in place.
        if(!EmptyChecker.isEmpty((CharSequence) text))
            messageText.setText(text);
    }

    public void showWithMessage(String text){
        // Empty text falls back to show() and keeps the current message. New text is written only
        // when the dialog is not already showing, so it never replaces the text of a visible
        // dialog.
        if(EmptyChecker.isEmpty((CharSequence) text)){
            show();
        }else {
            if(dialog != null && !dialog.isShowing()){
                messageText.setText(text);
                dialog.show();
            }
        }
    }

    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void dismissDelayed(long milis){
        if(dialog != null && dialog.isShowing()){
            // Posting through the content view runs the dismissal on that view's thread after the
            // delay. Nothing is scheduled if the dialog is not showing at call time.
            view.postDelayed(new Runnable(){
                @Override
                public void run() {
                    dialog.dismiss();

                }
            },milis);

        }
    }

}
