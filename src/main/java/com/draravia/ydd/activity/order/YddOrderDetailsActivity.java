/*
 * Shows one order's details and runs the actions that fit its current state: paying, cancelling,
 * refunding, confirming receipt, reordering, arbitration and changing a gift address. init reads
 * the order id, then loadOrderDetail fetches the order, and httpSuccess binds the result into
 * orderDetails, which every button handler reads. Each network call passes one of the REQUEST_
 * codes, and httpSuccess and httpFail branch on that code. Events from other pages, a payment
 * success, or a child activity returning RESULT_OK on request code 1 trigger a fresh load.
 */
package com.draravia.ydd.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.aries.ui.view.radius.RadiusTextView;
import com.mengyuan.android.wxapi.WXPayEntryActivity;
import com.draravia.commlib.base.BaseDataBingdingAdapter;
import com.draravia.commlib.base.DataBingBaseActivity;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.corelib.annotation.ClassAnnotation;
import com.draravia.corelib.annotation.ParaAnnotation;
import com.draravia.fruit.activity.PayResultActivity;
import com.draravia.fruit.bean.SkuBean;
import com.draravia.fruit.eventbus.OrderDetailEventBus;
import com.draravia.fruit.flutter.RefundActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.mine.ObligationOrderActivity;
import com.draravia.ydd.bean.BaseReseponseBean;
import com.draravia.ydd.bean.GoodsPayBean;
import com.draravia.corelib.bean.ApiResponse;
import com.draravia.ydd.bean.PayInfoBean;
import com.draravia.ydd.bean.PublicBean;
import com.draravia.ydd.bean.YddOrderDetailsBean;
import com.draravia.ydd.bean.mine.PayPassWordBean;
import com.draravia.ydd.bean.setting.AddressManagementBean;
import com.draravia.ydd.bean.sms.WXPayBean;
import com.draravia.ydd.databinding.ActivityYddOrderDetailsBinding;
import com.draravia.ydd.evenbus.UpUserEvenBus;

import com.flyco.dialog.widget.NormalDialog;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.util.EmptyChecker;
import app.common.Md5Util;
import app.json.JsonUtils;
import app.toast.CustomToast;
import app.config2.AppApi;
import app.config2.AppConfig;
import app.dialog2.CancelReasonDialog;
import app.dialog2.PayPasswordDialog;
import app.dialog2.PayTypeDialog;
import app.net2.RetrofitClient;
import app.pay.AliPayHelper;
import app.pay.WeChatPayHelper;
import app.floating.PageNavigator;
import app.floating.UserSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each constant tags one kind of network call so its response reaches the right branch in
 * httpSuccess and httpFail; the values must stay distinct.
 */
