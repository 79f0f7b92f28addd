package com.draravia.fruit.live.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draravia.fruit.ugc.CustomMenVideoRecord;
import com.draravia.fruit.ugc.edit.EditedVideo;
import com.tencent.ugc.TXVideoEditer;

/**
 * The step after recording. Cutting, filters and music are not offered here: the short-video SDK's
 * editor generates the recording as it is, and publishing takes the result.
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
            TXVideoEditer editer = new TXVideoEditer(this);
            editer.setVideoPath(CustomMenVideoRecord.recording(this).getPath());
            new EditedVideo(this).generate(editer);
        });
        root.addView(next);
        setContentView(root);
    }
}
