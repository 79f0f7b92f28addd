/*
 * Shows a bottom sheet summarizing a finished game order, with game icon, name, start time, price
 * and optional service duration, and two buttons. Confirming sets confirmed, posts orderId to the
 * game/order/finish endpoint and dismisses; closing or cancelling just dismisses. The dismiss
 * listener then calls onConfirmed or onCancelled on the listener, which only the second
 * constructor supplies.
 */
package app.ui.dialog3;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.corelib.bean.BaseResponse;
import com.draravia.fruit.bean.LimitStateOrderBean;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.config2.AppConfig;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.util.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**********************************************
 * 订单确认对话框（服务完成后用来弹出订单确认）
 */
public class OrderConfirmDialog extends BaseDialog<OrderConfirmDialog> {

    /**
     * Display values are shown as given; gameName and gameTime are fixed at construction.
     */
    public final String gameTime, gameName;
    public int gameIconRes;
    public String price;
    public Long gameId;
    public String serviceTime;
    public String orderId;

    /**
     * Null unless the listener constructor was used.
     */
    public OrderConfirmListener listener;

    /**
     * 0 until the confirm button is tapped, then 1; read by the dismiss listener to pick the
     * callback.
     */
    public int confirmed = 0;
    public ImageView gameIcon;
    public View confirmButton, closeButton;

    /**
     * 构造函数.
     *
     * @param context  上下文.
     * @param gameType 游戏类型
     * @param gameName 游戏名称
     * @param price    价格
     * @param gameTime gameTime
     * @param orderId  订单ID
     */
    public OrderConfirmDialog(
            Context context, int gameType,
            String gameName, String price, String gameTime, String orderId) {
        // This form stores orderId and price but no service time, gameId or listener. Dismissal
        // informs no one.
        super(context);
        // The icon resource comes from the game type rather than being passed in.
        this.gameIconRes = OrderInfoUtils.getGameIcon(gameType);
        this.gameName = gameName;
        this.gameTime = gameTime;
        this.orderId = orderId;
        this.price = price;
    }

    /**
     * 构造函数.
     *
     * @param context     上下文.
     * @param gameId      游戏ID
     * @param gameType        游戏类型
     * @param gameName    游戏名称
     * @param gameTime    开始时间
     * @param price       价格
     * @param listener listener.
     */
    public OrderConfirmDialog(
            Context context, Long gameId, int gameType, String gameName,
            String gameTime, String price, String serviceTime, OrderConfirmListener listener) {
        super(context);
        this.gameId = gameId;
        this.gameIconRes = OrderInfoUtils.getGameIcon(gameType);
        this.gameName = gameName;
        this.gameTime = gameTime;
        this.price = price;
        this.serviceTime = serviceTime;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        mLlTop.setGravity(Gravity.BOTTOM);
        mLlControlHeight.setGravity(Gravity.BOTTOM);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        View contentView = View.inflate(mContext, R.layout.dialog_game_order_confirm, null);
        gameIcon = contentView.findViewById(R.id.iv_game_icon);
        TextView gameName = contentView.findViewById(R.id.tv_game_name);
        TextView gameTime = contentView.findViewById(R.id.tv_game_time);
        TextView gamePrice = contentView.findViewById(R.id.tv_game_fee);
        TextView gameLong = contentView.findViewById(R.id.tv_game_long);
        confirmButton = contentView.findViewById(com.mengyuan.android.R.id.btn_ok);
        closeButton = contentView.findViewById(R.id.btn_close);
        // The icon load is posted to the main thread, with the default image drawable passed for
        // both fallback slots.
        YddApp.postOnMainThread(() -> ImageLoader.loadResource(
                gameIconRes, gameIcon, R.drawable.ic_default_image, R.drawable.ic_default_image));
        gameName.setText(this.gameName);
        gameTime.setText(this.gameTime);
        gamePrice.setText(price);
        // An empty or null service time hides the duration row, as with the orderId constructor,
        // which never sets it.
        if (TextUtils.isEmpty(serviceTime)) {
            gameLong.setVisibility(View.GONE);
        } else {
            gameLong.setText(serviceTime);
            gameLong.setVisibility(View.VISIBLE);
        }

        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        // Back and outside touches both dismiss, which counts as cancelling since confirmed stays
        // 0.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The finish request is only enqueued; dismiss runs immediately and the toast arrives
        // later from the response.
        confirmButton.setOnClickListener(v -> {
            confirmed = 1;
            finishOrder();
            dismiss();
        });
        closeButton.setOnClickListener(v -> {
            dismiss();
        });
        setOnDismissListener(dialog -> {
            // Dismissal is silent when no listener was given, as in showDemo.
            if (OrderConfirmDialog.this.listener == null) {
                return;
            }
            // Inform the listener: confirm/cancel
            if (confirmed == 1) {
                OrderConfirmDialog.this.listener.onConfirmed();
            } else {
                OrderConfirmDialog.this.listener.onCancelled();
            }
        });
    }

    /**
     * 确认完成
     */
    private void finishOrder() {
        //post请求
        Map<String, String> data = new HashMap<>();
        // The body is a JSON object with a single orderId key.
        data.put("orderId", orderId);
        String dataJson = JsonUtils.toJson(data);
        // The URL is AppConfig.baseUrl plus the finish path; responses come through the callback
        // below.
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl28(
                AppConfig.baseUrl + "game/order/finish", HttpUtils.requestJson(dataJson)), new RequestCallback() {

            @Override
            public void httpSuccess(String json, int code) {
                BaseResponse result = JsonUtils.parseString(json, BaseResponse.class);
                // A null parse shows a fixed failure text, a non-ok status shows the server msg,
                // and ok shows a success toast.
                if (result == null || !"ok".equals(result.getStatus())) {
                    ToastUtil.toastLongMessage(result == null ? "订单信息获取失败" : result.getMsg());
                } else {
                    ToastUtil.toastLongMessage("确认成功");
                }
            }

            @Override
            public void httpFail(String errorMsg, int errorCode) {
                // Shows errorMsg as given, with no fallback text.
                ToastUtil.toastLongMessage(errorMsg);

            }
        });
    }

    /**
     * 显示确认框
     *
     * @param context
     */
    public static void show12(Context context, LimitStateOrderBean.ResBean order) {
        // Uses the orderId constructor. The name comes from the game type, and the price is shown
        // as the fee.
        new OrderConfirmDialog(
                context, order.getGameType(), OrderInfoUtils.getGameName(order.getGameType()), order.getPrice(),
                order.getServiceStartTime(), order.getId()).show();
    }

    public static void showDemo(Context context) {
        // Opens the listener form with fixed sample values and no listener.
        new OrderConfirmDialog(context, 1L, 1, "五子棋", "12:00", "10", "服务2小时", null).show();

    }
}
