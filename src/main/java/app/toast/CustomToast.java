/*
 * Shows a long, full-screen toast with a custom layout, reusing one static Toast, view and text
 * view across calls. The first call builds them from the given context's application context. Each
 * later call cancels the toast before setting new text. The show itself runs 200 ms later through
 * a handler on the main looper.
 */
package app.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draravia.commlib.R;

import java.lang.ref.WeakReference;

public class CustomToast {

    public static WeakReference<Context> contextRef;
    public static Toast toast;
    public static View toastView;
    public static TextView toastText;
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 展示toast
     *
     * @param context 上下文
     * @param text    toast内容
     */
    public static void showToast(Context context, String text) {
        contextRef = new WeakReference<>(context);
        //第一次初始化
        if (toast == null) {
            // A null context on the first call returns before anything is built or shown.
            if (contextRef.get() == null) return;
            Context appContext = contextRef.get().getApplicationContext();
            toast = new Toast(appContext);
            //设置view
            toastView = LayoutInflater.from(appContext).inflate(R.layout.toast_witch_layout, null, false);
            toastText = toastView.findViewById(R.id.toast_text);

        }
        //正在展示Cancel后再展示
        else toast.cancel();

        try {
            toast.setView(toastView);
            //设置内容
            toastText.setText(text);
            //设置展示的位置
            toast.setGravity(Gravity.FILL, 0, 0);
            //设置展示的时长
            toast.setDuration(Toast.LENGTH_LONG);
            //延时展示
            handler.postDelayed(() -> toast.show(), 200);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
