package server;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.webbridge.JsBridge;

/** An H5 page as its script sees the app: the address the screen loaded and the bridge it registered. */
public final class Pages {

    private Pages() {
    }

    /** The address the screen's web view loaded last (null if none). */
    public static String loaded(WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    /** The bridge the page's script calls as yddJs. */
    public static JsBridge bridge(WebView webView) {
        return (JsBridge) shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("yddJs");
    }

    /** What a GET of the address answers: its status and text, as "200 text". */
    public static String fetch(String url) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        int status = http.getResponseCode();
        try (InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream()) {
            return status + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The view in the tree whose text is the given one (null if none). */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
