/*
 * Shows one page at a time of the orders that match one order status and one main type, 16 orders
 * per page, and turns taps on each row's action views into payment, cancellation, receipt
 * confirmation, address selection, reordering or opening the order details. Every network call is
 * queued through RequestHelper with one of the REQUEST_ codes, and httpSuccess branches on that
 * code, so the code given when queueing decides how the response is parsed. Payment runs in two
 * steps: requestPay asks the server to start a payment, then the WeChat or Alipay helper is
 * started with the returned data, and success reaches navigateToPayResult. The row tapped last is
 * kept in _orderBean and the gift order being addressed in unionOrderId, so later dialog
 * callbacks, responses and activity results read those fields, not the row position. Refresh,
 * load-more, visibility, login events and activity results all share pageNum; setting it to 1
 * makes the next list response replace the list instead of appending to it.
 */
package com.draravia.ydd.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mengyuan.android.wxapi.WXPayEntryActivity;
import com.draravia.commlib.base.BaseDataBingdingAdapter;
import com.draravia.commlib.base.DataBingBaseFragment;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.fruit.activity.PayResultActivity;
import com.draravia.fruit.bean.SkuBean;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.mine.ObligationOrderActivity;
import com.draravia.ydd.activity.order.YddOrderDetailsActivity;
import com.draravia.ydd.activity.setting.AddressManagementActivity;
import com.draravia.ydd.bean.GoodsPayBean;
import com.draravia.corelib.bean.ApiResponse;
import com.draravia.ydd.bean.PayInfoBean;
import com.draravia.ydd.bean.PublicBean;
import com.draravia.ydd.bean.YddOrderBean;
import com.draravia.ydd.bean.mine.PayPassWordBean;
import com.draravia.ydd.bean.setting.AddressManagementBean;
import com.draravia.ydd.bean.sms.WXPayBean;
import com.draravia.ydd.databinding.FragmentYddOrderBinding;
import com.draravia.ydd.evenbus.BuySuccessEventBus;
import com.draravia.ydd.evenbus.LoginEventBus;
import com.draravia.ydd.evenbus.UpUserEvenBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.toast.CustomToast;
import app.util.EmptyChecker;
import app.common.Md5Util;
import app.config2.AppApi;
import app.config2.AppConfig;
import app.dialog2.CancelReasonDialog;
import app.dialog2.PayPasswordDialog;
import app.dialog2.PayTypeDialog;
import app.net2.RetrofitClient;
import app.pay.AliPayHelper;
import app.pay.WeChatPayHelper;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives HTTP results through RequestCallback and Alipay results through
 * AliPayHelper.PayCallback, so both kinds of callback land on this fragment instance.
 */
public class YddOrderFragment extends DataBingBaseFragment<FragmentYddOrderBinding> implements RequestCallback, AliPayHelper.PayCallback {

    /**
     * These codes tag each queued call so httpSuccess can choose the parser. REQUEST_ORDER_LIST is
     * also the request code used to open the details screen, so a RESULT_OK return from that
     * screen reloads page 1.
     */
    public static final int REQUEST_ORDER_LIST = 0X01;          //获取订单列表
    public static final int REQUEST_CANCEL_ORDER = 0X03;          //取消订单
    public static final int REQUEST_FINISH_ORDER = 0X04;          //完成订单
    public static final int REQUEST_BALANCE_PAY = 0X05;          //余额支付
    public static final int REQUEST_WECHAT_PAY = 0X06;          //微信支付
    public static final int REQUEST_ALIPAY_PAY = 0X07;          //支付宝支付
    public static final int REQUEST_PAY_PASSWORD = 0X09;          //校验密码
    public static final int REQUEST_UPDATE_ADDRESS = 0X0A;          //设置收货地址

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BaseDataBingdingAdapter adapter;
    public LoadingLayout loadingLayout;
    public WeChatPayHelper wxPayHelper;//微信支付

