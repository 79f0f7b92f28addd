package app.core.feature.ui.profile.dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 标签多选弹窗：type 1 选个性，2 选爱好，可选标签由页面（TagSource）按 type 给出。
 * 已选标签预先勾上，确定后按列表顺序把勾选的标签交给监听。
 */
public class TagPickerDialog {

    /** 提供可选标签的页面 */
    public interface TagSource {
        List<String> getTags(int type);
    }

    public interface OnTagsPickedListener {
        void onPicked(List<String> tags);
    }

    public final int type;
    public final List<String> selected;
    public final Context host;
    public final OnTagsPickedListener listener;

    public TagPickerDialog(int type, List<String> selected, Context host, OnTagsPickedListener listener) {
        this.type = type;
        this.selected = selected;
        this.host = host;
        this.listener = listener;
    }

    public void show() {
        List<String> options = host instanceof TagSource ? ((TagSource) host).getTags(type) : Collections.emptyList();
        String[] items = options.toArray(new String[0]);
        boolean[] checked = new boolean[items.length];
        for (int i = 0; i < items.length; i++) {
            checked[i] = selected != null && selected.contains(items[i]);
        }
        new AlertDialog.Builder(host)
                .setTitle(type == 1 ? "选择个性标签" : "选择兴趣爱好")
                .setMultiChoiceItems(items, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    List<String> tags = new ArrayList<>();
                    for (int i = 0; i < items.length; i++) {
                        if (checked[i]) {
                            tags.add(items[i]);
                        }
                    }
                    if (listener != null) {
                        listener.onPicked(tags);
                    }
                })
                .show();
    }
}
