package app.ui.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;

import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.databinding.DialogBindPartnerBinding;
import com.draravia.ydd.databinding.DialogBindPartnerBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.Supplier;

import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServerTest;

/** The partner dialog: its data-binding layout shows the user the server returns and follows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class BindPartnerDialogTest extends StandInServerTest {

    private static void waitFor(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheUserFromTheServerAndFollowsOnClick() throws Exception {
        YddApp app = YddApp.getYddApp();
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        UserSession.clearLoginInfo();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BindPartnerDialog dialog = new BindPartnerDialog(activity, "10002");
        dialog.show();

        // the dialog inflates its layout through DataBindingUtil; the merged mapper picks the Impl
        DialogBindPartnerBinding binding = DataBindingUtil.findBinding(dialog.findViewById(R.id.btn_chat));
        assertEquals(DialogBindPartnerBindingImpl.class, binding.getClass());
        waitFor(() -> binding.getOtherDetail() != null);
        binding.executePendingBindings();
        assertEquals("阿星", binding.contentText.getText().toString());
        assertEquals("24岁", binding.titleText.getText().toString());
        assertEquals("关注", binding.cancelButton.getText().toString());

        // following changes the dialog's observable state, which the bound button shows
        binding.cancelButton.performClick();
        waitFor(() -> "已关注".equals(binding.cancelButton.getText().toString()));
        assertEquals("已关注", binding.cancelButton.getText().toString());
        assertTrue(dialog.isShowing());
    }
}
