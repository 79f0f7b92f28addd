package com.draravia.fruit.live.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.draravia.fruit.ugc.edit.EditedVideo;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The step after picking pictures (extra "pic_list": content URIs from Android 10, file paths
 * below): the short-video SDK's editor turns the pictures into a video, and publishing takes the
 * result.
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
            ArrayList<Bitmap> pictures = new ArrayList<>();
            for (String each : picList) {
                Uri uri = each.startsWith("content:") ? Uri.parse(each) : Uri.fromFile(new File(each));
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        throw new IOException("Cannot decode " + each);
                    }
                    pictures.add(bitmap);
                } catch (IOException | SecurityException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            TXVideoEditer editer = new TXVideoEditer(this);
            editer.setPictureList(pictures, 20);
            new EditedVideo(this).generate(editer);
        });
        root.addView(next);
        setContentView(root);
    }
}
