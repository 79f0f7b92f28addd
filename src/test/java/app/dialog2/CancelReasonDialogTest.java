package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.bean.DictBean;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.json.JsonUtils;

/**
 * The order-cancel dialog (a Flyco dialog) as the order screens open it: the reasons of the server's
 * dictionary are bound as rows by CancelReasonAdapter, a tapped row becomes the one chosen reason, and
 * the confirm button closes the dialog and hands that reason to the screen's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelReasonDialogTest {

    @After
    public void clearDictionary() {
        YddApp.setDictInfo(null);
    }

    @Test
    public void tappedReasonIsTheOneConfirmedToTheCallback() {
        YddApp.setDictInfo(JsonUtils.parseString(
                "{\"status\":\"ok\",\"res\":{\"canelOrderReason\":[\"late\",\"wrong size\",\"changed mind\"]}}",
                DictBean.class));
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        List<String> reasons = new ArrayList<>();
        CancelReasonDialog dialog = new CancelReasonDialog(activity, reasons::add);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        RecyclerView list = dialog.recyclerView;
        assertEquals(3, list.getChildCount());
        assertEquals("wrong size", ((TextView) list.getChildAt(1).findViewById(R.id.cancel_reason_item_title)).getText().toString());
        assertChosen(activity, list, 0);

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertChosen(activity, list, 1);
        assertTrue(reasons.isEmpty());

        dialog.findViewById(R.id.cancel_reason_confirm_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("wrong size"), reasons);
        screen.destroy();
    }

    private static void assertChosen(Activity activity, RecyclerView list, int chosen) {
        Drawable.ConstantState choose = activity.getDrawable(R.drawable.ic_footer_choose).getConstantState();
        Drawable.ConstantState unchoose = activity.getDrawable(R.drawable.ic_footer_unchoose).getConstantState();
        assertNotEquals(choose, unchoose);
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.cancel_reason_item_icon);
            assertEquals("row " + i, i == chosen ? choose : unchoose, icon.getDrawable().getConstantState());
        }
    }
}
