package com.draravia.fruit.live.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;

import java.util.ArrayList;

/**
 * The step after ordering several videos (extra "multi_video", in the joined order). Joining
 * belongs to the short-video SDK's editor, which can't be had here, so this screen only shows the
 * clips and hands on to publishing.
 */
public class TcVideoJoinPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<TCVideoFileInfo> videoFileInfos = getIntent().getParcelableArrayListExtra("multi_video");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView hint = new TextView(this);
        hint.setText("已选择" + (videoFileInfos == null ? 0 : videoFileInfos.size()) + "段视频");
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