    /**
     * Set in onCreate from the "position" argument and sent as orderStatus with every list
     * request.
     */
    public int orderStatus = 0;//订单状态
    /**
     * Set in onCreate from arguments and sent with the list request; the row actions test each
     * row's own main type, not this field.
     */
    public int orderMainType = 1;//订单主类型
    public PayTypeDialog confirmDialog;//支付
    /**
     * Set on each child click and read later by the pay dialog callback and by the password
     * response, so tapping another row in between changes which order those steps use.
     */
    public YddOrderBean.ResBean.ListBean _orderBean;
    /**
     * Dismissed when the password is verified and cleared when it is rejected, both in the
     * REQUEST_PAY_PASSWORD branch of httpSuccess.
     */
    public PayPasswordDialog payPasswordDialog;
    /**
     * Written when a main-type-2 row with status 18 opens the address picker, and read by
     * updateGiftOrderAddress once the picker returns.
     */
    public String unionOrderId;
    public CancelReasonDialog cancelReasonDialog;//取消订单弹出框
    /**
     * The next page to request, starting at 1; updateOrderList advances it only after a full page
     * of 16 arrives.
     */
    public int pageNum = 1;

    /**
     * Supplies the layout the base class inflates for the FragmentYddOrderBinding binding.
     */
    @Override
    public int getLayoutId() {
        timber.log.Timber.d("DataTaskListenerImpl---%s", "setContentView");
        return R.layout.fragment_ydd_order;
    }

