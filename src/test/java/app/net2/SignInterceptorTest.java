package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.AppApi;
import app.config2.AppConfig;
import app.floating.UserSession;
import app.util.SpUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Invocation;

/** An @Encrypt endpoint's body leaves signed with the session's token and its answer comes back readable. */
@RunWith(RobolectricTestRunner.class)
public class SignInterceptorTest {

    @Test
    public void encryptedEndpointSendsTheWireFormAndReadsTheAnswerBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserSession.init(context);
        SpUtils.putString(context, UserSession.KEY_EKEY, "ekey-1");
        SpUtils.putString(context, UserSession.KEY_LOGIN_INFO, "{\"res\":{\"token\":\"tk\",\"uid\":5}}");
        String answer = "{\"status\":\"ok\",\"res\":{\"bound\":1}}";

        AtomicReference<Request> sent = new AtomicReference<>();
        // Stands where the server is: records what arrives and answers in the wire form.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SignInterceptor())
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), UserSession.encryptParam(answer)))
                            .build();
                })
                .build();
        Request request = new Request.Builder()
                .url(AppConfig.URL + "x/userinfo/AppWeChatCheck")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"code\":\"abc\"}"))
                .tag(Invocation.class, Invocation.of(AppApi.class.getMethod("checkAppWeChat", RequestBody.class),
                        Collections.emptyList()))
                .build();

        try (Response response = client.newCall(request).execute()) {
            assertEquals(answer, response.body().string());
        }
        Buffer body = new Buffer();
        sent.get().body().writeTo(body);
        String wire = body.readUtf8();
        assertFalse(wire.contains("abc"));
        assertEquals("{\"code\":\"abc\"}", UserSession.decryptParam(wire));
        assertEquals("tk", sent.get().header("token"));
    }
}
