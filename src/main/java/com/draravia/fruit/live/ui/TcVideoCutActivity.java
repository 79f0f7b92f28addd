package com.draravia.fruit.live.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.SpUtils;

/**
 * The step after picking one video (extra "key_video_editer_path"). Cutting belongs to the
 * short-video SDK's editor, which can't be had here, so the whole file is handed on to publishing,
 * which uploads what is stored under "video_url".
 */
public class TcVideoCutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("key_video_editer_path");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView hint = new TextView(this);
        hint.setText("视频已选择");
        root.addView(hint);
        Button next = new Button(this);
        next.setText("下一步");
        next.setOnClickListener(v -> {
            SpUtils.put(getApplicationContext(), "video_url", path == null ? "" : path);
            PublishVideoActivity.start(this, "", 0);
            finish();
        });
        root.addView(next);
        setContentView(root);
    }
}
