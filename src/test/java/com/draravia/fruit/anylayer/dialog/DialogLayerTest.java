package com.draravia.fruit.anylayer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draravia.fruit.anylayer.AnyLayer;
import com.draravia.fruit.anylayer.Layer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The dialog layer that the screens' bottom sheets and notices rest on. */
@RunWith(RobolectricTestRunner.class)
public class DialogLayerTest {

    @Test
    public void shownLayerSitsOverTheActivityAndItsClickBindingFiresAndDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        List<String> events = new ArrayList<>();
        DialogLayer dialog = AnyLayer.dialog(activity)
                .contentView(android.R.layout.simple_list_item_1)
                .fullWidth()
                .gravity(Gravity.BOTTOM);
        dialog.bindView(layer -> ((TextView) layer.findViewById(android.R.id.text1)).setText("OK"));
        dialog.onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
            @Override
            public void onShow(Layer layer) {
                events.add("show");
            }

            @Override
            public void onDismiss(Layer layer) {
                events.add("dismiss");
            }
        });
        dialog.onClick((layer, view) -> {
            events.add("click " + ((TextView) view).getText());
            layer.dismiss();
        }, android.R.id.text1);

        assertNull(dialog.findViewById(android.R.id.text1));
        int before = decor.getChildCount();
        dialog.show();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialog.isShowing());
        assertEquals(before + 1, decor.getChildCount());
        TextView button = dialog.findViewById(android.R.id.text1);
        assertNotNull(button);
        assertSame(button, decor.findViewById(android.R.id.text1));
        assertEquals(Gravity.BOTTOM, ((android.widget.FrameLayout.LayoutParams) ((View) button.getParent()).getLayoutParams()).gravity);

        assertTrue(button.performClick());
        assertFalse(dialog.isShowing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, decor.getChildCount());
        assertEquals(List.of("show", "click OK", "dismiss"), events);
    }

    @Test
    public void backdropTouchDismissesOnlyWhenCancelableOutside() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogLayer dialog = AnyLayer.dialog(activity)
                .contentView(android.R.layout.simple_list_item_1)
                .cancelableOnTouchOutside(false)
                .dimBackground(true);
        dialog.show(false);
        dialog.background.performClick();
        assertTrue(dialog.isShowing());
        dialog.cancelableOnTouchOutside(true);
        dialog.background.performClick();
        assertFalse(dialog.isShowing());
    }
}
