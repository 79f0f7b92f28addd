/*
 * Shows a membership purchase screen with three plan cards, a WeChat/Alipay toggle and an
 * auto-scrolling list, and runs the purchase. Plan cards and the two "why pay" texts come from a
 * dictionary request, with the last good response cached under "sp_vip_equity_desc"; the scrolling
 * list is cached the same way under "sp_vip_turn". Tapping pay sends the selected plan id and
 * payment type to the server, then passes the returned order to the Alipay or WeChat helper.
 * Results from either helper end in onRechargeResult, which toasts and then opens
 * PayResultActivity or finishes. The activity registers with EventBus in init and unregisters in
 * onDestroy, and a posted BuySuccessEventBus jumps straight to the result page.
 */
package com.draravia.fruit.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mengyuan.android.wxapi.WXPayEntryActivity;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.fruit.adapter.AutoPollAdapter;
import com.draravia.fruit.bean.VipEquityDescBean;
import com.draravia.fruit.bean.VipTurnBean;
import com.draravia.fruit.widget.AutoPollRecyclerView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.GoodsPayBean;
import com.draravia.ydd.bean.sms.WXPayBean;
import com.draravia.ydd.evenbus.BuySuccessEventBus;
import com.draravia.ydd.evenbus.UpUserEvenBus;

import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.toast.CustomToast;
import app.toast.ToastUtils;
import app.util.CommonUtils;
import app.util.DebouncedClickListener;
import app.util.SpUtils;
import app.net2.HttpUtils;
import app.pay.AliPayHelper;
import app.pay.WeChatPayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购买会员[购买界面]
 */
public class MemberRechargeActivity extends BaseActivity implements AliPayHelper.PayCallback, View.OnClickListener {

    /**
     * Payment channel sent to the server: 3 for WeChat, 2 for Alipay, set only by the two
     * selection methods; startRecharge branches on these same two values.
     */
    public int payType;
    /**
     * Plan id sent as vip_goods_id; read from the selected card's VIP_TAG_KEY_ID tag and
     * overwritten when plan data for that card arrives later.
     */
    public int selectedGoodsId;
    public AutoPollAdapter autoPollAdapter;
    public AutoPollRecyclerView autoPollRecycler;

    public LoadingLayout loadingLayout;
    public View wxPayLayout;
    public View alipayLayout;
    /**
     * Whichever of the three plan layouts is currently selected; parseVipEquityDesc compares
     * against it to decide whether new data changes selectedGoodsId.
     */
    public View selectedAmountView;
    public View wxCheckView;
    public View alipayCheckView;
    public View monthAmountLayout;
    public View quarterAmountLayout;
    public View yearAmountLayout;
    public TextView wxPayText;
    public TextView alipayText;
    public TextView monthTitleText;
    public TextView monthAmountText;
    public TextView monthDescOneText;
    public TextView monthDescTwoText;
    public TextView monthLabelText;
    public TextView quarterTitleText;
    public TextView quarterAmountText;
    public TextView quarterDescOneText;
    public TextView quarterDescTwoText;
    public TextView quarterLabelText;
    public TextView yearTitleText;
    public TextView yearAmountText;
    public TextView yearDescOneText;
    public TextView yearDescTwoText;
    public TextView yearLabelText;
    public TextView payButton;


    public WeChatPayHelper payPresenter;


    public TextView whyPayTitleOne;
    public TextView whyPayMemoOne;
    public TextView whyPayTitleTwo;
    public TextView whyPayMemoTwo;