    @Override
    public void init() {
        // EventBus rejects a second registration of the same subscriber, so this check keeps a
        // repeated init from throwing; onDestroy undoes the registration.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)){
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // The WeChat helper is registered with the host activity here, before startWxPay can use
        // it.
        wxPayHelper = new WeChatPayHelper();
        wxPayHelper.register(getActivity());
        loadingLayout = (LoadingLayout) findView(R.id.loading_frame);
        refreshLayout = (SmartRefreshLayout) findView(R.id.fragment_order_refreshLayout);
        recyclerView = (RecyclerView) findView(R.id.fragment_order_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //21为列表项绑定变量的BR id
        adapter = new BaseDataBingdingAdapter<YddOrderBean.ResBean.ListBean, com.draravia.ydd.databinding.AdapterYddOrderBinding>(R.layout.adapter_ydd_order, 21);
        recyclerView.setAdapter(adapter);
        // The loading view stays up until the first list response stops it or replaces it with the
        // empty or failed view.
        loadingLayout.startLoading();
        // Pull-to-refresh turns off load-more while reloading and restarts at page 1; httpSuccess
        // turns load-more back on when page 1 succeeds or fails.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            YddOrderFragment.this.refreshLayout.setEnableLoadMore(false);
            pageNum = 1;
            requestOrderList();
        });
        // Load-more asks for the current pageNum, which updateOrderList has already moved past the
        // last full page.
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> requestOrderList());
        //单独绑定控件添加点击事件
        adapter.addSelectedIds(R.id.adapter_ydd_order_type_tv, R.id.adapter_ydd_order_type1_tv, R.id.adapter_ydd_order_type2_tv);
        // A tap on the row body opens the details screen with REQUEST_ORDER_LIST as the request
        // code, so onActivityResult reloads the list when that screen returns RESULT_OK.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            YddOrderBean.ResBean.ListBean bean = (YddOrderBean.ResBean.ListBean) this.adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", bean.getOrderId());
            bundle.putInt("type", bean.getReceiveType());
            jumpActivityForResult(YddOrderDetailsActivity.class, bundle, REQUEST_ORDER_LIST);
        });
        // Handles the three action views registered above; what each one does depends on the row's
        // orderMainType and orderStatus. The row is stored in _orderBean first because dialog
        // callbacks and later responses read it from there.
        adapter.setOnItemChildClickListener((clickedAdapter, view, position) -> {
            _orderBean = (YddOrderBean.ResBean.ListBean) adapter.getData().get(position);
            int orderStatusA = _orderBean.getOrderStatus();
            if (view.getId() == R.id.adapter_ydd_order_type_tv) {//操作1
                // For main types 1 and 3 the first action pays when the status is 0 and opens the
                // details otherwise; a type-3 row with status 5, for example, goes to the details
                // screen.
                if (_orderBean.getOrderMainType() == 1 || _orderBean.getOrderMainType() == 3) {
                    switch (orderStatusA) {
                        case 0://待支付
                            confirmDialog = new PayTypeDialog(_orderBean.getOrderId(), getActivity(), type -> {
                                // The dialog's choice is mapped to a different pay_type: dialog
                                // choice 2 sends pay_type 3 for WeChat, and choice 3 sends
                                // pay_type 2 for Alipay. Any other choice sends nothing.
                                if (type == 2) {
                                    //微信支付
                                    String params = buildPayParams(_orderBean.getOrderId(), 3, "");
                                    requestPay(params, REQUEST_WECHAT_PAY);
                                } else if (type == 3) {
                                    //支付宝
                                    String params = buildPayParams(_orderBean.getOrderId(), 2, "");
                                    requestPay(params, REQUEST_ALIPAY_PAY);
                                }
                            }, _orderBean.getAddress());
                            confirmDialog.show();
                            break;
                        default:
                            //跳转到订单详情
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", _orderBean.getOrderId());
                            bundle.putInt("type", _orderBean.getReceiveType());
                            jumpActivityForResult(YddOrderDetailsActivity.class, bundle, REQUEST_ORDER_LIST);
                            break;
                    }
                }
                //填写地址的操作
                else if (_orderBean.getOrderMainType() == 2) {
                    switch (orderStatusA) {
                        case 18://填写地址
                            unionOrderId = _orderBean.getOrderId();
                            Bundle mBundle = new Bundle();
                            // The picker result comes back in onActivityResult under request code
                            // 2, with the chosen address in the "addressItme" extra.
                            mBundle.putLong("extras.storeId", 0L);
                            mBundle.putBoolean("isSelectAddress", true);
                            YddOrderFragment.this.jumpActivityForResult(AddressManagementActivity.class, mBundle, 2);//选着地址
                            break;
                        default:
                            //跳转到订单详情
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", _orderBean.getOrderId());
                            bundle.putInt("type", _orderBean.getReceiveType());
                            jumpActivityForResult(YddOrderDetailsActivity.class, bundle, REQUEST_ORDER_LIST);
                            break;
                    }
                }
            } else if (view.getId() == R.id.adapter_ydd_order_type1_tv) {//操作2
                // The second action depends only on the status: 1 opens the details, 0 asks for a
                // cancel reason, 3 or 10 asks to confirm receipt, 4 reorders the row's items, and
                // any other status opens the details.
                switch (orderStatusA) {
                    case 1:
                        //跳转到订单详情
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", _orderBean.getOrderId());
                        bundle.putInt("type", _orderBean.getReceiveType());
                        jumpActivityForResult(YddOrderDetailsActivity.class, bundle, REQUEST_ORDER_LIST);
                        break;
                    case 0://未支付
                        //取消弹框
                        showCancelReasonDialog(_orderBean.getOrderId());
                        break;
                    case 10:
                    case 3:
                        //确认收货弹框
                        showConfirmReceiptDialog(_orderBean.getOrderId());
                        break;
                    case 4:
                        openObligationOrder(_orderBean);
                        break;
                    default:
                        //跳转到订单详情
                        Bundle mBundle = new Bundle();
                        mBundle.putString("orderId", _orderBean.getOrderId());
                        mBundle.putInt("type", _orderBean.getReceiveType());
                        jumpActivityForResult(YddOrderDetailsActivity.class, mBundle, REQUEST_ORDER_LIST);
                        break;
                }
            } else if (view.getId() == R.id.adapter_ydd_order_type2_tv) {//操作3
                // The third action always reorders the row's items, whatever the status.
                openObligationOrder(_orderBean);
            }
        });
        // Loads the first page; the response is handled under REQUEST_ORDER_LIST.
        requestOrderList();
    }

    /**用订单中的商品打开ObligationOrderActivity*/
    private void openObligationOrder(YddOrderBean.ResBean.ListBean _orderBean) {
        // Copies each detail line's spu id, sku id and quantity into a SkuBean, so an order with
        // no detail lines opens the screen with an empty list.
        List<SkuBean> skuList = new ArrayList<>();
        for (YddOrderBean.ResBean.ListBean.DetailBean item : _orderBean.getDetailList()) {
            SkuBean bean = new SkuBean();
            bean.setSpuId(item.getGoodsSpuId());
            bean.setSkuId(item.getGoodsSkuId());
            bean.setSkuAmount(item.getGoodsSkuNumber());
            skuList.add(bean);
        }
        Bundle bundle = new Bundle();
        // ArrayList implements Serializable, so this cast succeeds and the whole list travels in
        // the bundle under "extras.skuList".
        bundle.putSerializable("extras.skuList", (Serializable) skuList);
        jumpActivity(ObligationOrderActivity.class, bundle);
    }

    /**
     * @param unionOrderId u联合订单号
     * @param paytype      2为支付宝支付3为微信支付4为余额支付
     * @param pwd
     */
    private String buildPayParams(String unionOrderId, int paytype, String pwd) {
        // Builds the beginGoodsPay body from four keys: union_order_id, soft_id fixed at 0,
        // pay_type, and os fixed at 1. For example ("A1", 3, "") gives
        // {"union_order_id":"A1","soft_id":0,"pay_type":3,"os":1}, though HashMap does not fix the
        // key order.
        Map<String, Object> map = new HashMap<>();
        map.put("union_order_id", unionOrderId);
        map.put("soft_id", 0);
        map.put("pay_type", paytype);
        map.put("os", 1);
        return JsonUtils.toJson(map);
    }

    /**
     * @param pass     支付密码
     * @param passNOne
     */
    private void requestPayWithPassword(String pass, int passNOne) {
        // The loading dialog opened here is closed in the REQUEST_PAY_PASSWORD branch; if the
        // check succeeds, that branch queues a balance payment with pay_type 4 for _orderBean.
        showLoadingDialog("请求中...");
        Map<String, Object> map = new HashMap<>();
        // The password is sent as its MD5 digest, not in plain form, while pass_noneed is passed
        // through unchanged.
        map.put("pwd", Md5Util.md5(pass));
        map.put("pass_noneed", passNOne);
        String param = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).verifyPayPassword(RetrofitClient.getInstance().buildJsonRequest(param)), this, REQUEST_PAY_PASSWORD);
    }

    /**
     * @param address     收货地址
     * @param name        收货人
     * @param phonenumber 收货电话
     */
    private void updateGiftOrderAddress(String address, String name, String phonenumber) {
        // Posts the picked address for the gift order in unionOrderId; if the server answers "ok",
        // httpSuccess refreshes the list, and any other answer is ignored.
        JSONObject params = new JSONObject();
        try {
            params.put("unionOrderId", unionOrderId);
            params.put("address", address);
            params.put("receiveName", name);
            params.put("phoneNumber", phonenumber);
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).postDynamicUrl1(AppConfig.baseUrl + "order/updateGiftOrderAddress", RetrofitClient.getInstance().buildJsonRequest(params.toString())), this, REQUEST_UPDATE_ADDRESS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消订单
     */
    private void showCancelReasonDialog(String orderId) {
        // The listener closes the dialog before cancelling; the order id is captured when the
        // dialog opens, not read from _orderBean later.
        cancelReasonDialog = new CancelReasonDialog(getActivity(), cancelReason -> {
            cancelReasonDialog.dismiss();
            cancelOrder(orderId, cancelReason);
        });
        cancelReasonDialog.show();
    }

    private void finishOrder(String orderNumber) {
        // Sends the id under the key orderNumber; no loading dialog is opened, so the
        // REQUEST_FINISH_ORDER branch has none to close.
        JSONObject params = new JSONObject();
        try {
            params.put("orderNumber", orderNumber);
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).postDynamicUrl1(AppConfig.baseUrl + "order/finishOrder", RetrofitClient.getInstance().buildJsonRequest(params.toString())), this, REQUEST_FINISH_ORDER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestPay(String param, int requestCode) {
        // The requestCode decides which httpSuccess branch parses the reply (WeChat, Alipay or
        // balance), and each of those branches closes the loading dialog opened here.
        showLoadingDialog("正在支付中");
        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).beginGoodsPay(RetrofitClient.getInstance().buildJsonRequest(param)), this, requestCode);
    }

    private void startWxPay(WXPayBean.ResBean wXPayBean) {
        // The result callback is set on WXPayEntryActivity before paying: success leads to
        // navigateToPayResult, failure shows a toast.
        WXPayEntryActivity.setPayCallback((success, format) -> {
            if (success) {
                navigateToPayResult();
            } else {
                CustomToast.showToast(getActivity(), "支付失败");
            }
        });
        wxPayHelper.pay(wXPayBean);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String orderId, String cancelReason) {
        // The order id is sent as unionOrderId together with the chosen reason; the loading dialog
        // opens only after the body is built.
        JSONObject params = new JSONObject();
        try {
            params.put("unionOrderId", orderId);
            params.put("reason", cancelReason);
            showLoadingDialog("加载中...");
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).postDynamicUrl1(AppConfig.baseUrl + "order/orderOff", RetrofitClient.getInstance().buildJsonRequest(params.toString())), this, REQUEST_CANCEL_ORDER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * view可见的时候回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The getView check skips calls made before the view exists, because init does the first
        // load; after that, each time the page becomes visible the list reloads from page 1.
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null && isVisibleToUser) {
            pageNum = 1;
            requestOrderList();
        }
    }

    private void navigateToPayResult() {
        //支付成功
        Intent intent = new Intent(getActivity(), PayResultActivity.class);
        intent.putExtra("is_suc", true);
        startActivity(intent);
        refreshLayout.autoRefresh();
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpUserEvenBus());
    }

    /**
     * 支付宝支付回调
     */
    @Override
    public void onPayResult(boolean success, String from) {
        // An Alipay failure shows the text in from, or a default failure message when from is
        // empty.
        if (success) {
            navigateToPayResult();
        } else {
            CustomToast.showToast(getActivity(), EmptyChecker.isEmpty(from) ? "支付失败" : from);
        }
    }

    /**获取订单列表*/
    private void requestOrderList() {
        // Example body for page 2 with status 1 and main type 1:
        // {"type":0,"pageNum":2,"pageSize":16,"orderStatus":1,"orderMainType":1}. The page size of
        // 16 must match the threshold used in updateOrderList.
        JSONObject param = new JSONObject();
        try {
            param.put("type", 0);
            param.put("pageNum", pageNum);
            param.put("pageSize", 16);
            param.put("orderStatus", orderStatus);
            param.put("orderMainType", orderMainType);
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).postDynamicUrl1(AppConfig.baseUrl + "order/xhbOrderList", RetrofitClient.getInstance().buildJsonRequest(param.toString())), this, REQUEST_ORDER_LIST);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpSuccess(String response, int requestCode) {
        // pageNum decides the mode: when it is 1 the reply replaces the list (an empty first page
        // shows the empty view), and later pages are appended even when they come back empty.
        if (requestCode == REQUEST_ORDER_LIST) {
            YddOrderBean bean = JsonUtils.parseString(response, YddOrderBean.class);
            if (bean != null && bean.getStatus().equals("ok")) {
                if (loadingLayout != null) {
                    loadingLayout.stopLoading();
                }
                if (pageNum == 1) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishRefresh();
                    if (bean.getRes().getList() != null && !bean.getRes().getList().isEmpty()) {
                        updateOrderList(true, bean.getRes().getList());
                    } else {
                        showEmptyView(R.drawable.not_data_icon, loadingLayout, "暂无订单", "");
                    }
                } else {
                    updateOrderList(false, bean.getRes().getList());
                }
            } else{
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (bean != null ) {
                    showFailedLoading(R.drawable.not_data_icon, loadingLayout, v -> YddOrderFragment.this.requestOrderList(), bean.getMsg());
                }else{
                    showFailedLoading(R.drawable.not_data_icon, loadingLayout, v -> YddOrderFragment.this.requestOrderList(), "获取数据失败");
                }
            }
        } else if (requestCode == REQUEST_UPDATE_ADDRESS) {
            // autoRefresh fires the refresh listener, which resets pageNum to 1 before reloading.
            ApiResponse bean = JsonUtils.parseString(response, ApiResponse.class);
            if (bean != null && bean.getStatus().equals("ok")) {
                refreshLayout.autoRefresh();
            }
        } else if (requestCode == REQUEST_CANCEL_ORDER) {
            //取消订单
            dismissDialog();
            PublicBean bean = JsonUtils.parseString(response, PublicBean.class);
            if (bean != null && bean.getStatus().equals("ok")) {
                CustomToast.showToast(getActivity(), "取消成功");
                refreshLayout.autoRefresh();
            } else {
                if (bean != null) {
                    CustomToast.showToast(getActivity(), bean.getMsg());
                }
            }
        } else if (requestCode == REQUEST_FINISH_ORDER) {
            PublicBean bean = JsonUtils.parseString(response, PublicBean.class);
            if (bean != null && bean.getStatus().equals("ok")) {
                CustomToast.showToast(getActivity(), "收货成功");
                refreshLayout.autoRefresh();
            } else {
                if (bean != null) {
                    CustomToast.showToast(getActivity(), bean.getMsg());
                }
            }
        }else if (requestCode == REQUEST_BALANCE_PAY) {
            handlePayResult(response);
        } else if (requestCode == REQUEST_ALIPAY_PAY) {
            // The Alipay order string from res.app_ali.alipaystr goes to AliPayHelper with this
            // fragment as the callback, so the result arrives in onPayResult.
            dismissDialog();
            GoodsPayBean bean = JsonUtils.parseString(response, GoodsPayBean.class);
            if (bean != null && bean.getStatus().equals("ok")) {
                AliPayHelper aliPayHelper = new AliPayHelper();
                aliPayHelper.pay(getActivity(), bean.getRes().getApp_ali().getAlipaystr(), this);
            }
        } else if (requestCode == REQUEST_WECHAT_PAY) {
            dismissDialog();
            GoodsPayBean bean = JsonUtils.parseString(response, GoodsPayBean.class);
            // res is checked before app_wechat is read; any other outcome shows a failure toast.
            if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null) {
                startWxPay(bean.getRes().getApp_wechat());
            } else {
                CustomToast.showToast(getActivity(), "支付失败");
            }
        } else if (requestCode == REQUEST_PAY_PASSWORD) {
            // When the password check succeeds, the returned pay_key feeds a pay_type 4 request
            // queued as a balance payment; when it fails, the typed password is cleared so the
            // user can try again.
            dismissDialog();
            PayPassWordBean bean = JsonUtils.parseString(response, PayPassWordBean.class);
            if (bean != null && "ok".equals(bean.getStatus())) {
                String param = buildPayParams(_orderBean.getOrderId(), 4, bean.getRes().getPay_key());
                payPasswordDialog.dismiss();
                requestPay(param, REQUEST_BALANCE_PAY);
            } else {
                payPasswordDialog.clearPassword();
                CustomToast.showToast(getActivity(), bean == null ? "数据有误" : bean.getMsg());
            }
        }
    }

    private void handlePayResult(String response) {
        // The outcome is posted to the UI thread; on success the pay dialog is also closed if one
        // was opened.
        dismissDialog();
        PayInfoBean payinfo = JsonUtils.parseString(response, PayInfoBean.class);
        if (payinfo != null && "ok".equals(payinfo.getStatus())) {
            getActivity().runOnUiThread(() -> {
                navigateToPayResult();
                if (confirmDialog != null) confirmDialog.dismiss();
            });
        } else {
            getActivity().runOnUiThread(() -> CustomToast.showToast(getActivity(), payinfo.getMsg()));
        }
    }

    @Override
    public void httpFail(String msg, int requestCode) {
        // Every failed request, including payment and cancel calls, ends up here: it stops both
        // animations and shows the failed view, whose retry reloads the order list.
        dismissDialog();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        showFailedLoading(R.drawable.not_data_icon, loadingLayout, v -> YddOrderFragment.this.requestOrderList(), "获取数据失败");
    }

    /**
     * @param isUpdate true为刷新false为加载
     * @param list     数据
     */
    private void updateOrderList(boolean isUpdate, List<YddOrderBean.ResBean.ListBean> list) {
        // A full page of 16 moves pageNum forward and keeps load-more on, while a shorter page
        // marks that there is no more data. Example: the first page brings 16 items, so the list
        // is set, pageNum becomes 2 and load-more stays on; the next page brings 5, so they are
        // appended, pageNum stays 2 and loading stops. A null list counts as 0.
        int number = list == null ? 0 : list.size();
        if (number >= 16) {
            pageNum++;
        }
        if (isUpdate) {
            adapter.setNewData(list);
        } else if (number > 0) {
            adapter.addData(list);
        }
        if (number < 16) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Subscribe
    public void onLoginSuccess(LoginEventBus loginBean) {
        // Reloads from the first page when a login event is posted.
        pageNum = 1;
        requestOrderList();
    }

    /**获取订单fragment的实例*/
    public static YddOrderFragment newInstance(int type, int orderMainType) {
        // "position" carries the order status filter, which onCreate reads back together with
        // orderMainType; both ints then go with every list request.
        YddOrderFragment fragment = new YddOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", type);
        bundle.putInt("orderMainType", orderMainType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before init runs, so the first list request already uses
        // the filters.
        if (getArguments() != null) {
            orderStatus = getArguments().getInt("position");
            orderMainType = getArguments().getInt("orderMainType");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in init.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code REQUEST_ORDER_LIST comes from the details screen and reloads page 1; code 2
        // comes from the address picker, whose "addressItme" extra feeds updateGiftOrderAddress
        // for unionOrderId.
        if (requestCode == REQUEST_ORDER_LIST && resultCode == Activity.RESULT_OK) {
            pageNum = 1;
            requestOrderList();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            AddressManagementBean.ResBean.ListBean orderBean = (AddressManagementBean.ResBean.ListBean) data.getSerializableExtra("addressItme");
            if (orderBean != null) {
                updateGiftOrderAddress(orderBean.getAddress(), orderBean.getUser_name(), orderBean.getPhone_number());
            }
        }
    }

    @Subscribe
    public void onEvent(BuySuccessEventBus buySuccessBean) {
        // On success, runs the same steps as navigateToPayResult: show the result screen, refresh
        // the list, post UpUserEvenBus.
        if (buySuccessBean.isSuccess) {
            //支付成功
            Intent intent = new Intent(getActivity(), PayResultActivity.class);
            intent.putExtra("is_suc", true);
            startActivity(intent);
            refreshLayout.autoRefresh();
            org.greenrobot.eventbus.EventBus.getDefault().post(new UpUserEvenBus());
        } else {
            CustomToast.showToast(getActivity(), "支付失败");
        }
    }

    private void showConfirmReceiptDialog(String orderid) {
        // The button labels, colors and listeners are matched by position: index 0 only closes the
        // dialog, and index 1 closes it and then calls finishOrder for the captured order id.
        NormalDialog commonCenterTipDailog = new NormalDialog(getActivity());
        commonCenterTipDailog.widthScale(0.8f);
        commonCenterTipDailog.titleTextColor(Color.parseColor("#000000"));
        commonCenterTipDailog.setCanceledOnTouchOutside(true);
        commonCenterTipDailog.content("是否确认收货？");
        commonCenterTipDailog.contentTextColor(Color.parseColor("#000000"));
        commonCenterTipDailog.contentTextSize(14f);
        commonCenterTipDailog.btnTextSize(16f);
        commonCenterTipDailog.dividerColor(Color.parseColor("#00000000"));
        commonCenterTipDailog.cornerRadius(10f);
        commonCenterTipDailog.setCanceledOnTouchOutside(true);
        commonCenterTipDailog.contentGravity(17);
        commonCenterTipDailog.btnText(new String[]{"取消", "确定",});
        commonCenterTipDailog.btnNum(2);
        commonCenterTipDailog.btnTextColor(new int[]{Color.parseColor("#498eec"), Color.parseColor("#f93b3b"),});
        commonCenterTipDailog.setOnBtnClickL(new OnBtnClickL[]{() -> commonCenterTipDailog.dismiss(), () -> {
            commonCenterTipDailog.dismiss();
            finishOrder(orderid);
        },});
        commonCenterTipDailog.show();
    }
}
