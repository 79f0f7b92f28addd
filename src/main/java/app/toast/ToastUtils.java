/*
 * Builds and shows system toasts from a static Context that setContext must store before any other
 * call, since every other helper creates its toast or reads strings through that field. The show
 * helpers differ in duration and gravity. The two centred variants check the thread name and, off
 * the main thread, post the work to the top activity from ActivityStackManager. showCustomToast
 * inflates its own layout with an image, a title and body text.
 */
package app.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.draravia.commlib.R;

import app.ui.stack.ActivityStackManager;

/**
 * Toast的工具类，可在其他module中直接调用，使用之前先调用setContext方法
 */
public class ToastUtils {

    public static Context context;
    public static void setContext(Context appContext) { context = appContext; }

    //Toast显示一段时间
    public static void showShort(CharSequence msg) {
        // Unlike the centred variants, these show on whatever thread calls them, with no switch to
        // the main thread.
        createToast(msg, Toast.LENGTH_SHORT).show();
    }
    public static void showShortRes(@StringRes int resId) {
        buildToastRes(resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        createToast(msg, Toast.LENGTH_LONG).show();
    }
    public static void showLongRes(@StringRes int resId) {
        buildToastRes(resId, Toast.LENGTH_LONG).show();
    }

    //居中显示Toast
    public static void showCenterToast(final String msg) {
        // A thread counts as main only by its name "main"; any other thread needs a top activity
        // so the toast can run on that activity's UI thread.
        if (!Thread.currentThread().getName().equals("main")) {
            ActivityStackManager.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // buildToast and createToast make the same Toast.makeText call, so both
                    // branches show the same toast.
                    Toast toast = buildToast(msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        } else {
            Toast toast = createToast(msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    public static void showCenterRes(@StringRes int resId) {
        // Resolves the string through the static context on the calling thread before handing it
        // to showCenterToast.
        showCenterToast(context.getResources().getString(resId));
    }

    public static void showCenterLongToast(final String msg) {
        if (!Thread.currentThread().getName().equals("main")) {
            ActivityStackManager.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = buildToast(msg, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        } else {
            Toast toast = createToast(msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    public static void showCenterLongRes(@StringRes int resId) {
        showCenterLongToast(context.getResources().getString(resId));
    }

    /**
     * Returns the toast unshown, so the caller can set gravity or call show.
     */
    public static Toast buildToastRes(@StringRes int resId, final int duration) {
        return createToast(context.getResources().getString(resId), duration);
    }
    public static Toast buildToast(final CharSequence msg, final int duration) {
        return createToast(msg, duration);
    }

    public static Toast createToast(final CharSequence msg, final int duration) {
        return Toast.makeText(context, msg, duration);
    }

    //带图片的Toast
    //自定义布局
    //Toast的显示
    public static void showCustomToast(String toastText, int toastImg, String toastContent) {
        //自定义布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_layout, null);
        //给图片赋值
        ImageView img = (ImageView) layout.findViewById(R.id.toast_img);
        // A resource id of 0 or below hides the image view instead of leaving an empty slot.
        if (toastImg > 0) img.setImageResource(toastImg);
        else img.setVisibility(View.GONE);
        //给主题赋值
        TextView theme = (TextView) layout.findViewById(R.id.toast_text);
        //给内容赋值
        TextView content = (TextView) layout.findViewById(R.id.toast_text_centent);
        content.setText(toastContent);
        //给主题赋值
        theme.setText(toastText);

        Toast toast = new Toast(context);
        // Centred, then offset by 12 horizontally and 20 vertically, and always shown for the long
        // duration.
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