@ClassAnnotation(required = true)
public class YddOrderDetailsActivity extends DataBingBaseActivity<ActivityYddOrderDetailsBinding>
        implements RequestCallback, AliPayHelper.PayCallback {

    public static final int REQUEST_LOAD_DETAIL = 1;
    public static final int REQUEST_CANCEL_ORDER = 2;
    public static final int REQUEST_FINISH_ORDER = 4;
    public static final int REQUEST_PAY_RESULT = 5;
    public static final int REQUEST_WECHAT_PAY = 6;
    public static final int REQUEST_ALI_PAY = 7;
    public static final int REQUEST_REFUND = 8;

    public static final int REQUEST_VERIFY_PAY_PASSWORD = 9;
    public static final int REQUEST_UPDATE_ADDRESS = 10;

    /**
     * init overwrites this with the "orderId" intent extra before any request is built, so every
     * endpoint here sends that extra's value.
     */
    @ParaAnnotation
    @Keep
    public String mOrderId;

    /**
     * Comes from the "type" intent extra, default 1, and is copied onto each loaded result before
     * binding.
     */
    public int orderType;

    public RecyclerView recyclerView;
    public LoadingLayout loadingLayout;
    public BaseDataBingdingAdapter adapter;
    public RadiusTextView leftActionButton;

    public RadiusTextView mainActionButton;
    public RadiusTextView goodsListButton;
    public RadiusTextView serviceButton;
    /**
     * Stays null until the first detail response parses with status "ok"; each click handler
     * returns early while it is null.
     */
    public YddOrderDetailsBean orderDetails;
    /**
     * Registered with this activity in init; startWechatPay hands it the payment data returned by
     * the server.
     */
    public WeChatPayHelper payHelper;
    /**
     * Used by the password-verification branch of httpSuccess, which dismisses it on success and
     * clears its input on failure.
     */
    public PayPasswordDialog payPasswordDialog;


    public CancelReasonDialog cancelReasonDialog;
    public CountdownView countdownView;// 半小时支付倒计时

    @Override
    public int getLayoutId() {
        return R.layout.activity_ydd_order_details;
    }

    /**
     * Registers for EventBus events at most once, binds the views, sets up the goods list and
     * starts the first detail load with the loading layout spinning.
     */
    @Override
    public void init() {
        initTitleBar("", true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mOrderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getIntExtra("type", 1);
        payHelper = new WeChatPayHelper();
        payHelper.register(this);
        recyclerView = contentBinding.recyclerView;

        leftActionButton = contentBinding.actionButton;
        mainActionButton = contentBinding.primaryButton;
        goodsListButton = contentBinding.secondaryButton;
        serviceButton = contentBinding.logisticsButton;
        countdownView = contentBinding.countdownView;

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The 13 is passed through as given to the adapter along with each row's layout.
        adapter = new BaseDataBingdingAdapter(R.layout.item_order_details, 13);
        recyclerView.setAdapter(adapter);

        loadingLayout = findView(R.id.loading_frame);
        loadingLayout.startLoading();
        loadOrderDetail();
    }

    /**
     * Request code 1 covers the refund, arbitration and evaluation pages launched from the main
     * button; a RESULT_OK from any of them reloads the order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadOrderDetail();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            AddressManagementBean.ResBean.ListBean bean = (AddressManagementBean.ResBean.ListBean) data.getSerializableExtra("addressItme");
            if (bean != null) {
                updateGiftAddress(bean.getAddress(), bean.getUser_name(), bean.getPhone_number());
            }
        } else if (requestCode == 1 && resultCode == 65281 && orderDetails != null) {
            gotoObligation();
        }
    }

    /**
     * Stops the countdown and drops the EventBus registration so events no longer reach a
     * destroyed page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownView.stop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Back always returns RESULT_OK so the calling page can refresh the order's state.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setListeners() {

        backView.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        // Copies the parent order id, not mOrderId, to the clipboard.
        contentBinding.copyText.setOnClickListener(v -> {
            if (orderDetails == null) {
                return;
            }
            CustomToast.showToast(this, "复制成功");
            UserSession.copyToClipboard(orderDetails.getRes().getFatherOrderId());
        });

        contentBinding.deliveryIphoneText.setOnClickListener(v -> {
            if (orderDetails == null) {
                return;
            }
            if (TextUtils.isEmpty(orderDetails.getRes().getDeliverPhone())) {
                CustomToast.showToast(this, "暂无配送员电话");
            } else {
                dialPhone(orderDetails.getRes().getDeliverPhone());
            }
        });

        serviceButton.setOnClickListener(v -> PageNavigator.showLogisticsInfo(this, mOrderId));

        goodsListButton.setOnClickListener(v -> {
            if (orderDetails == null) {
                return;
            }
            gotoObligation();
        });

        // Chooses the action from orderMainType and orderStatus together. For example, type 1 with
        // status 17 opens arbitration with type 0, and type 3 with status 4 opens evaluation. Any
        // pair not listed does nothing.
        mainActionButton.setOnClickListener(v -> {
            if (orderDetails == null) {
                return;
            }
            int orderStatus = orderDetails.getRes().getOrderStatus();
            int orderMainType = orderDetails.getRes().getOrderMainType();
            if (orderMainType == 1) {
                if (orderStatus == 0) {// 取消订单
                    showCancelReasonDialog(this);
                } else if (orderStatus == 1) {// 未接单 - 申请退款
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("orderId", mOrderId);
                        jsonObject.put("reason", "未接单退款");
                        jsonObject.put("refundType", 1);
                        jsonObject.put("applyPreview", 2);
                        jsonObject.put("userId", UserSession.getUidString());
                        jsonObject.put("autoRefund", 2);
                        applyRefund(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (orderStatus == 3) {// 申请退款
                    Bundle bundle = new Bundle();
                    bundle.putString("extras.orderId", mOrderId);
                    // Request code 1 makes a RESULT_OK from the refund page reload this order.
                    jumpActivityForResult(ApplyRefundActivity.class, bundle, 1);
                } else if (orderStatus == 4) {// 再次购买
                    // Reordering uses only the first goods item's SPU id; a null list or a null
                    // first item shows an error toast instead.
                    if (orderDetails.getRes().getGoodsInfo() == null || orderDetails.getRes().getGoodsInfo().get(0) == null) {
                        toastShort("商品信息错误");
                        return;
                    }
                    PageNavigator.openGoodsDetail(this, orderDetails.getRes().getGoodsInfo().get(0).getGoodsSpuId());
                } else if (orderStatus == 10) {// 申请退款
                    Bundle bundle = new Bundle();
                    bundle.putString("extras.orderId", mOrderId);
                    jumpActivityForResult(ApplyRefundActivity.class, bundle, 1);
                } else if (orderStatus == 14) {// 继续发起退款
                    Intent intent = new Intent(this, RefundActivity.class);
                    intent.putExtra("extras.orderId", mOrderId);
                    startActivityForResult(intent, 1);
                } else if (orderStatus == 17) {// 申请仲裁
                    Intent intent = new Intent(this, ArbitrationApplyActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("order_id", mOrderId);
                    startActivityForResult(intent, 1);
                } else if (orderStatus == 19) {// 申请仲裁
                    Intent intent = new Intent(this, ArbitrationApplyActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("order_id", mOrderId);
                    startActivityForResult(intent, 1);
                }
            } else if (orderMainType == 2) {
                if (orderStatus == 1 || orderStatus == 10 || orderStatus == 4) {// 联系客服
                    dialPhone(orderDetails.getRes().getServicePhone());
                }
            } else if (orderMainType == 3) {
                if (orderStatus == 0) {// 取消订单
                    showCancelReasonDialog(this);
                } else if (orderStatus == 3) {// 联系配送员
                    dialPhone(orderDetails.getRes().getDeliverPhone());
                } else if (orderStatus == 4) {// 评价
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mOrderId);
                    jumpActivityForResult(OrderEvaluationActivity.class, bundle, 1);
                }
            }
        });

        // The secondary button acts only on type 1 orders: status 0 pays, status 4 buys again, and
        // statuses 3 and 10 confirm receipt.
        leftActionButton.setOnClickListener(v -> {
            if (orderDetails == null) {
                return;
            }
            int orderStatus = orderDetails.getRes().getOrderStatus();
            if (orderDetails.getRes().getOrderMainType() == 1) {
                if (orderStatus == 0) {// 去支付
                    showPayTypeDialog();
                } else if (orderStatus == 4) {// 再次购买
                    gotoObligation();
                } else if (orderStatus == 10 || orderStatus == 3) {
                    showConfirmReceiptDialog();
                }
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user.
     */
    private void dialPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * A failed detail load replaces the page with an empty state. Any other failed request only
     * shows a toast after the loading dialog closes.
     */
    @Override
    public void httpFail(String message, int requestCode) {
        dismissDialog();
        if (requestCode == REQUEST_LOAD_DETAIL) {
            if (loadingLayout != null) {
                showEmptyView(R.drawable.not_data_icon, loadingLayout, "获取数据失败");
            }
        } else {
            toastShort("网络异常");
        }
    }

    @Override
    public void httpSuccess(String response, int requestCode) {
        if (requestCode == REQUEST_LOAD_DETAIL) {
            if (loadingLayout != null) {
                loadingLayout.stopLoading();
            }
            // Parsing failure, a status other than "ok" or a missing res all end in the same empty
            // state, and orderDetails keeps whatever was parsed.
            orderDetails = JsonUtils.parseString(response, YddOrderDetailsBean.class);
            if (orderDetails == null || !orderDetails.getStatus().equals("ok") || orderDetails.getRes() == null) {
                if (loadingLayout != null) {
                    showEmptyView(R.drawable.not_data_icon, loadingLayout, "获取数据失败");
                }
                return;
            }
            titleView.setText(orderDetails.getRes().getOrderContnetStatus());
            // The intent's type is set on res before binding, so layout bindings that read it see
            // the caller's value.
            orderDetails.getRes().setType(orderType);
            contentBinding.setOrderDetails(orderDetails.getRes());
            adapter.setNewData(orderDetails.getRes().getGoodsInfo());
            // Only status 0 (awaiting payment) shows the countdown. Every other status hides it,
            // so a countdown from an earlier load stays hidden after the order moves on.
            if (orderDetails.getRes().getOrderStatus() == 0) {
                startCountdown(orderDetails.getRes().getCreatTime());
            } else if (orderDetails.getRes().getOrderStatus() == 3) {
                countdownView.setVisibility(View.GONE);
            } else {
                countdownView.setVisibility(View.GONE);
            }
        } else if (requestCode == REQUEST_CANCEL_ORDER) {
            PublicBean bean = JsonUtils.parseString(response, PublicBean.class);
            if (bean == null || !bean.getStatus().equals("ok")) {
                if (bean != null) {
                    toastShort(bean.getMsg());
                }
                return;
            }
            toastShort("取消成功");
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_FINISH_ORDER) {
            PublicBean bean = JsonUtils.parseString(response, PublicBean.class);
            if (bean == null || !bean.getStatus().equals("ok")) {
                if (bean != null) {
                    toastShort(bean.getMsg());
                }
                return;
            }
            toastShort("收货成功");
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_PAY_RESULT) {
            handlePayResult(response);
        } else if (requestCode == REQUEST_ALI_PAY) {
            dismissDialog();
            GoodsPayBean payBean = JsonUtils.parseString(response, GoodsPayBean.class);
            if (payBean != null && payBean.getStatus().equals("ok")) {
                // The Alipay SDK string is taken from the response, and the outcome comes back
                // through onPayResult because this activity is passed as the callback.
                new AliPayHelper().pay(this, payBean.getRes().getApp_ali().getAlipaystr(), this);
            }
        } else if (requestCode == REQUEST_WECHAT_PAY) {
            dismissDialog();
            GoodsPayBean bean = JsonUtils.parseString(response, GoodsPayBean.class);
            if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null) {
                startWechatPay(bean.getRes().getApp_wechat());
            } else {
                CustomToast.showToast(this, "支付失败");
            }
        } else if (requestCode == REQUEST_REFUND) {
            dismissDialog();
            BaseReseponseBean bean = JsonUtils.parseString(response, BaseReseponseBean.class);
            // The page finishes before the toast is shown; the toast is built with the activity as
            // context and still appears after finish.
            if (bean != null && "ok".equals(bean.getStatus())) {
                setResult(RESULT_OK);
                finish();
                CustomToast.showToast(this, "退款成功");
            } else {
                CustomToast.showToast(this, bean != null ? bean.getMsg() : "未知错误");
            }
        } else if (requestCode == REQUEST_VERIFY_PAY_PASSWORD) {
            dismissDialog();
            PayPassWordBean bean = JsonUtils.parseString(response, PayPassWordBean.class);
            if (bean != null && "ok".equals(bean.getStatus())) {
                // After the password is verified, the payment is submitted with pay_type 4, and
                // the reply is handled by handlePayResult through REQUEST_PAY_RESULT.
                String params = buildPayParams(orderDetails.getRes().getFatherOrderId(), 4, bean.getRes().getPay_key());
                payPasswordDialog.dismiss();
                startPay(params, REQUEST_PAY_RESULT);
            } else {
                payPasswordDialog.clearPassword();
                CustomToast.showToast(this, bean != null ? bean.getMsg() : "未知错误");
            }
        } else if (requestCode == REQUEST_UPDATE_ADDRESS) {
            ApiResponse bean = JsonUtils.parseString(response, ApiResponse.class);
            if (bean != null && bean.getStatus().equals("ok")) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Posts the order number as JSON to order/getOrderDetail. Every reload goes through here,
     * including those after payment success and EventBus events.
     */
    private void loadOrderDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNumber", mOrderId);
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).postDynamicUrl1(AppConfig.baseUrl + "order/getOrderDetail", RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), this, REQUEST_LOAD_DETAIL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String text) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The cancel endpoint takes the id as unionOrderId together with the reason text from
            // the dialog.
            jsonObject.put("unionOrderId", mOrderId);
            jsonObject.put("reason", text);
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).postDynamicUrl1(AppConfig.baseUrl + "order/orderOff", RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), this, REQUEST_CANCEL_ORDER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认收货
     */
    private void finishOrder(String orderNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNumber", orderNumber);
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).postDynamicUrl1(AppConfig.baseUrl + "order/finishOrder", RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), this, REQUEST_FINISH_ORDER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The static callback on WXPayEntryActivity is set before payHelper.pay, so it is already in
     * place when the WeChat result comes back through that activity.
     */
    private void startWechatPay(WXPayBean.ResBean app_wechat) {
        WXPayEntryActivity.setPayCallback((success, message) -> {
            if (success) {
                onPaySuccess();
            } else {
                toastShort("支付失败");
            }
        });
        payHelper.pay(app_wechat);
    }

    // 下单后半小时内的支付倒计时
    private void startCountdown(long createTime) {
        // createTime is in seconds and the deadline is 30 minutes later in milliseconds. For
        // example, createTime 1000 gives 1,000,000 + 1,800,000 = 2,800,000 ms; if now is 2,000,000
        // ms, the countdown starts at 800,000 ms, which is 13 min 20 s.
        long endTime = createTime * 1000 + 30 * 60 * 1000;
        long nowTime;
        try {
            nowTime = new Date().getTime();
            // Once the deadline has passed the view is shown without being started, so it displays
            // whatever it last held.
            if (endTime < nowTime) { // 当前时间大于结束时间，直接显示
                countdownView.setVisibility(View.VISIBLE);
            } else {
                long secondLeft = endTime - nowTime;
                countdownView.start(secondLeft);
                countdownView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
        }
    }

    /**
     * The password is MD5-hashed before sending, and pass_noneed is passed through unchanged; the
     * reply goes to REQUEST_VERIFY_PAY_PASSWORD.
     */
    private void submitPayPassword(String password, int passNoNeed) {
        showLoadingDialog("请求中...");
        Map<String, Object> paras = new HashMap<>();
        paras.put("pwd", Md5Util.md5(password));
        paras.put("pass_noneed", passNoNeed);
        String json = JsonUtils.toJson(paras);
        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).verifyPayPassword(RetrofitClient.getInstance().buildJsonRequest(json)), this, REQUEST_VERIFY_PAY_PASSWORD);
    }

    /**
     * The dialog's choice maps to a different server pay_type. Choice 2 sends pay_type 3 and is
     * handled as WeChat, while choice 3 sends pay_type 2 and is handled as Alipay. Other choices
     * do nothing.
     */
    private void showPayTypeDialog() {
        new PayTypeDialog(orderDetails.getRes().getFatherOrderId(), this, payType -> {
            if (payType == 2) {
                String params = buildPayParams(orderDetails.getRes().getFatherOrderId(), 3, "");
                startPay(params, REQUEST_WECHAT_PAY);
            } else if (payType == 3) {
                String params = buildPayParams(orderDetails.getRes().getFatherOrderId(), 2, "");
                startPay(params, REQUEST_ALI_PAY);
            }
        }, orderDetails.getRes().getAddress()).show();
    }

    /**
     * Shows a blocking loading dialog that the matching httpSuccess branch or httpFail dismisses;
     * requestCode decides which branch reads the server's payment data.
     */
    private void startPay(String params, int requestCode) {
        showLoadingDialog("正在支付中");
        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).beginGoodsPay(RetrofitClient.getInstance().buildJsonRequest(params)), this, requestCode);
    }

    /**
     * Builds the payment body from the order id and pay type plus the constants soft_id 0 and os
     * 1; the key order in the JSON follows HashMap iteration.
     */
    private String buildPayParams(String orderId, int payType, String payKey) {
        Map<String, Object> paras = new HashMap<>();
        paras.put("union_order_id", orderId);
        paras.put("soft_id", 0);
        paras.put("pay_type", payType);
        paras.put("os", 1);
        return JsonUtils.toJson(paras);
    }


    /**
     * Shared by the WeChat, Alipay and password routes. It opens the result page marked
     * successful, reloads this order so it shows its paid state, and posts UpUserEvenBus for
     * subscribers.
     */
    private void onPaySuccess() {
        Intent successIntent = new Intent(this, PayResultActivity.class);
        successIntent.putExtra("is_suc", true);
        startActivity(successIntent);
        loadOrderDetail();
        EventBus.getDefault().post(new UpUserEvenBus());
    }

    /**
     * Alipay callback; an empty error message falls back to a generic failure toast.
     */
    @Override
    public void onPayResult(boolean success, String errMsg) {
        if (success) {
            onPaySuccess();
        } else {
            CustomToast.showToast(this, EmptyChecker.isEmpty(errMsg) ? "支付失败" : errMsg);
        }
    }

    private void handlePayResult(String response) {
        dismissDialog();
        PayInfoBean bean = JsonUtils.parseString(response, PayInfoBean.class);
        if (bean != null && "ok".equals(bean.getStatus())) {
            // Both outcomes are posted to the UI thread with runOnUiThread, so they run correctly
            // whichever thread delivers the response.
            runOnUiThread(this::onPaySuccess);
        } else {
            runOnUiThread(() -> CustomToast.showToast(this, bean != null ? bean.getMsg() : "未知错误"));
        }
    }

    private void applyRefund(String params) {
        showLoadingDialog("操作中...");
        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).postDynamicUrl1(AppConfig.baseUrl + "refund/v2/apply", RetrofitClient.getInstance().buildJsonRequest(params)), this, REQUEST_REFUND);
    }

    /**
     * The dialog reference is kept in a field so the reason callback can dismiss it before
     * cancelOrder sends the request.
     */
    private void showCancelReasonDialog(Activity context) {
        cancelReasonDialog = new CancelReasonDialog(context, reason -> {
            cancelReasonDialog.dismiss();
            cancelOrder(reason);
        });
        cancelReasonDialog.show();
    }

    /**
     * Copies each goods item's SPU id, SKU id and quantity into a SkuBean list and opens checkout
     * with it. Callers must make sure orderDetails and its goods list are non-null.
     */
    private void gotoObligation() {
        ArrayList<SkuBean> skuList = new ArrayList<>();
        for (YddOrderDetailsBean.ResBean.GoodsInfoBean item : orderDetails.getRes().getGoodsInfo()) {
            SkuBean skuBean = new SkuBean();
            skuBean.setSpuId(item.getGoodsSpuId());
            skuBean.setSkuId(item.getGoodsSkuId());
            skuBean.setSkuAmount(item.getGoodsNum());
            skuList.add(skuBean);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("extras.skuList", skuList);
        jumpActivity(ObligationOrderActivity.class, bundle);
    }

    /**
     * Any OrderDetailEventBus post from elsewhere in the app reloads this order.
     */
    @Subscribe
    public void onEvent(OrderDetailEventBus event) {
        loadOrderDetail();
    }

    /**
     * Builds a two-button dialog where the first button only closes it and the second closes it
     * and confirms receipt.
     */
    private void showConfirmReceiptDialog() {
        NormalDialog receiptDialog = new NormalDialog(this);
        receiptDialog.widthScale(0.8f);
        receiptDialog.titleTextColor(Color.parseColor("#000000"));
        receiptDialog.setCanceledOnTouchOutside(true);

        receiptDialog.content("是否确认收货？");
        receiptDialog.contentTextColor(Color.parseColor("#000000"));

        receiptDialog.contentTextSize(14f);
        receiptDialog.btnTextSize(16f);
        receiptDialog.dividerColor(Color.parseColor("#00000000"));
        receiptDialog.cornerRadius(10f);

        receiptDialog.setCanceledOnTouchOutside(true);
        receiptDialog.contentGravity(Gravity.CENTER);
        receiptDialog.btnText(new String[]{"取消", "确定"});
        receiptDialog.btnNum(2);
        receiptDialog.btnTextColor(new int[]{Color.parseColor("#498eec"), Color.parseColor("#f93b3b")});

        receiptDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{
                receiptDialog::dismiss,
                () -> {
                    receiptDialog.dismiss();
                    // Confirmation sends the parent order id as orderNumber, while the detail load
                    // sends mOrderId.
                    finishOrder(orderDetails.getRes().getFatherOrderId());
                }
        });
        receiptDialog.show();
    }

    /**
     * Sends the picked address, name and phone for this order as unionOrderId; the reply goes to
     * REQUEST_UPDATE_ADDRESS.
     */
    private void updateGiftAddress(String address, String userName, String phoneNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("unionOrderId", mOrderId);
            jsonObject.put("address", address);
            jsonObject.put("receiveName", userName);
            jsonObject.put("phoneNumber", phoneNumber);
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).postDynamicUrl1(AppConfig.baseUrl + "order/updateGiftOrderAddress", RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), this, REQUEST_UPDATE_ADDRESS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
