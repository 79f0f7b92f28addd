package com.draravia.fruit.live.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The step after recording. Cutting, filters and music belong to the short-video SDK's editor,
 * which can't be had here, so this screen only hands the recording on to publishing.
 */
public class TcVideoEditActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView hint = new TextView(this);
        hint.setText("视频已录制");
        root.addView(hint);
        Button next = new Button(this);
        next.setText("下一步");
        next.setOnClickListener(v -> {
            PublishVideoActivity.start(this, "", 0);
            finish();
        });
        root.addView(next);
        setContentView(root);
    }
}
