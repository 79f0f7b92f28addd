/*
 * Lets the user pick one of three payment methods for an order, asks the server for the payable
 * amount under that method, and hands the choice back through PayListener. The three check boxes
 * act as radio buttons: checking one unchecks the other two, sets the local payType code and posts
 * order/changePayType with a server-side type code. Replies arrive through RequestCallback and
 * update the pay button label, and a counter drops replies to earlier selections. Tapping pay with
 * the member option opens the member page instead of paying, while the other two options call the
 * listener and close the dialog.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.ChangePayTypeBean;

import app.util.CommonUtils;
import app.config2.AppConfig;
import app.net2.RetrofitClient;
import app.floating.PageNavigator;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.toast.CustomToast;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.config2.AppApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式
 */
public class PayTypeDialog extends BaseDialog<PayTypeDialog>
        implements CompoundButton.OnCheckedChangeListener, DialogInterface.OnDismissListener, View.OnClickListener, RequestCallback {

    //关闭
    public ImageView closeButton;
    // 地址
    public TextView addressText;
    //vip
    public CheckBox vipCheck;
    public LinearLayout vipLayout;
    //微信
    public CheckBox wxCheck;
    public LinearLayout wxLayout;
    //支付宝
    public CheckBox alipayCheck;
    public LinearLayout alipayLayout;
    //提醒
    public CheckBox remindCheck;
    public TextView remindText;
    //支付
    public RadiusTextView payButton;
    public String address;
    public Activity activity;
    public PayListener listener;
    public String orderId;
    public int payType;
    /**
     * Last amount from an accepted changePayType reply, in the same units that showPayButtonText
     * formats.
     */
    public int realMoney;
    /**
     * Request code of the latest change request; older replies are ignored.
     */
    private int changePayTypeRequestCode;

    /**
     * The context must be an Activity, since it is cast here for PageNavigator; any other context
     * makes the constructor throw ClassCastException.
     */
    public PayTypeDialog(String orderId, Context context, PayListener listener, String address) {
        super(context);
        this.activity = (Activity) context;
        this.listener = listener;
        this.address = address;
        this.orderId = orderId;
    }

    @Override
    public View onCreateView() {
        setCanceledOnTouchOutside(true);
        View inflate = View.inflate(mContext, R.layout.dialog_ydd_order_details_payment, null);
        closeButton = inflate.findViewById(R.id.dialog_ydd_order_details_payment_close_im);
        addressText = inflate.findViewById(R.id.dialog_ydd_order_details_payment_address_tv);
        vipCheck = inflate.findViewById(R.id.dialog_ydd_order_details_payment_vip_cb);
        wxCheck = inflate.findViewById(R.id.dialog_ydd_order_details_payment_wecat_cb);
        alipayCheck = inflate.findViewById(R.id.dialog_ydd_order_details_payment_alipay_cb);
        remindCheck = inflate.findViewById(R.id.dialog_ydd_order_details_payment_remind_cb);
        remindText = inflate.findViewById(R.id.dialog_ydd_order_details_payment_remind_tv);
        payButton = inflate.findViewById(R.id.dialog_ydd_order_details_payment_pay_tv);
        vipLayout = inflate.findViewById(R.id.payLlVip);
        wxLayout = inflate.findViewById(R.id.payLlWx);
        alipayLayout = inflate.findViewById(R.id.payLlZfb);

        vipCheck.setOnCheckedChangeListener(this);
        wxCheck.setOnCheckedChangeListener(this);
        alipayCheck.setOnCheckedChangeListener(this);
        remindCheck.setOnCheckedChangeListener(this);
        payButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        remindText.setOnClickListener(this);
        addressText.setText(address);
        // Zero hides the amount, so the button shows only the continue-pay text until a reply
        // arrives.
        showPayButtonText(0);

        // Row taps only check their box and never uncheck it; the box's own listener then does the
        // exclusive switching and sends the request.
        vipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipCheck.setChecked(true);
            }
        });
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxCheck.setChecked(true);
            }
        });
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipayCheck.setChecked(true);
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

        setOnDismissListener(this);

    }

    @Override
    public void httpSuccess(String data, int requestCode) {
        // Example: choosing WeChat sends code 1, then Alipay sends code 2; if reply 1 arrives
        // after that, it is dropped so the label keeps the Alipay amount.
        if (requestCode != changePayTypeRequestCode) {
            return;
        }
        ChangePayTypeBean typeBean = JsonUtils.parseString(data, ChangePayTypeBean.class);
        // A null parse result or any status other than ok shows a toast and leaves the label and
        // realMoney as they were.
        if (typeBean != null && typeBean.getStatus().equals("ok")) {
            showPayButtonText(typeBean.getRes().getRealOrderMoney());
            realMoney = typeBean.getRes().getRealOrderMoney();
        } else {
            CustomToast.showToast(mContext, "数据错误");
        }
    }

    @Override
    public void httpFail(String failString, int requestCode) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.dialog_ydd_order_details_payment_vip_cb:
                // vip
                wxCheck.setChecked(false);
                alipayCheck.setChecked(false);
                // Local code 1 is sent to the server as type 4.
                if (isChecked) {
                    payType = 1;
                    vipCheck.setChecked(true);
                    requestChangePayType(4);
                } else {
                    // Tapping the checked box again leaves no method chosen, and pay then only
                    // shows a toast.
                    payType = 0;
                    vipCheck.setChecked(false);
                }
                break;
            case R.id.dialog_ydd_order_details_payment_wecat_cb:
                // 微信
                vipCheck.setChecked(false);
                alipayCheck.setChecked(false);
                if (isChecked) {
                    // Local code 2 is sent to the server as type 3.
                    payType = 2;
                    wxCheck.setChecked(true);
                    requestChangePayType(3);
                } else {
                    payType = 0;
                    wxCheck.setChecked(false);
                }
                break;
            case R.id.dialog_ydd_order_details_payment_alipay_cb:
                // 支付宝
                vipCheck.setChecked(false);
                wxCheck.setChecked(false);
                if (isChecked) {
                    // Local code 3 is sent to the server as type 2.
                    payType = 3;
                    alipayCheck.setChecked(true);
                    requestChangePayType(2);
                } else {
                    payType = 0;
                    alipayCheck.setChecked(false);
                }
                break;
            case R.id.dialog_ydd_order_details_payment_remind_cb:
                //提醒
                remindCheck.setChecked(isChecked);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ydd_order_details_payment_close_im:
                dismiss();
                break;
            case R.id.dialog_ydd_order_details_payment_remind_tv:
                // Tapping the label toggles the box just as a tap on the box would.
                if (remindCheck.isChecked()) {
                    remindCheck.setChecked(false);
                } else {
                    remindCheck.setChecked(true);
                }
                break;
            case R.id.dialog_ydd_order_details_payment_pay_tv:
                // payType 0 means no method is chosen. 1 opens the member page and keeps the
                // dialog open; 2 or 3 goes to the listener, then the dialog closes.
                if (payType == 0) {
                    CustomToast.showToast(mContext, "请选择支付类型");
                } else if (payType == 1) {
                    UserSession.getUserInfo();
                    PageNavigator.openMatchVipPage(activity);
                } else {
                    listener.onPay(payType);
                    dismiss();
                    break;
                }
        }
    }

    private void requestChangePayType(int type) {
        JSONObject param = new JSONObject();
        // Incremented before the request is queued, so the code passed along and the one checked
        // in httpSuccess always name the latest call.
        changePayTypeRequestCode++;
        try {
            // orderId is sent as unionOrderId. The result arrives in httpSuccess with the request
            // code of this call.
            param.put("unionOrderId", orderId);
            param.put("payType", type);
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class)
                    .postDynamicUrl3(AppConfig.baseUrl + "order/changePayType", RetrofitClient.getInstance().buildJsonRequest(param.toString())), this, changePayTypeRequestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showPayButtonText(int payMoney) {
        String pay = "继续支付";
        // Amounts above zero are formatted by formatFenAsYuan to two decimals and appended after
        // ¥; zero or less leaves the plain label.
        if (payMoney > 0) {
            pay = pay + "¥" + CommonUtils.formatFenAsYuan((double) payMoney, 2);
        }
        payButton.setText(pay);
    }

    public interface PayListener {
        void onPay(int payType);
    }
}
