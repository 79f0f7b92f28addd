package app.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.SpUtils;

/** The session the app's requests and H5 pages rest on, kept in SharedPreferences. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        UserSession.init(context);
    }

    @Test
    public void loginAndTokenSurviveARestartUntilLogout() {
        assertEquals("", UserSession.getAuthToken());
        // What the login screens store: the server's raw answer.
        SpUtils.putString(context, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"tk-42\",\"uid\":42,\"check_key\":\"ck\"}}");
        UserSession.clearLoginInfo();
        assertEquals("tk-42", UserSession.getAuthToken());

        // A restart keeps only the stored preferences: drop the parsed copy and read them again.
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        UserSession.init(context.getApplicationContext());
                assertEquals("tk-42", UserSession.getAuthToken());
        assertEquals("tk-42", UserSession.getSavedToken());
        assertEquals("42", UserSession.getUidString());

        UserSession.logout(context);
        assertEquals("", UserSession.getAuthToken());
        assertEquals("0", UserSession.getUidString());
        assertEquals("", SpUtils.get(context, UserSession.KEY_LOGIN_INFO, ""));
    }

    @Test
    public void encryptedBodyComesBackAndATamperedOneIsRefused() {
        SpUtils.putString(context, UserSession.KEY_EKEY, "ekey-1");
        String body = "{\"uid\":42,\"text\":\"你好\"}";
        String wire = UserSession.encryptParam(body);
        assertFalse(wire.contains("你好"));
        assertEquals(body, UserSession.decryptParam(wire));

        String tampered = wire.replace("\"sign\":\"", "\"sign\":\"0");
        assertNull(UserSession.decryptParam(tampered));
        SpUtils.putString(context, UserSession.KEY_EKEY, "other");
        assertNull(UserSession.decryptParam(wire));
        assertNull(UserSession.decryptParam(body));
    }

    @Test
    public void h5PageFromTheDictionaryCarriesTheSession() {
        SpUtils.putString(context, UserSession.KEY_LOGIN_INFO, "{\"res\":{\"token\":\"t k\",\"uid\":7}}");
        SpUtils.putString(context, UserSession.KEY_DICT_INFO, "{\"status\":\"ok\",\"res\":{"
                + "\"gobangPage\":{\"name\":\"五子棋\",\"path\":\"http://localhost:8080/h5/gobang.html?from=app\","
                + "\"localPath\":\"gobang/index.html\",\"downUrl\":\"http://localhost:8080/h5/gobang.zip\",\"version\":3}}}");

        Uri url = Uri.parse(UserSession.buildH5Url(UserSession.getGobangPath(), "o-9", -1));
        assertEquals("/h5/gobang.html", url.getPath());
        assertEquals("app", url.getQueryParameter("from"));
        assertEquals("t k", url.getQueryParameter("token"));
        assertEquals("7", url.getQueryParameter("uid"));
        assertEquals("o-9", url.getQueryParameter("orderId"));
        assertNull(url.getQueryParameter("v"));
        assertEquals("3", Uri.parse(UserSession.buildH5Url(UserSession.getGobangPath(), "", 3)).getQueryParameter("v"));

        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getGobangPage());
        assertEquals("五子棋", bundle.getString("extras.title"));
        assertEquals(3, bundle.getInt("extras.version"));
        assertEquals("gobang/index.html", bundle.getString("extras.localpath"));
        assertEquals("http://localhost:8080/h5/gobang.zip", bundle.getString("extras.downloadurl"));
    }
}
