/*
 * Shows a bottom sheet of actions for the user given by uid. The cancel view dismisses the sheet,
 * the tv_dialog_pull_black button starts blocking, and the tv_dialog_complaints button opens that
 * user's profile through PageNavigator. Blocking first asks for confirmation with an EnsureDialog.
 * On confirm it posts a JSON body holding to_uid, then shows a toast with either the success text
 * or the server's message.
 */
package app.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.ydd.R;

import app.floating.PageNavigator;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;
import com.draravia.fruit.anylayer.DialogAnimation;
import com.draravia.fruit.anylayer.AnyLayer;
import app.ui.dialog3.EnsureDialog;

import java.util.HashMap;
import java.util.Map;

public class VideoMoreDialog {
     public DialogLayer dialog; //弹窗/DialogLayer
     public Context context;


  public VideoMoreDialog(Context context, String uid){
    this.context = context;
    showDialog(uid);
  }

  private void showDialog(String uid){
    if (dialog == null){
      DialogAnimation animator = new DialogAnimation();
      //创建Dialog,需设置弹窗布局
       dialog = AnyLayer.dialog(context)
              .contentView(R.layout.dialog_video_more)
              .fullWidth()
              .gravity(Gravity.BOTTOM)
              .contentAnimator(animator)
              .swipeDismiss(8);

      int[] viewIds = new int[1];
      viewIds[0] = R.id.tv_dialog_cancel;
      dialog.onClickToDismiss(viewIds);

      // Both action buttons go through here. Cancel is handled separately by onClickToDismiss.
      dialog.onClick(( helper,view) -> {
        onDialogAction(view,uid);
      }, R.id.tv_dialog_pull_black,R.id.tv_dialog_complaints);

    }
    dialog.show();
  }

  private void openChat(String uid){
    PageNavigator.openProfileByUid(context,uid);
  }

  /**
   * Any id other than the block button takes the profile path; the sheet is dismissed either way,
   * while the confirmation dialog shows on its own.
   */
  private  void onDialogAction(View view,String uid){
      if (view.getId() == R.id.tv_dialog_pull_black){
        confirmBlockUser(uid);
        dialog.dismiss();
      }else {
        openChat(uid);
        dialog.dismiss();
      }
  }

  private   void confirmBlockUser(String uid){
    EnsureDialog ensureDialog = new EnsureDialog(context, context.getResources().getString(R.string.forbidden_user));
    ensureDialog.setOnEnsureListener(new EnsureDialog.EnsureListener() {
      @Override
      public void onConfirm() {
        sendBlockRequest(uid);
      }

      @Override
      public void onCancel() {
        ensureDialog.dismiss();
      }
    });
    ensureDialog.show();
  }

  private  void sendBlockRequest(String uid){
    Map map = new HashMap<>();
    // For example, uid "123" becomes the body {"to_uid":"123"}.
    map.put("to_uid",uid);
    String data = JsonUtils.toJson(map);
    RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().doBlack(HttpUtils.requestJson(data)), new RequestCallback() {
      @Override
      public void httpFail(String requestExtra, int code) {
        // A failed request shows a generic toast; the code and extra are not used.
        ToastUtils.showShort("网络请求失败");
      }

      @Override
      public void httpSuccess(String response, int code) {
        ApiResponse apiResponse = JsonUtils.parseString(response, ApiResponse.class);
        // Success needs the status to be exactly "ok"; any other status shows the server's msg,
        // and a body that parses to null shows nothing.
        if (apiResponse != null && "ok".equals(apiResponse.getStatus())){
         ToastUtils.showShort("拉黑成功");
        }else if (apiResponse != null) {
          ToastUtils.showShort(apiResponse.getMsg());
        }
      }
    },0);
  }

}
