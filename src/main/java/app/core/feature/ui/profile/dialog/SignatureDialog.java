package app.core.feature.ui.profile.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * 个性签名编辑弹窗：输入框预填当前签名，确定后把去掉首尾空格的文字交给监听。
 */
public class SignatureDialog {

    public interface OnSignatureSavedListener {
        void onSaved(String signature);
    }

    public final Context context;
    public final String signature;
    public final OnSignatureSavedListener listener;

    public SignatureDialog(Context context, String signature, OnSignatureSavedListener listener) {
        this.context = context;
        this.signature = signature;
        this.listener = listener;
    }

    public void show() {
        EditText edit = new EditText(context);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        edit.setHint("请输入个性签名");
        if (signature != null) {
            edit.setText(signature);
            edit.setSelection(edit.getText().length());
        }
        new AlertDialog.Builder(context)
                .setTitle("个性签名")
                .setView(edit)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.onSaved(edit.getText().toString().trim());
                    }
                })
                .show();
    }
}
