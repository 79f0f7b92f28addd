package com.draravia.fruit.live.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The step after picking pictures (extra "pic_list": content URIs from Android 10, file paths
 * below). Turning pictures into a video belongs to the short-video SDK's editor, which can't be
 * had here, so this screen only shows the count and hands on to publishing.
 */
public class TcPictureJoinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> picList = getIntent().getStringArrayListExtra("pic_list");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView hint = new TextView(this);
        hint.setText("已选择" + (picList == null ? 0 : picList.size()) + "张图片");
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
