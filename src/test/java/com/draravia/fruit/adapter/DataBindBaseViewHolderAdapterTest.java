package com.draravia.fruit.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * (the adapters themselves still need layouts and bindings that are not in the build yet): the
 * adapter builds the holder class it names, binds rows through convert, and a tap reaches the item
 * click listener with the row's item.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindBaseViewHolderAdapterTest {

    @Test
    public void rowsAreBoundThroughConvertAndATapReachesTheItemClickListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DataBindBaseViewHolder> holders = new ArrayList<>();
        BaseQuickAdapter<String, DataBindBaseViewHolder> adapter =
                new BaseQuickAdapter<String, DataBindBaseViewHolder>(0, new ArrayList<>(Arrays.asList("farm", "snake"))) {
                    @Override
                    protected View getItemView(int layoutResId, ViewGroup parent) {
                        return new TextView(parent.getContext());
                    }

                    @Override
                    protected void convert(DataBindBaseViewHolder helper, String item) {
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
        assertEquals(2, holders.size());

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
