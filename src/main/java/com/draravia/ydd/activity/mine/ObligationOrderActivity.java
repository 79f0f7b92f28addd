/*
 * Runs a checkout screen for a list of SKUs. On init it fetches the default address and asks the
 * server to price the order, then fills the totals, deductions and item counts from the discount
 * reply. Each change of pay type, lucky-bean box or address sends the discount request again,
 * which also rebuilds the goodsList that submitOrder later sends. Every reply arrives in
 * httpSuccess and is routed by request code: create order, then begin a WeChat or Alipay payment,
 * then PayResultActivity. The Alipay callback, the WeChat entry callback and the EventBus event
 * all end in openPayResult, which closes this screen.
 */
package com.draravia.ydd.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mengyuan.android.wxapi.WXPayEntryActivity;
import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.base.DataBingBaseActivity;
import com.draravia.corelib.annotation.ClassAnnotation;
import com.draravia.corelib.annotation.ParaAnnotation;
import com.draravia.fruit.activity.PayResultActivity;
import com.draravia.fruit.adapter.ObligationFruitAdapter;
import com.draravia.fruit.bean.SkuBean;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.setting.AddressManagementActivity;
import com.draravia.ydd.bean.GoodsPayBean;
import com.draravia.ydd.bean.goods.CreateOrder;
import com.draravia.ydd.bean.goods.GoodsDiscount;
import com.draravia.ydd.bean.mine.ActiveAddrBean;
import com.draravia.ydd.bean.setting.AddressManagementBean;
import com.draravia.ydd.bean.sms.WXPayBean;
import com.draravia.ydd.databinding.ActivityObligationOrderBinding;
import com.draravia.ydd.evenbus.BuySuccessEventBus;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.util.DebouncedClickListener;
import app.util.CommonUtils;
import app.util.EmptyChecker;
import app.util.SpUtils;
import app.json.JsonUtils;
import app.toast.CustomToast;
import app.config2.AppConfig;
import app.config2.AppApi;
import app.dialog2.StoreEnsureDialog;
import app.dialog2.NoAddressDialog;
import app.net2.RetrofitClient;
import app.pay.AliPayHelper;
import app.pay.WeChatPayHelper;
import app.floating.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ClassAnnotation(required = true)
public class ObligationOrderActivity extends DataBingBaseActivity<ActivityObligationOrderBinding>
        implements RequestCallback, AliPayHelper.PayCallback {

    /**
     * Same value as DISPATCH_DELIVERY, so a new order starts as a delivery order and
     * checkStoreReminders checks the delivery reminder flag.
     */
    public static final int DEFAULT_DISPATCH_TYPE = 2;

    /**
     * Request codes for screens started for a result; onActivityResult tells the remark reply from
     * the address reply by these.
     */
    public static final int REQUEST_CODE_REMARK = 100;
    public static final int REQUEST_CODE_ADDRESS = 101;
    /**
     * Codes passed to RequestHelper come back as requestCode in httpSuccess and httpFail; each
     * reply branch is a separate if, so the codes must stay distinct.
     */
    public static final int REQUEST_DISCOUNT = 0x1;
    public static final int REQUEST_CREATE_ORDER = 0x2;
    public static final int REQUEST_ALIPAY_PAY = 0x5;
    public static final int REQUEST_WECHAT_PAY = 0x6;

    public static final int REQUEST_ADDRESS_INFO = 0x3;
    /**
     * The dispatch values are sent as dispatchType and also pick which store reminder dialog is
     * shown.
     */
    public static final int DISPATCH_PICKUP = 1;//自提
    public static final int DISPATCH_DELIVERY = 2;//配送
    //订单的配送类型
    public int dispatchType = DEFAULT_DISPATCH_TYPE;
    //备注
    public String remark = "";
    //地址
    public String detailAddress;
    //区域地址
    public String regionAddress;
    //受件人姓名
    public String receiveName = "";
    //受件人手机
    public String phoneNumber = "";
    //收件人地址
    public long addressId;
    //商品列表
    @ParaAnnotation
    @Keep
    public List<SkuBean> mSkuList;
    //商品列表（做请求数据使用）
    public List<Map<String,Object>> goodsList;
    //优惠券Id
    public static long couponId;

    /**
     * Intent extra keys read in init; the coupon id falls back to 0 when the extra is absent.
     */
    public static final String EXTRA_SKU_LIST = "extras.skuList";
    public static final String EXTRA_COUPON_ID = "extras.couponId";

    /**
     * 创建订单返回的联合订单号
     */
    public String unionOrderId;

    /**
     * 总支付的金额
     */
    public long realOrderMoney;



    /**
     * 下面是支付相关的参数配置
     */
    public static final int ORDER_SELF_BUY = 1;//自购
    /**
     * Sent as payType in the discount and order bodies and as pay_type when starting payment;
     * httpSuccess only branches on the WeChat and Alipay values.
     */
    public static final int PAY_TYPE_ALIPAY = 2;//支付宝支付
    public static final int PAY_TYPE_WECHAT = 3;//微信支付
    public static final int PAY_TYPE_OTHER = 4;

    /**
     * 支付类型
     */
    public int payType = PAY_TYPE_WECHAT;

    /**
     * 幸运豆使用，是否抵
     */
    public int luckyBean = 0;

    /**
     * 重新获取地址后是否需要重新计算金额
     */
    public boolean pendingAddressFetch = false;

    /**
     * Taken from UserSession in init and sent with the address, discount and order requests.
     */
    public long storeId;
    /**
     * Registered with this activity in init and used by payByWechat to open WeChat.
     */
    public WeChatPayHelper payHelper;
    /**
     * Copied from the latest discount reply; httpSuccess also declares locals with these names for
     * the lucky-bean label.
     */
    public long deductLuckyBeans;//幸运豆抵扣
    public long deduction;//抵扣


    /**
     * 使用推荐优惠卷
     */
    public int useRecommendCoupon = 0;

    /**
     * 代付标识：
     * 1 为自付自购
     * 2 为代付
     */
    public int selfBuy = ORDER_SELF_BUY;


    /**
     * 支付弹窗内容
     */
    public String dialogContent="";


    //获取默认收货地址
    private void fetchDefaultAddress() {
        Map<String, Object> params = new HashMap<>();
        params.put("store_id", storeId);
        // The reply is handled under REQUEST_ADDRESS_INFO, which fills the recipient fields and
        // prices the order again when pendingAddressFetch is set.
        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).getActiveAddr(),
                this, REQUEST_ADDRESS_INFO);
    }

    /**
     * Posts the current choices to order/discount; the REQUEST_DISCOUNT reply redraws every price
     * view. It runs from init, after an address pick, on a pay type change and on a lucky-bean
     * tap.
     */
    private void requestDiscount(){
        showLoadingDialog("请求中...");
        // A fresh list each call; submitOrder sends this same list, so the order carries the items
        // of the last pricing request.
        goodsList = new ArrayList<>();
        Map data = new HashMap<String,Object>();
        // Each SKU becomes one map of amount, skuId and spuId; for example, two SKUs give two
        // entries in goods.
        for (SkuBean skuBean : mSkuList) {
            Map<String, Object> subGoodsMap = new HashMap<>();
            subGoodsMap.put("skuAmount", skuBean.getSkuAmount());
            subGoodsMap.put("skuId", skuBean.getSkuId());
            subGoodsMap.put("spuId", skuBean.getSpuId());
            goodsList.add(subGoodsMap);
        }
        data.put("useRecommendCoupon",useRecommendCoupon);
        data.put("couponId",couponId);//该订单使用的某个优惠卷id
        data.put("dispatchType",dispatchType);
        data.put("luckyBean",luckyBean);//幸运豆
        data.put("goods",goodsList);
        data.put("storeId",storeId);
        data.put("payType",payType);//支付类型
        data.put("loadAddress",1);//是否加载地址信息
        // The map is serialized to JSON and wrapped as the request body by buildJsonRequest.
        String jsonString0930 = JsonUtils.toJson(data);
        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).orderDiscount(AppConfig.baseUrl +
                        "order/discount",
                RetrofitClient.getInstance().buildJsonRequest(jsonString0930)), this, REQUEST_DISCOUNT);
    }

    /**
     * Handles a failed request of any code the same way: it hides the loading dialog and toasts
     * the message. No field is reset, so the user can retry from the same state.
     */
    @Override
    public void httpFail(String result, int requestCode) {
        dismissDialog();
        toastShort(result);
    }


    /**
     * Routes each reply by requestCode; only one of the if blocks below matches a given reply.
     */
    @Override
    public void httpSuccess(String result, int requestCode) {
        if (requestCode == REQUEST_DISCOUNT) {
            dismissDialog();

            // Parsing can give null; the null case falls through to the last else and shows a
            // generic message.
            GoodsDiscount goodsDiscount = JsonUtils.parseString(result, GoodsDiscount.class);

            if (goodsDiscount != null && "ok".equals(goodsDiscount.getStatus())) {
                List<GoodsDiscount.ResBean.SkuListBean> resList = goodsDiscount.getRes().getSkuList();
                // With no SKU list the method leaves the views untouched; the loading dialog was
                // already dismissed above.
                if (goodsDiscount.getRes().getSkuList() == null) {
                    return;
                }
                // A positive code with status ok still renders the data, but the server message is
                // toasted first.
                if (goodsDiscount.getCode() > 0) {
                    toastShort(goodsDiscount.getMsg());
                }

                //数据刷新
                adapter.setNewData(resList);

                //有优惠时显示
                if (goodsDiscount.getRes().getDiscountAmount() > 0) {
                    // The discount row shows only when the reply reports a discount amount above
                    // 0.
                    contentBinding.layoutDiscount.setVisibility(View.VISIBLE);
                } else {
                    contentBinding.layoutDiscount.setVisibility(View.GONE);
                }

                //抵扣
                contentBinding.tvDeduction.setText(CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan(goodsDiscount.getRes().getDeduction(), 2)));

                //实付金额
                contentBinding.tvRealOrderMoney.setText(CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan(goodsDiscount.getRes().getRealOrderMoney(), 2)));

                //商品实付金额
                contentBinding.tvRealProductMoney.setText(CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan(goodsDiscount.getRes().getRealProductMoney(), 2)));

                //总额
                realOrderMoney = goodsDiscount.getRes().getRealOrderMoney();
                // realOrderMoney keeps the amount to pay and is shown both in the summary and on
                // the pay bar.
                contentBinding.tvPay.setText(CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan(realOrderMoney, 2)));

                //运费
                contentBinding.tvDeliveryMoney.setText(CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan(goodsDiscount.getRes().getCarriage(), 2)));

                //抵扣信息设置
                deductLuckyBeans = goodsDiscount.getRes().getDeductLuckyBeans();
                // The fields keep the latest deduction numbers from the reply.
                deduction = goodsDiscount.getRes().getDeduction();

                onPayCancelled(contentBinding.cbLuckyBean.isChecked());

                //幸运豆抵扣说明
                long meng_blance = UserSession.getUserInfo().getCommon().getMeng_blance();
                // These locals shadow the fields set just above and hold the same reply values,
                // for the lucky-bean explanation text.
                long deductLuckyBeans = goodsDiscount.getRes().getDeductLuckyBeans();
                long deduction = goodsDiscount.getRes().getDeduction();
                String deductionYuan = CommonUtils.formatFenAsYuan(deduction, 2);
                // The format string receives, in order, the user's balance, the beans to be used
                // and the deduction as formatted text.
                String pea_label2=String.format(getResources().getString(R.string.obligation_pea_discount),
                                                meng_blance,deductLuckyBeans,deductionYuan);
                contentBinding.tvLuckyBeanContent.setText(pea_label2);

                //原始订单总额
                long totalMoney = goodsDiscount.getRes().getRawOrderMoney();
                contentBinding.tvOrderMoney.setText(CommonUtils.highlightYuanPrefix(CommonUtils.formatFenAsYuan(totalMoney, 2)));

                //总件数
                int totalPeas=0;
                // Counts items from the server's list, not mSkuList; for example, sku_amount
                // values 2 and 3 give 5.
                for(GoodsDiscount.ResBean.SkuListBean skuListBean:resList){
                    totalPeas += skuListBean.getSku_amount();
                }
                String pea_label3=String.format(getResources().getString(R.string.obligation_goods_count),
                        totalPeas);
                contentBinding.tvCount.setText(pea_label3);

                //件数与支付方式
                String payTypeTitle="";
                // For any pay type other than WeChat or Alipay the title stays empty, and the
                // label ends with a bare comma.
                int checkId=payType;
                if(checkId == PAY_TYPE_WECHAT) {
                    payTypeTitle="微信支付";
                }else if(checkId == PAY_TYPE_ALIPAY){
                    payTypeTitle="支付宝支付";
                }
                contentBinding.tvPayNum.setText(pea_label3+","+payTypeTitle);

            } else  if(goodsDiscount != null && goodsDiscount.getCode() == 3011) {
                toastShort(goodsDiscount.getMsg());
                finish();
            } else {
                String msg = goodsDiscount == null ? "未知错误" : goodsDiscount.getMsg();
                toastShort(msg);
            }
        }

        // The loading dialog shown by submitOrder stays up until the payment reply or a failure
        // here dismisses it.
        if (requestCode == REQUEST_CREATE_ORDER) {
            CreateOrder createOrderModelBean = JsonUtils.parseString(result, CreateOrder.class);
            if (createOrderModelBean != null && "ok".equals(createOrderModelBean.getStatus()) && null !=
                    createOrderModelBean.getRes()) {
                // Saved so it can be sent as union_order_id in the begin-payment request.
                unionOrderId = createOrderModelBean.getRes().getUnionOrderId();
                // A result status of 1 goes straight to the success screen, and no payment request
                // is sent.
                if(createOrderModelBean.getRes().getStatus() == 1 ){//跳转到支付完成界面
                    openPayResult(true);
                }else{
                    // Both pay types send the same body; only the request code differs, so the
                    // reply knows which payment SDK to start.
                    Map<String, Object> aliPayMap = new HashMap<>();
                    aliPayMap.put("soft_id", 0);
                    aliPayMap.put("pay_type", payType);
                    aliPayMap.put("os", 1);
                    aliPayMap.put("union_order_id", unionOrderId);
                    if (payType == PAY_TYPE_WECHAT) {//微信支付
                        String jsonWechat = JsonUtils.toJson(aliPayMap);
                        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).beginGoodsPay(
                                RetrofitClient.getInstance().buildJsonRequest(jsonWechat)), this, REQUEST_WECHAT_PAY);
                    }

                    if(payType == PAY_TYPE_ALIPAY) {
                        String jsonAlipay = JsonUtils.toJson(aliPayMap);
                        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).beginGoodsPay(
                                RetrofitClient.getInstance().buildJsonRequest(jsonAlipay)), this, REQUEST_ALIPAY_PAY);
                    }
                }


            } else {
                dismissDialog();
                String msg = createOrderModelBean == null ?  "数据有误" : createOrderModelBean.getMsg();
                toastShort(msg);
            }
        }

        // Passes the returned alipaystr to AliPayHelper with this activity as callback;
        // onPayResult then opens the result screen.
        if(requestCode ==  REQUEST_ALIPAY_PAY){
            dismissDialog();
            GoodsPayBean goodsPayBean = JsonUtils.parseString(result, GoodsPayBean.class);
            if (goodsPayBean != null && goodsPayBean.getStatus().equals("ok")) {
                new AliPayHelper().pay(this,goodsPayBean.getRes().getApp_ali().getAlipaystr(),this);
            }else{
                // Any reply that is not ok counts as a failed payment: the failure result screen
                // opens and this screen closes.
                CustomToast.showToast(this, "支付失败");
                openPayResult(false);
            }
        }

        if(requestCode ==  REQUEST_WECHAT_PAY){
            dismissDialog();
            GoodsPayBean goodsPayBean =JsonUtils.parseString(result, GoodsPayBean.class);
            // A valid reply hands its WeChat payload to payByWechat; the outcome returns through
            // the callback set there.
            if (goodsPayBean != null && "ok".equals(goodsPayBean.getStatus()) && null != goodsPayBean.getRes()) {
                payByWechat(goodsPayBean.getRes().getApp_wechat());
            }else{
                CustomToast.showToast(this, "支付失败");
                openPayResult(false);
            }

        }
        // Fills the recipient fields from the server's active address.
        if (requestCode == REQUEST_ADDRESS_INFO) {
            ActiveAddrBean activeAddrBean= JsonUtils.parseString(result,ActiveAddrBean.class);
            if(activeAddrBean != null  && "ok".equals(activeAddrBean.getStatus()) && null != activeAddrBean.getRes().getAddr()){
                phoneNumber=activeAddrBean.getRes().getAddr().getPhone_number();
                receiveName=activeAddrBean.getRes().getAddr().getUser_name();//收件人
                addressId=activeAddrBean.getRes().getAddr().getAddr_id();
                // A missing phone or name clears the address views and shows the prompt. The
                // fields stay empty, so tapping pay opens NoAddressDialog.
                if(EmptyChecker.isEmpty(phoneNumber) || EmptyChecker.isEmpty(receiveName)) {
                    contentBinding.tvStoreAddress.setText("");
                    contentBinding.tvStoreAddressAdd.setText("");

                    contentBinding.tvName.setText("您还没有添加地址");
                    contentBinding.tvPhone.setText("");

                }else{
                    // Province, city and county are joined with no separator before the detail
                    // part is added.
                    regionAddress =  activeAddrBean.getRes().getAddr().getProvince() +  activeAddrBean.getRes().getAddr().getCity() + activeAddrBean.getRes().getAddr().getCounty();
                    detailAddress =  "" +activeAddrBean.getRes().getAddr().getDetailInfo();
                    receiveName=activeAddrBean.getRes().getAddr().getUser_name();
                    phoneNumber=activeAddrBean.getRes().getAddr().getPhone_number();
                    contentBinding.tvName.setText(receiveName);
                    contentBinding.tvPhone.setText(phoneNumber);
                    contentBinding.tvStoreAddress.setText(regionAddress + detailAddress);
                    contentBinding.tvStoreAddressAdd.setText("");
                }

                // Set only when the address screen returned no item. It is cleared before the
                // discount request so later address replies do not price the order again.
                if(pendingAddressFetch) {
                    pendingAddressFetch = false;
                    requestDiscount();
                }
            } else {
                String msg = activeAddrBean == null ? "数据有误" : activeAddrBean.getMsg();
                toastShort(msg);
            }
        }


    }

    /**
     * Order matters here: mSkuList, storeId and couponId must be set, and the adapter created,
     * before requestDiscount runs and its reply fills the list.
     */
    @Override
    public void init() {
        initLeftTitleBar(getString(R.string.obligation_order_title), 30, true);
        payType=PAY_TYPE_WECHAT;
        // EventBus rejects registering the same subscriber twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mSkuList = (List<SkuBean>) getIntent().getSerializableExtra(EXTRA_SKU_LIST);

        storeId=UserSession.getStoreId();
        couponId=getIntent().getLongExtra(EXTRA_COUPON_ID,0l);

        // A teacher flag of 1 shows the buy-type row; submitOrder sends selfBuy only under the
        // same condition.
        boolean teacherFlag = UserSession.getTeacherFlag() == 1;
        contentBinding.rlBuyType.setVisibility(teacherFlag ? View.VISIBLE : View.GONE);// 代付选项显示

        adapter = new ObligationFruitAdapter();
        contentBinding.recycleOrder.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.recycleOrder.setAdapter(adapter);

        payHelper = new WeChatPayHelper();
        payHelper.register(this);

        // 加载默认地址
        fetchDefaultAddress();
        // Both requests are enqueued together; the discount reply does not wait for the address
        // reply.
        requestDiscount();

    }

    /**
     * Picks up the remark or the chosen address. Any result other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        //用户填写备注完成后将结果返回
        if (requestCode == REQUEST_CODE_REMARK) {
            // An empty remark puts the optional placeholder back in the view.
            remark = data.getStringExtra("remark_content");
            contentBinding.tvMarkDesc.setText(EmptyChecker.isEmpty(remark)? getString(R.string.obligation_order_remark_optional) : remark);
        }


        // A returned address item updates the recipient views directly and prices the order again.
        if (requestCode == REQUEST_CODE_ADDRESS) {
            AddressManagementBean.ResBean.ListBean itme = (AddressManagementBean.ResBean.ListBean) data.getSerializableExtra("addressItme");
            // Without an item, the default address is fetched again and the order is priced after
            // that reply, through pendingAddressFetch.
            if (null == itme) {
                pendingAddressFetch = true;
                fetchDefaultAddress();
                return;
            }
            phoneNumber=itme.getPhone_number();
            receiveName=itme.getUser_name();//收件人
            addressId=itme.getAddr_id();
            regionAddress = itme.getProvince() + itme.getCity() + itme.getCounty();
            detailAddress = "" +itme.getDetailInfo();

            contentBinding.tvName.setText(receiveName);
            contentBinding.tvPhone.setText(phoneNumber);
            contentBinding.tvStoreAddress.setText(regionAddress + detailAddress);
            contentBinding.tvStoreAddressAdd.setText("");

            requestDiscount();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //解除订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * A BuySuccessEventBus post carries the payment outcome straight to the result screen.
     */
    @Subscribe
    public void onEvent(BuySuccessEventBus buySuccessEventBus) {
        openPayResult(buySuccessEventBus.isSuccess);
    }


    /**
     * Wires the pay button, remark, address, lucky-bean, pay-way and buy-type controls.
     */
    @Override
    public void setListeners() {
        contentBinding.tvGoPay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onValidClick(View view) {
                // An order cannot be submitted without a recipient phone and name; the dialog
                // offers the address picker instead.
                if(EmptyChecker.isEmpty(phoneNumber) || EmptyChecker.isEmpty(receiveName)) {
                    NoAddressDialog noAddressDialog = new NoAddressDialog(ObligationOrderActivity.this);
                    noAddressDialog.setListener(() -> {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSelectAddress", true);
                        bundle.putLong("extras.storeId",storeId);
                        jumpActivityForResult(AddressManagementActivity.class,bundle, REQUEST_CODE_ADDRESS);
                    });
                    noAddressDialog.show();
                } else {
                    // With a recipient set, the store reminder check decides whether a
                    // confirmation dialog comes before submitOrder.
                    checkStoreReminders();
                }
            }
        });

        //去备注功能
        contentBinding.tvMarkDesc.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onValidClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("remark_content", remark);

                // The current remark is passed in so the remark screen opens prefilled.
                jumpActivityForResult(RemarkActivity.class, bundle, REQUEST_CODE_REMARK);
            }
        });


        //地址设置修改
        contentBinding.rlStoreAddress.setOnClickListener(v -> {
            // Opens the address list in select mode for this store; the pick returns through
            // onActivityResult.
            final Bundle bundle = new Bundle();
            bundle.putBoolean("isSelectAddress",true);
            bundle.putLong("extras.storeId", storeId);
            jumpActivityForResult(AddressManagementActivity.class,bundle, REQUEST_CODE_ADDRESS);
        });

        //幸运豆
        contentBinding.cbLuckyBean.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //只处理用户点击
            if (buttonView.isPressed()) {
                // Sent as luckyBean: 1 asks for the deduction, 0 turns it off. isPressed filters
                // out changes made in code.
                luckyBean = isChecked ? 1 : 0;
                //重新发起请求
                requestDiscount();
            }
        });

        //微信支付
        contentBinding.rlPayWaysWx.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onValidClick(View v) {
                setPayType(PAY_TYPE_WECHAT);

            }
        });

        //支付宝支付
        contentBinding.rlPayWaysZfb.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onValidClick(View v) {
                setPayType(PAY_TYPE_ALIPAY);
            }
        });

        //自购，代付
        contentBinding.rbBuyAgent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //只处理用户点击
                if(buttonView.isPressed()){
                    // Checking the agent box sets selfBuy to 2 and unchecks the self box;
                    // unchecking it checks the self box again, so one of the two stays checked.
                    boolean isOneSelect = isChecked;
                    if(isOneSelect){
                        selfBuy = 2;
                        contentBinding.rbBuySelf.setChecked(false);
                    }else if(!isOneSelect){
                        contentBinding.rbBuySelf.setChecked(true);
                    }
                }
            }
        });

        contentBinding.rbBuySelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(buttonView.isPressed()) {
                    boolean isOneSelect = isChecked;
                    if (isOneSelect) {
                        selfBuy = ORDER_SELF_BUY;
                        contentBinding.rbBuyAgent.setChecked(false);
                    } else if (!isOneSelect) {
                        // Tapping the checked self box cannot clear it; it is checked again.
                        contentBinding.rbBuySelf.setChecked(true);
                    }
                }
            }
        });
    }


    /**
     * The two check boxes mirror the chosen type. The order is priced again because payType is
     * part of the discount request.
     */
    private void setPayType(int payType) {
        contentBinding.cbPayWaysWx.setChecked(payType ==PAY_TYPE_WECHAT);
        contentBinding.cbPayWaysZfb.setChecked(payType ==PAY_TYPE_ALIPAY);

        this.payType=payType;

        //重新发起请求
        requestDiscount();
    };

    /**
     * Passes dialogContent and the detail address to the dialog. Confirming submits the order;
     * cancelling leaves the screen as it is.
     */
    private void showStoreReminderDialog(int dispatchType) {
        StoreEnsureDialog storeEnsureDialog = new StoreEnsureDialog(this, dispatchType, dialogContent,detailAddress);
        storeEnsureDialog.setListener(new StoreEnsureDialog.EnsureListener() {
            @Override
            public void onSure() {
                submitOrder();
            }

            @Override
            public void onCancel() {
            }
        });
        storeEnsureDialog.show();
    }

    /**
     * The stored reminder flags default to true. For example, dispatchType 2 with
     * store_dialog_delivery unset shows the delivery dialog, while a stored false submits at once.
     */
    private void checkStoreReminders() {
        boolean checkPickup =(Boolean) SpUtils.get(BaseApplication.getAppContext(),"store_dialog_reminder",true);
        boolean checkDelivery =(Boolean) SpUtils.get(BaseApplication.getAppContext(),"store_dialog_delivery",true);
        if (checkPickup && dispatchType ==DISPATCH_PICKUP) {
            showStoreReminderDialog(DISPATCH_PICKUP);
        } else if (checkDelivery && dispatchType ==DISPATCH_DELIVERY) {
            showStoreReminderDialog(DISPATCH_DELIVERY);
        } else {
            submitOrder();
        }
    }




    /**
     * Sends the order with the recipient and choices shown on screen; the reply is handled under
     * REQUEST_CREATE_ORDER.
     */
    private void submitOrder(){

        showLoadingDialog("操作中...");
        // The address sent is the displayed text, the region and detail joined together.
        String address = contentBinding.tvStoreAddress.getText().toString(); // 送货地址
        Map data = new HashMap<String,Object>();
        data.put("address", address);
        data.put("clientType",1);
        data.put("couponId", couponId);//客户使用的优惠券id,如果没有传为 0
        data.put("dispatchType", dispatchType);//派送类型
        data.put("goods", goodsList);//商品列表
        data.put("luckyBean", luckyBean);//是否需要幸运豆抵扣0不需要，1需要
        data.put("payType", payType);//订单支付类型
        data.put("phoneNumber",phoneNumber);//  接收人的手机号码
        data.put("receiveName",receiveName);//接收人的名称
        data.put("orderSourceType",1);//订单来源
        data.put("ekey", EkeyUtils.generate());

        data.put("addressId", addressId);

        if (!EmptyChecker.isEmpty(remark)) {
            data.put("remark",remark);
        }

        data.put("storeId",storeId);
        // selfBuy goes into the body only for the same teacher flag that shows the buy-type row.
        if (UserSession.getTeacherFlag() == 1) {
            data.put("selfBuy", selfBuy);
        }
        
        String jsonString0930 = JsonUtils.toJson(data);
        RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).createOrder(AppConfig.baseUrl +
                        "order/createOrder",
                RetrofitClient.getInstance().buildJsonRequest(jsonString0930)), this, REQUEST_CREATE_ORDER);
    }

    /**
     * Created in init and refilled with the server's SKU list on each discount reply.
     */
    public ObligationFruitAdapter adapter;

    /**
     * The static callback is set before WeChat opens, so the payment outcome reaches this
     * activity's openPayResult.
     */
    private void payByWechat(WXPayBean.ResBean wxBean) {
        //注册支付回调
        WXPayEntryActivity.setPayCallback((status, message) -> openPayResult(status));

        //唤起微信的UI
        payHelper.pay(wxBean);
    }

    

    /**
     * 跳转到支付结果
     * @param isSucess
     */
    private void openPayResult(boolean isSucess) {
        // Passes the outcome as is_suc and finishes, so going back does not return to a paid or
        // failed checkout.
        Intent intent = new Intent(this, PayResultActivity.class);
        //返回的成功或者失败结果
        intent.putExtra("is_suc", isSucess);

        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_obligation_order;
    }

    /**
     * Alipay result callback; only the success flag is used, not errMsg.
     */
    @Override
    public void onPayResult(boolean isSuc, String errMsg) {
        openPayResult(isSuc);
    }

    private void onPayCancelled(boolean isChecked) {
    }
}
