package com.flyco.dialog.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The one-button alert of UiHelper.showActionDialog, built with the same calls (UiHelper itself
 * still needs classes and resources that are not in the build): it shows its message, and its
 * button runs the action, which closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalDialogTest {

    @Test
    public void showsTheMessageAndItsButtonRunsTheAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> actions = new ArrayList<>();
        final NormalDialog dialog = new NormalDialog(activity);
        ((NormalDialog) dialog
                .btnNum(1)
                .isTitleShow(false)
                .contentGravity(Gravity.CENTER)
                .content("Wrong parameter"))
                .btnText(new String[]{"OK"});
        dialog.setOnBtnClickL(new OnBtnClickL[]{() -> {
            dialog.dismiss();
            actions.add("finish");
        }});
        dialog.setCancelable(true);
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        List<TextView> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        assertEquals("Wrong parameter", texts.get(0).getText().toString());
        TextView button = texts.get(texts.size() - 1);
        assertEquals("OK", button.getText().toString());

        button.performClick();
        assertEquals(List.of("finish"), actions);
        assertFalse(dialog.isShowing());
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
