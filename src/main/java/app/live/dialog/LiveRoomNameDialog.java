/*
 * Shows a bottom dialog that the back key cannot close, with an edit field prefilled with the
 * current room name. Confirm trims the text and rejects an empty result with a toast. Otherwise it
 * passes the trimmed name to the callback set through setCallback, hides the keyboard and closes
 * the dialog. The callback must be set before confirm is tapped; with none set, confirm does
 * nothing and the dialog stays open.
 */
package app.live.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.ydd.R;

import app.core.model.ResultCallback;
import app.toast.ToastUtils;
import com.draravia.fruit.anylayer.DialogAnimation;
import com.draravia.fruit.anylayer.Layer;
import com.draravia.fruit.anylayer.AnyLayer;

public class LiveRoomNameDialog {
    public DialogLayer dialog; //弹窗/DialogLayer
    public Activity activity;
    public ResultCallback<String> callback;

    public LiveRoomNameDialog(Activity activity,String roomName) {
        this.activity = activity;
        showDialog(roomName);
    }
    private void showDialog(String roomName){
        // Click handlers are registered once; the view binder below is set on every call and
        // writes roomName into the field when it runs.
        if (dialog == null){
            DialogAnimation animator = new DialogAnimation();
            //创建Dialog,需设置弹窗布局
            dialog = AnyLayer.dialog(activity)
                    .contentView(R.layout.dialog_input_live_room_name)
                    .fullWidth()
                    .cancelableOnClickKeyBack(false)
                    .gravity(Gravity.BOTTOM)
                    .contentAnimator(animator);

            int[] id = new int[1];
            id[0] = R.id.tv_dialog_cancel;
            dialog.onClickToDismiss(id);

            dialog.onClick((helper,view)-> {
                EditText editText = helper.findViewById(R.id.ed_live_room_name);
                // Input of only spaces such as "   " trims to empty and is rejected, leaving the
                // dialog open.
                if (TextUtils.isEmpty(editText.getText().toString().trim())){
                    ToastUtils.showShort("请输入直播间名字");
                    return;
                }
                if (callback != null){
                    callback.onResult(editText.getText().toString().trim());
                    hideKeyboard();
                    dialog.dismiss();
                }
            }, R.id.tv_dialog_confirm);
        }
        //使用绑定视图监听完成布局加载时初始化的操作
        dialog
                .bindView((Layer.ViewBinder) helper -> {
                    EditText editText= helper.findViewById(R.id.ed_live_room_name);
                    editText.setText(roomName);
                });
        dialog.show();
    }
    private void hideKeyboard(){
        // The decor view supplies the activity window's token, which hideSoftInputFromWindow needs
        // to close the keyboard.
        View v= activity.getWindow().peekDecorView();
        InputMethodManager im=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void setCallback(ResultCallback<String> callback) {
        this.callback = callback;
    }
}
