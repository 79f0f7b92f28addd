package com.draravia.commlib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The project's data-binding holder under a BaseQuickAdapter, the way the project's adapters use it
 * (its adapters themselves still need layouts that are not in the build yet): rows are bound
 * through convert and a tap reaches the item click listener with the row's item.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseViewHolderDataBindingAdapterTest {

    @Test
    public void rowsAreBoundThroughConvertAndATapReachesTheItemClickListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BaseViewHolderDataBinding<ViewDataBinding>> holders = new ArrayList<>();
        BaseQuickAdapter<String, BaseViewHolderDataBinding<ViewDataBinding>> adapter =
                new BaseQuickAdapter<String, BaseViewHolderDataBinding<ViewDataBinding>>(0, new ArrayList<>(Arrays.asList("farm", "snake"))) {
                    @Override
                    protected View getItemView(int layoutResId, ViewGroup parent) {
                        return new TextView(parent.getContext());
                    }

                    @Override
                    protected void convert(BaseViewHolderDataBinding<ViewDataBinding> helper, String item) {
                        holders.add(helper);
                        ((TextView) helper.itemView).setText(item);
                    }
                };
        List<String> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((quickAdapter, view, position) -> clicked.add(position + ":" + quickAdapter.getItem(position)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut(list);

        assertEquals(2, list.getChildCount());
        assertEquals("snake", ((TextView) list.getChildAt(1)).getText().toString());
        // A plain row has no data binding: the holder swallows the failure and holds none.
        assertTrue(holders.get(0) instanceof BaseViewHolderDataBinding);
        assertNull(holders.get(0).getBinding());

        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("1:snake"), clicked);

        adapter.addData("chess");
        layOut(list);
        assertEquals(3, adapter.getItemCount());
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("1:snake", "2:chess"), clicked);
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
