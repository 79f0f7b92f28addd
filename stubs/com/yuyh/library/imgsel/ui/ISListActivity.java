// Stand-in for the image selector (com.yuyh.library.imgsel), not served by any registry here: lists the
// device's images (MediaStore, newest first), lets the user tick up to maxNum of them (one when
// multiSelect is off) and returns their paths as the string list extra "result".
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;

public class ISListActivity extends Activity {

    public static final String EXTRA_CONFIG = "config";
    public static final String INTENT_RESULT = "result";

    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private ISListConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new ISListConfig.Builder().build();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(config.titleBgColor);
        TextView back = new TextView(this);
        back.setText("Back");
        back.setTextColor(config.titleColor);
        back.setPadding(30, 30, 30, 30);
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView ok = new TextView(this);
        ok.setText("OK");
        ok.setTextColor(config.btnTextColor);
        ok.setBackgroundColor(config.btnBgColor);
        ok.setPadding(30, 30, 30, 30);
        ok.setOnClickListener(v -> finishWith(picked));
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(ok);
        root.addView(bar);

        loadImages();
        ListView list = new ListView(this);
        list.setChoiceMode(config.multiSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            if (!config.multiSelect) {
                ArrayList<String> one = new ArrayList<>();
                one.add(path);
                finishWith(one);
            } else if (picked.contains(path)) {
                picked.remove(path);
            } else if (picked.size() < config.maxNum) {
                picked.add(path);
            } else {
                list.setItemChecked(position, false);
            }
        });
        if (paths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No images");
            empty.setTextColor(Color.DKGRAY);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, 60, 0, 60);
            root.addView(empty);
        }
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                }
            }
        } catch (SecurityException e) {
            // Without the storage permission the list stays empty.
        }
    }

    private void finishWith(ArrayList<String> result) {
        if (!result.isEmpty()) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, result));
        }
        finish();
    }
}
