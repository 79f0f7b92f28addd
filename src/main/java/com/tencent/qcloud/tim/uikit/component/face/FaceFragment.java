package com.tencent.qcloud.tim.uikit.component.face;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The face picker: a grid of the faces and a delete key.
 */
public class FaceFragment extends Fragment {
    private OnEmojiClickListener listener;

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getContext());
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(7);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (final Emoji emoji : FaceManager.getEmojiList()) {
            ImageView item = new ImageView(getContext());
            item.setImageBitmap(emoji.getIcon());
            item.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEmojiClick(emoji);
                }
            });
            grid.addView(item);
        }
        scroll.addView(grid);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView delete = new TextView(getContext());
        delete.setText("删除");
        delete.setGravity(Gravity.CENTER);
        delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmojiDelete();
            }
        });
        root.addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return root;
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(Emoji emoji);

        void onEmojiDelete();

        /** A face of a custom (non-emoji) group, by its position in the group. */
        void onCustomFaceClick(int pos, Emoji emoji);
    }
}
