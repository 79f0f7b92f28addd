package com.draravia.fruit.activity;

import static com.draravia.fruit.im.chat.ChatScreens.await;
import static com.draravia.fruit.im.chat.ChatScreens.layOut;
import static com.draravia.fruit.im.chat.ChatScreens.settle;
import static com.draravia.fruit.im.chat.ChatScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.draravia.fruit.fragment.BaseWebFragment;
import com.draravia.fruit.im.chat.ChatScreens;
import com.draravia.ydd.YddApp;

import org.robolectric.Robolectric;

import java.time.Duration;

import app.account.DictHelper;
import app.toast.CustomToast;
import app.webbridge.JsBridge;
import server.Pages;

/** What the shop tests share: the signed-in user with the dictionary, the next screen, a page's bridge. */
public final class ShopScreens {

    private ShopScreens() {
    }

    /** Signed in as user 10001, with the dictionary the start fetches. */
    public static void signIn() throws InterruptedException {
        if (CustomToast.toastText != null) {
            CustomToast.toastText.setText("");
        }
        ChatScreens.storeSession();
        DictHelper.requestDict(1);
        await(() -> YddApp.getDictInfo() != null);
    }

    /** The cooperative screen, signed in. */
    public static CooperativeActivity cooperative() throws InterruptedException {
        signIn();
        CooperativeActivity cooperative = Robolectric.buildActivity(CooperativeActivity.class).setup().get();
        settle();
        return cooperative;
    }

    /** The screen that the activity opened last, built from the intent it started. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return next;
    }

    /** Taps the list's row that shows the text, laid out on a phone-sized screen first. */
    public static void tapRow(RecyclerView list, String text) {
        layOut(list);
        View shown = withText(list, text);
        while (shown.getParent() != list) {
            shown = (View) shown.getParent();
        }
        shown.performClick();
    }

    public static boolean hasText(View root, String text) {
        return withText(root, text) != null;
    }

    /** Lets the time pass that the screens wait for (debounced taps, delayed work), then settles. */
    public static void pass(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** The text of the app's own toast shown last. */
    public static String toast() {
        return CustomToast.toastText == null ? null : CustomToast.toastText.getText().toString();
    }

    /** The bridge of the activity's n-th web page, as the page's script calls it (yddJs). */
    public static JsBridge bridge(FragmentActivity activity, int n) {
        return Pages.bridge(page(activity, n).webView);
    }

    /** The address the activity's n-th web page loaded, once it has loaded one (its bundle fetched). */
    public static String loaded(FragmentActivity activity, int n) throws InterruptedException {
        BaseWebFragment page = page(activity, n);
        Pages.waitFor(() -> Pages.loaded(page.webView) != null);
        return Pages.loaded(page.webView);
    }

    private static BaseWebFragment page(FragmentActivity activity, int n) {
        int seen = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseWebFragment && seen++ == n) {
                return (BaseWebFragment) fragment;
            }
        }
        throw new AssertionError("no web page " + n);
    }
}
