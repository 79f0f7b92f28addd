package app.ui.dialog3;

/**
 * 订单确认相关的事件监听器
 */
public interface OrderConfirmListener {

    /**
     * OrderConfirmDialog calls exactly one of these per dismissal, chosen by whether confirm was
     * tapped.
     */
    void onConfirmed(); // 确认订单

    void onCancelled(); // 界面被关闭，订单未确认
}
