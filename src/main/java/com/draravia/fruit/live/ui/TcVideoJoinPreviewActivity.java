package com.draravia.fruit.live.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;
import com.draravia.fruit.ugc.edit.EditedVideo;
import com.tencent.ugc.TXVideoJoiner;

import java.util.ArrayList;

/**
 * The step after ordering several videos (extra "multi_video", in the joined order): the
 * short-video SDK's joiner joins them, and publishing takes the result.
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
            ArrayList<String> paths = new ArrayList<>();
            for (TCVideoFileInfo each : videoFileInfos) {
                paths.add(each.getFilePath());
            }
            TXVideoJoiner joiner = new TXVideoJoiner(this);
            joiner.setVideoPathList(paths);
            new EditedVideo(this).join(joiner);
        });
        root.addView(next);
        setContentView(root);
    }
}