    /**
     * The same list instance is handed to AutoPollAdapter, so it is refilled in place rather than
     * replaced; a new list object would leave the adapter showing stale rows.
     */
    public List<VipTurnBean.ResBean.ListBean> vipTurnList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_member_recharge;
    }

    @Override
    public void init() {
        hideTitleBarView();
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.member_recharge_left).setOnClickListener(v -> {
            SystemUtils.hideSoftInput(this);
            finishActivity();
        });
        loadingLayout = findView(R.id.loading_frame);
        initViews();
    }

    private void initViews() {
        wxPayLayout = findView(R.id.ly_member_pay_ways_wx);
        wxPayText = findView(R.id.ly_member_pay_ways_wx_txt);
        wxCheckView = findView(R.id.iv_member_pay_ways_wx_check);

        alipayLayout = findView(R.id.ly_member_pay_ways_zfb);
        alipayText = findView(R.id.ly_member_pay_ways_zfb_txt);
        alipayCheckView = findView(R.id.iv_member_pay_ways_zfb_check);

        monthAmountLayout = findView(R.id.ly_member_amount_month);
        quarterAmountLayout = findView(R.id.ly_member_amount_quarter);
        yearAmountLayout = findView(R.id.ly_member_amount_year);
        monthTitleText = findView(R.id.tv_member_month);
        monthAmountText = findView(R.id.tv_member_amount_month);
        monthDescOneText = findView(R.id.tv_member_amount_desc_one);
        monthDescTwoText = findView(R.id.tv_member_amount_desc_two);
        monthLabelText = findView(R.id.ly_member_amount_month_label);

        quarterTitleText = findView(R.id.tv_member_quarter);
        quarterAmountText = findView(R.id.tv_member_amount_quarter);
        quarterDescOneText = findView(R.id.tv_member_amount_quarter_one);
        quarterDescTwoText = findView(R.id.tv_member_amount_quarter_two);
        quarterLabelText = findView(R.id.ly_member_amount_quarter_label);

        yearTitleText = findView(R.id.tv_member_year);
        yearAmountText = findView(R.id.tv_member_amount_year);
        yearDescOneText = findView(R.id.tv_member_amount_year_one);
        yearDescTwoText = findView(R.id.tv_member_amount_year_two);
        yearLabelText = findView(R.id.tv_member_amount_year_label);

        payButton = this.findView(R.id.member_recharge_pay);

        whyPayTitleOne = findView(R.id.tv_why_pay_title1);
        whyPayMemoOne = findView(R.id.tv_why_pay_memo1);
        whyPayTitleTwo = findView(R.id.tv_why_pay_title2);
        whyPayMemoTwo = findView(R.id.tv_why_pay_memo2);
        initPollList();

        // loadVipEquityDesc must run before selectAmount below: its synchronous parse of an empty
        // string fills the card tags from the cache or with placeholders (id -1), so selectAmount
        // has an id tag to read.
        payPresenter = new WeChatPayHelper();
        payPresenter.register(this);
        loadVipEquityDesc();
        // WeChat is the default channel, so payType starts as 3.
        setWechatSelected(true);
        setAlipaySelected(false);
        selectAmount(monthAmountLayout);
    }

    @Override
    public void setListeners() {
        wxPayLayout.setOnClickListener(v -> {
            setWechatSelected(true);
            setAlipaySelected(false);
        });
        alipayLayout.setOnClickListener(v -> {
            setAlipaySelected(true);
            setWechatSelected(false);
        });
        // Only the three plan cards use this activity as their listener; the payment toggles and
        // back button use lambdas.
        monthAmountLayout.setOnClickListener(this);
        quarterAmountLayout.setOnClickListener(this);
        yearAmountLayout.setOnClickListener(this);
        // Pay runs through onValidClick of DebouncedClickListener, not onClick.
        payButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onValidClick(View v) {
                startRecharge();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_member_amount_month:
            case R.id.ly_member_amount_quarter:
            case R.id.ly_member_amount_year:
                selectAmount(v);
                break;
            default:
                break;
        }
    }


    //event bus
    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no extras or no "gotoSeeMe" key this is true, so UpUserEvenBus is posted when the
        // screen is destroyed.
        if (shouldGotoSeeMe()) {
            EventBus.getDefault().post(new UpUserEvenBus());
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * A purchase reported elsewhere skips onRechargeResult: no toast and no UpUserEvenBus post
     * here, just the result page with the reported outcome.
     */
    @Subscribe
    public void onEvent(BuySuccessEventBus even) {
        startResultPage(even.isSuccess);
    }


    /**
     * The two selection methods do not clear each other; callers always pair one true with one
     * false so exactly one channel looks selected, and only the true call writes payType.
     */
    private void setWechatSelected(boolean selected) {
        if (selected) {
            payType = 3;
            wxPayLayout.setBackgroundResource(R.drawable.vipequity_paymethod_selected);
            wxPayText.setTextColor(ContextCompat.getColor(this, R.color.v_40BA49));
            wxCheckView.setVisibility(View.VISIBLE);
        } else {
            wxPayLayout.setBackgroundResource(R.drawable.vipequity_paymethod_unselected);
            wxPayText.setTextColor(ContextCompat.getColor(this, R.color.v_d2d0d2));
            wxCheckView.setVisibility(View.GONE);
        }
    }

    private void setAlipaySelected(boolean selected) {
        if (selected) {
            payType = 2;
            alipayLayout.setBackgroundResource(R.drawable.vipequity_paymethod_selected);
            alipayText.setTextColor(ContextCompat.getColor(this, R.color.v_1ca3e6));
            alipayCheckView.setVisibility(View.VISIBLE);
        } else {
            alipayLayout.setBackgroundResource(R.drawable.vipequity_paymethod_unselected);
            alipayText.setTextColor(ContextCompat.getColor(this, R.color.v_d2d0d2));
            alipayCheckView.setVisibility(View.GONE);
        }
    }



    /**
     * Decides whether recharge outcomes open PayResultActivity and whether onDestroy posts
     * UpUserEvenBus; true unless the starting intent explicitly passes "gotoSeeMe" as false.
     */
    private boolean shouldGotoSeeMe() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return true;
        }
        return getIntent().getExtras().getBoolean("gotoSeeMe", true);
    }

    private void loadVipEquityDesc() {
        // An empty string never parses, so this first call falls back to the cached response and
        // fills the screen before the network answers.
        parseVipEquityDesc("");
        loadingLayout.startLoading();
        Map<String, String> args = new HashMap<>(1);
        args.put("label", "vip_equity_desc");
        String argsJson = JsonUtils.toJson(args);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getDict(HttpUtils.requestJson(argsJson)),
                new RequestCallback() {
                    @Override
                    public void httpSuccess(String response, int code) {
                        loadingLayout.stopLoading();
                        parseVipEquityDesc(response);
                    }

                    @Override
                    public void httpFail(String message, int code) {
                        // On failure the cards keep whatever the earlier cached parse put in them.
                        showEmptyView(R.drawable.not_data_icon, MemberRechargeActivity.this.loadingLayout, "获取数据失败");
                    }
                });
    }

    /**
     * A response counts as valid only if it parses, has status "ok" and a non-null res. A valid
     * response is cached; otherwise the cached string is tried with the same test. If both fail,
     * every card gets the "￥--" price tag and id -1.
     */
    private void parseVipEquityDesc(String responseStr) {
        VipEquityDescBean vipEquityDescBean = JsonUtils.parseString(responseStr, VipEquityDescBean.class);
        boolean parseSuccess = vipEquityDescBean != null && "ok".equals(vipEquityDescBean.getStatus())
                && vipEquityDescBean.getRes() != null;
        if (parseSuccess) {
            SpUtils.put(this.getApplicationContext(), "sp_vip_equity_desc", responseStr);
        } else {
            vipEquityDescBean = JsonUtils.parseString((String) SpUtils.get(this.getApplicationContext(), "sp_vip_equity_desc", ""), VipEquityDescBean.class);
            parseSuccess = vipEquityDescBean != null && "ok".equals(vipEquityDescBean.getStatus())
                    && vipEquityDescBean.getRes() != null;
        }
        if(!parseSuccess){
            // Placeholder id -1 is what selectAmount picks up, and what startRecharge sends, if no
            // plan data was ever loaded.
            monthAmountLayout.setTag(R.id.VIP_TAG_KEY_DESC, "");
            monthAmountLayout.setTag(R.id.VIP_TAG_KEY_PRICE, "￥--");
            monthAmountLayout.setTag(R.id.VIP_TAG_KEY_ID, -1);
            quarterAmountLayout.setTag(R.id.VIP_TAG_KEY_DESC, "");
            quarterAmountLayout.setTag(R.id.VIP_TAG_KEY_PRICE, "￥--");
            quarterAmountLayout.setTag(R.id.VIP_TAG_KEY_ID, -1);
            yearAmountLayout.setTag(R.id.VIP_TAG_KEY_DESC, "");
            yearAmountLayout.setTag(R.id.VIP_TAG_KEY_PRICE, "￥--");
            yearAmountLayout.setTag(R.id.VIP_TAG_KEY_ID, -1);
        }else {
            VipEquityDescBean.ResBean resBean = vipEquityDescBean.getRes();
            List<VipEquityDescBean.ResBean.ContentListBean> contentBeanList = resBean.getContent_list();
            // Only the first two content entries are shown, as the two title/memo pairs; further
            // entries are skipped by the switch.
            if (contentBeanList != null && contentBeanList.size() > 0) {
                for (int i = 0; i < contentBeanList.size(); i++) {
                    VipEquityDescBean.ResBean.ContentListBean contentListBean = contentBeanList.get(i);
                    switch (i) {
                        case 0:
                            whyPayTitleOne.setText(contentListBean.getTitle());
                            // Content is treated as HTML and converted to styled text.
                            whyPayMemoOne.setText(CommonUtils.fromHtmlCompat(contentListBean.getContent()));
                            break;
                        case 1:
                            whyPayTitleTwo.setText(contentListBean.getTitle());
                            whyPayMemoTwo.setText(CommonUtils.fromHtmlCompat(contentListBean.getContent()));
                            break;
                    }
                }
            }
            List<VipEquityDescBean.ResBean.SetListBean> setListBeans = resBean.getSet_list();
            // set_list positions 0, 1 and 2 map to the month, quarter and year cards, and further
            // entries are ignored. Each card keeps its description, "￥"-prefixed price and id as
            // view tags, and its text views get the name, price and desc_1 to desc_3.
            if (setListBeans != null && setListBeans.size() > 0) {
                for (int i = 0; i < setListBeans.size(); i++) {
                    VipEquityDescBean.ResBean.SetListBean setListBean = setListBeans.get(i);
                    switch (i) {
                        case 0:
                            monthAmountLayout.setTag(R.id.VIP_TAG_KEY_DESC, setListBean.getSet_desc());
                            monthAmountLayout.setTag(R.id.VIP_TAG_KEY_PRICE, "￥" + setListBean.getSet_price());
                            monthAmountLayout.setTag(R.id.VIP_TAG_KEY_ID, setListBean.getSet_id());

                            monthTitleText.setText(setListBean.getSet_name());
                            monthAmountText.setText(setListBean.getSet_price());
                            monthLabelText.setText(setListBean.getSet_desc_1());
                            monthDescOneText.setText(setListBean.getSet_desc_2());
                            monthDescTwoText.setText(setListBean.getSet_desc_3());
                            // selectAmount already copied the old tag into selectedGoodsId, so the
                            // id must be refreshed here. Example: init selects month while its tag
                            // is -1; a response with set_id 12 at position 0 updates
                            // selectedGoodsId to 12.
                            if (selectedAmountView == monthAmountLayout) {
                                selectedGoodsId = setListBean.getSet_id();
                            }
                            break;
                        case 1:
                            quarterAmountLayout.setTag(R.id.VIP_TAG_KEY_DESC, setListBean.getSet_desc());
                            quarterAmountLayout.setTag(R.id.VIP_TAG_KEY_PRICE, "￥" + setListBean.getSet_price());
                            quarterAmountLayout.setTag(R.id.VIP_TAG_KEY_ID, setListBean.getSet_id());

                            quarterTitleText.setText(setListBean.getSet_name());
                            quarterAmountText.setText(setListBean.getSet_price());
                            quarterLabelText.setText(setListBean.getSet_desc_1());
                            quarterDescOneText.setText(setListBean.getSet_desc_2());
                            quarterDescTwoText.setText(setListBean.getSet_desc_3());
                            if (selectedAmountView == quarterAmountLayout) {
                                selectedGoodsId = setListBean.getSet_id();
                            }
                            break;
                        case 2:
                            yearAmountLayout.setTag(R.id.VIP_TAG_KEY_DESC, setListBean.getSet_desc());
                            yearAmountLayout.setTag(R.id.VIP_TAG_KEY_PRICE, "￥" + setListBean.getSet_price());
                            yearAmountLayout.setTag(R.id.VIP_TAG_KEY_ID, setListBean.getSet_id());

                            yearTitleText.setText(setListBean.getSet_name());
                            yearAmountText.setText(setListBean.getSet_price());
                            yearLabelText.setText(setListBean.getSet_desc_1());
                            yearDescOneText.setText(setListBean.getSet_desc_2());
                            yearDescTwoText.setText(setListBean.getSet_desc_3());
                            if (selectedAmountView == yearAmountLayout) {
                                selectedGoodsId = setListBean.getSet_id();
                            }
                            break;
                    }
                }
            }
        }
    }

    private void loadVipTurn() {
        // Shows the cached list at once; a failed request leaves that cached list in place, since
        // httpFail does nothing.
        parseVipTurn("");
        RequestHelper.enqueueCall(HttpUtils.getApiService().getVipTurn(), new RequestCallback() {
            @Override
            public void httpSuccess(String response, int code) {
                parseVipTurn(response);
            }

            @Override
            public void httpFail(String message, int code) {

            }
        });
    }

    /**
     * Uses the same validate, cache or fall back to cache steps as parseVipEquityDesc. Only a
     * valid bean replaces the list contents, so an invalid response with an empty cache leaves the
     * current rows untouched.
     */
    private void parseVipTurn(String responseStr) {
        VipTurnBean vipTurnBean = JsonUtils.parseString(responseStr, VipTurnBean.class);
        boolean parseSuccess = vipTurnBean != null && "ok".equals(vipTurnBean.getStatus())
                && vipTurnBean.getRes() != null;
        if (parseSuccess) {
            SpUtils.put(this.getApplicationContext(), "sp_vip_turn", responseStr);
        } else {
            String vipTurnStr = (String) SpUtils.get(this.getApplicationContext(), "sp_vip_turn", "");
            vipTurnBean = JsonUtils.parseString(vipTurnStr, VipTurnBean.class);
            parseSuccess = vipTurnBean != null && "ok".equals(vipTurnBean.getStatus())
                    && vipTurnBean.getRes() != null;
        }
        if (parseSuccess) {
            vipTurnList.clear();
            vipTurnList.addAll(vipTurnBean.getRes().getList());
            if (null != autoPollAdapter) autoPollAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Uses whatever selectedGoodsId and payType hold at tap time, including -1 if plan data never
     * loaded.
     */
    private void startRecharge() {
        String argsJson = buildPayParams(selectedGoodsId, payType);
        RequestHelper.enqueueCall(HttpUtils.getApiService().beginVipPay(HttpUtils.requestJson(argsJson)),
                new RequestCallback() {
                    @Override
                    public void httpSuccess(String response, int code) {
                        GoodsPayBean bean = JsonUtils.parseString(response, GoodsPayBean.class);
                        // For an "ok" status the order data is read from res per channel:
                        // app_ali's alipaystr for Alipay, which reports back through onPayResult,
                        // and app_wechat for WeChat.
                        if (bean != null && "ok".equals(bean.getStatus())) {
                            if (payType == 2) {
                                AliPayHelper aliPayHelper = new AliPayHelper();
                                aliPayHelper.pay(MemberRechargeActivity.this, bean.getRes().getApp_ali().getAlipaystr(), MemberRechargeActivity.this);
                            } else if (payType == 3) {
                                WXPayBean.ResBean wxPayBean = bean.getRes().getApp_wechat();
                                payWithWx(wxPayBean);
                            }
                        } else {
                            // A non-ok or unparsable reply counts as a failed recharge, using the
                            // server's msg when present or a fixed fallback, and may leave the
                            // page via onRechargeResult.
                            String msg;
                            if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                                msg = bean.getMsg();
                            } else {
                                msg = "充值出现问题";
                            }
                            onRechargeResult(false, msg);
                        }
                    }

                    @Override
                    public void httpFail(String message, int code) {
                        // A transport failure only toasts; the user stays on this screen and can
                        // retry.
                        CustomToast.showToast(MemberRechargeActivity.this, "充值失败");
                    }
                });
    }

    /**
     * soft_id and os are fixed values; vip_goods_id is sent as a string while pay_type is sent as
     * a number.
     */
    private String buildPayParams(int selectedGoodsId, int payType) {
        Map<String, Object> args = new HashMap<>(4);
        args.put("soft_id", 0);
        args.put("pay_type", payType);
        args.put("vip_goods_id", String.valueOf(selectedGoodsId));
        args.put("os", 1);
        return JsonUtils.toJson(args);
    }

    /**
     * The extras mark the outcome and that it came from a membership recharge; this screen
     * finishes so back does not return to it.
     */
    private void startResultPage(boolean success) {
        Intent resultIntent = new Intent(MemberRechargeActivity.this, PayResultActivity.class);
        resultIntent.putExtra("is_suc", success);
        resultIntent.putExtra("is_member_recharge", true);
        startActivity(resultIntent);
        finish();
    }

    /**
     * Meeting point for the Alipay, WeChat and server-error paths. Success posts UpUserEvenBus,
     * every outcome shows msg, and shouldGotoSeeMe decides between the result page and simply
     * closing.
     */
    private void onRechargeResult(boolean success, String msg) {
        if (success) {
            EventBus.getDefault().post(new UpUserEvenBus());
        }
        ToastUtils.showCenterLongToast(msg);
        if (shouldGotoSeeMe()) {
            startResultPage(success);
        } else {
            finish();
        }
    }

    private void payWithWx(WXPayBean.ResBean bean) {
        // The callback is installed on WXPayEntryActivity before pay starts so the WeChat result
        // has a handler when it comes back; it maps the boolean to a fixed success or failure
        // message.
        WXPayEntryActivity.setPayCallback((success, code) -> {
            onRechargeResult(success, success ? "充值成功" : "充值失败");
        });
        payPresenter.pay(bean);
    }

    /**
     * Alipay result callback: success always shows the fixed success text, and a failure keeps the
     * helper's message unless it is empty.
     */
    @Override
    public void onPayResult(boolean success, String msg) {
        if(success){
            msg = "充值成功";
        }else if(TextUtils.isEmpty(msg)){
            msg = "充值失败";
        }
        onRechargeResult(success, msg);
    }

    //---adapter
    private void initPollList() {
        // The list is vertical and touch is disabled, so only the widget's own scrolling started
        // here moves it; rows appear once loadVipTurn fills vipTurnList.
        autoPollRecycler = findViewById(R.id.member_recharge_recycle);
        autoPollRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        autoPollAdapter = new AutoPollAdapter(this, vipTurnList);
        autoPollRecycler.setAdapter(autoPollAdapter);
        autoPollRecycler.setEnableTouch(false);
        autoPollRecycler.start();//开始滚动
        loadVipTurn();
    }

    private void selectAmount(View targetView){
        // A null target leaves the current selection unchanged.
        if(targetView == null){
            return;
        }
        selectedAmountView = targetView;
        // Each card's background is set on every call, so the previous selection is cleared
        // without tracking it separately.
        monthAmountLayout.setBackgroundResource(selectedAmountView == monthAmountLayout?
                R.drawable.vipequity_topup_selected:R.drawable.vipequity_topup_unselected);
        quarterAmountLayout.setBackgroundResource(selectedAmountView == quarterAmountLayout?
                R.drawable.vipequity_topup_selected:R.drawable.vipequity_topup_unselected);
        yearAmountLayout.setBackgroundResource(selectedAmountView == yearAmountLayout?
                R.drawable.vipequity_topup_selected:R.drawable.vipequity_topup_unselected);
        // The unboxing cast needs the id tag to be set; parseVipEquityDesc sets it from data, or
        // as -1 when no valid data exists.
        selectedGoodsId = (int) selectedAmountView.getTag(R.id.VIP_TAG_KEY_ID);
    }
}
