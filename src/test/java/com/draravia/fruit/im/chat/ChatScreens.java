package com.draravia.fruit.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draravia.ydd.YddApp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import app.account.DictHelper;
import app.account.IMLoginHelper;
import app.floating.UserSession;
import app.net2.RetrofitClient;
import app.util.SpUtils;

/** What the chat tests share: the signed-in user, the open chat, its input and waiting for results. */
public final class ChatScreens {

    private ChatScreens() {
    }

    /**
     * Signed in as the login screens leave it, with the dictionary the start fetches, then the IM
     * login through the user sig.
     */
    public static void signIn() throws InterruptedException {
        storeSession();
        DictHelper.requestDict(1);
        await(() -> YddApp.getDictInfo() != null);
        new IMLoginHelper().startLogin("10001");
        await(() -> "10001".equals(TIMManager.getInstance().getLoginUser()));
        assertEquals("10001", TIMManager.getInstance().getLoginUser());
    }

    /** The login answer and the profile of user 10001, stored as the login stores them. */
    public static void storeSession() {
        YddApp app = YddApp.getYddApp();
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2,\"common\":{\"meng_blance\":100}}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
    }

    public static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value once it is there (not null, not false), waiting up to 5 s. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = value.get();
        for (int i = 0; i < 100 && (result == null || Boolean.FALSE.equals(result)); i++) {
            idle();
            result = value.get();
        }
        return result;
    }

    /** Waits up to 5 s for done to come, and fails when it does not. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        assertTrue(await(done::getAsBoolean));
    }

    /** Waits until the requests to the app's server are answered and their answers handled. */
    public static void settle() throws InterruptedException {
        Dispatcher requests = ((OkHttpClient) RetrofitClient.getInstance().mRetrofit.callFactory()).dispatcher();
        await(() -> requests.runningCallsCount() == 0);
        idle();
    }

    /** The one-to-one chat with peer, as the chat navigator opens it. */
    public static ActivityController<ChatActivity> openChat(String peer) throws InterruptedException {
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(peer);
        info.setChatName(peer);
        info.setOrderId("");
        Intent intent = new Intent(YddApp.getYddApp(), ChatActivity.class);
        intent.putExtra("chatInfo", info);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        for (int i = 0; i < 10; i++) {
            idle();
        }
        return controller;
    }

    /** Types the text into the chat's input and taps send. */
    public static void type(ChatLayout layout, String text) {
        layout.getInputLayout().getInputText().setText(text);
        ((ViewGroup) layout.getInputLayout().getInputText().getParent()).getChildAt(1).performClick();
    }

    /** The view under root whose text is the given one. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out on a phone-sized screen, so that its rows are there to read and tap. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
