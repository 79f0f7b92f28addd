package com.draravia.ydd.activity.setting;

import static com.draravia.fruit.im.chat.ChatScreens.layOut;
import static com.draravia.fruit.im.chat.ChatScreens.settle;
import static com.draravia.fruit.im.chat.ChatScreens.waitFor;
import static com.draravia.fruit.im.chat.ChatScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.draravia.fruit.activity.ShopScreens;
import com.draravia.fruit.flutter.SettingActivity;
import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.flutter.plugin.common.MethodChannel;
import server.StandInServerTest;

/** The delivery addresses from the settings, signed in as the stand-in server's user 10001. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class AddressManagementActivityTest extends StandInServerTest {

    private static View row(AddressManagementActivity list, int n) {
        layOut(list.recyclerView);
        return list.recyclerView.getChildAt(n);
    }

    private static JsonObject address(int id) {
        return server.store.section("addresses").getAsJsonObject(String.valueOf(id));
    }

    /** Hands the list the editor's result, as the editor closing does. */
    private static void back(AddressManagementActivity list, EditAddressActivity edit) throws InterruptedException {
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        settle();
    }

    @Test
    public void anAddressIsAddedMadeTheDefaultEditedAndTheOtherDeleted() throws Exception {
        ShopScreens.signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.METHOD_CHANNEL)
                .invokeMethod("address", null);
        AddressManagementActivity list = ShopScreens.next(settings, AddressManagementActivity.class);
        waitFor(() -> list.adapter.getData().size() == 1);

        // added as the default
        list.addAddressView.performClick();
        EditAddressActivity add = ShopScreens.next(list, EditAddressActivity.class);
        add.userNameInput.setText("小萌公司");
        add.phoneInput.setText("13800000001");
        add.regionText.performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        add.detailInput.setText("科技园1号");
        add.defaultCheckBox.setChecked(true);
        add.saveButton.performClick();
        settle();
        back(list, add);
        waitFor(() -> list.adapter.getData().size() == 2);
        assertEquals(0, address(1).get("active").getAsInt());
        assertEquals(1, address(2).get("active").getAsInt());

        // the first made the default again from the list
        row(list, 0).findViewById(R.id.default_rb).performClick();
        settle();
        assertEquals(1, address(1).get("active").getAsInt());
        assertEquals(0, address(2).get("active").getAsInt());

        // the first edited
        row(list, 0).findViewById(R.id.edt_rtv).performClick();
        EditAddressActivity edit = ShopScreens.next(list, EditAddressActivity.class);
        assertEquals("浙江省 杭州市 西湖区", edit.regionText.getText().toString());
        edit.detailInput.setText("文三路9号");
        edit.saveButton.performClick();
        settle();
        back(list, edit);
        assertEquals("文三路9号", address(1).get("detailInfo").getAsString());
        assertEquals(1, address(1).get("active").getAsInt());

        // the second deleted
        row(list, 1).findViewById(R.id.delete_rtv).performClick();
        settle();
        waitFor(() -> list.adapter.getData().size() == 1);
        assertFalse(server.store.section("addresses").has("2"));
    }
}
