/*
 * Object for a WebView JavaScript bridge; it holds its Context weakly and carries an arbitrary
 * data value.
 */
package app.network2;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

public class JsBridge {

    public final WeakReference<Context> contextRef;
    public Object data;

    public JsBridge(Context context, Object data) {
        contextRef = new WeakReference<>(context);
        this.data = data;
    }

    public Activity getActivity() {
        Context context = contextRef.get();
        // Gives null once the Context has been collected, or when it is not an Activity, so
        // callers must check.
        if (context != null && context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }

    public Object getData() {
        return data;
    }

    @JavascriptInterface
    public String command(String command) {
        // Every command string, null included, gets the same reply.
        return "ok";
    }
}
