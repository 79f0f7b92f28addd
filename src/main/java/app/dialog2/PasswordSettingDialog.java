/*
 * Bottom-sheet dialog that either sets a first payment password or changes it with an SMS code,
 * chosen by mode: 1 sets, and any other value changes. onCreateView inflates the layout. In change
 * mode it also shows the phone and code rows, fills the phone from UserSession and creates the
 * countdown timer. Clicks validate the input and send one of three JSON requests, each tagged with
 * a request code (1 set, 2 change, 3 SMS) that httpSuccess uses to route the reply. A successful
 * SMS reply starts the 60-second timer that locks the code button, and dismiss cancels it and
 * restores the button.
 */
package app.dialog2;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravia.commlib.utils.SystemUtils;
import com.draravia.commlib.widget.ClearEditText;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.PasswordSettingBean;
import com.draravia.ydd.bean.mine.UserInfoBean;
import com.draravia.ydd.evenbus.UpUserEvenBus;

import app.floating.UserSession;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.RetrofitClient;
import app.config2.AppApi;
import app.toast.CustomToast;
import app.common.Md5Util;
import app.util.EmptyChecker;
import app.util.CommonUtils;

import com.flyco.dialog.widget.base.BottomBaseDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   支付密码设置，修改
 */

public class PasswordSettingDialog extends BottomBaseDialog<PasswordSettingDialog> implements View.OnClickListener, RequestCallback {

    public ImageView closeIv;
    public TextView titleTv;
    public LinearLayout mobileLayout;
    public ClearEditText mobileEt;
    public LinearLayout codeLayout;
    public ClearEditText codeEt;
    public TextView codeBtn;
    public TextView passwordTv;
    public ClearEditText passwordEt;
    public ClearEditText confirmPasswordEt;
    public TextView confirmBtn;
    /**
     * Created only in change mode inside onCreateView, so it stays null when mode is 1; dismiss
     * checks for null before using it.
     */
    public CodeCountDownTimer countDownTimer;
    public int mode;   // 0：修改   1：设置
    /**
     * Called only after a successful first-time set (request code 1), not after a change.
     */
    public OnPasswordSetListener listener;

    /**
     *
     * @param mode 0：修改   1：设置
     */
    public PasswordSettingDialog(Context context, int mode, OnPasswordSetListener listener) {
        super(context);
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void setUiBeforShow() {
    }

    @Override
    public void dismiss() {
        // cancel alone stops the ticks without calling onFinish, so onFinish is called directly to
        // re-enable the code button and reset its label before the dialog closes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        setCanceledOnTouchOutside(true);
        View inflate = View.inflate(mContext, R.layout.dialog_pay_password_setting, null);
        closeIv = inflate.findViewById(R.id.dialog_pay_password_setting_close_im);
        titleTv = inflate.findViewById(R.id.dialog_pay_password_setting_title_tv);
        mobileLayout = inflate.findViewById(R.id.dialog_pay_password_setting_mobile_layout);
        mobileEt = inflate.findViewById(R.id.dialog_pay_password_setting_mobile_ed);
        codeLayout = inflate.findViewById(R.id.dialog_pay_password_setting_code_layout);
        codeEt = inflate.findViewById(R.id.dialog_pay_password_setting_code_ed);
        codeBtn = inflate.findViewById(R.id.dialog_pay_password_setting_code_bt);
        passwordTv = inflate.findViewById(R.id.dialog_pay_password_setting_password_tv);
        passwordEt = inflate.findViewById(R.id.dialog_pay_password_setting_password_ed);
        confirmPasswordEt = inflate.findViewById(R.id.dialog_pay_password_setting_confirm_password_ed);
        confirmBtn = inflate.findViewById(R.id.dialog_pay_password_setting_confirm_bt);
        closeIv.setOnClickListener(this);
        codeBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        // Set mode hides the phone and code rows, so the code button cannot be pressed and the SMS
        // path (request code 3) can only start in change mode.
        if(mode == 1){  // 设置支付密码
            titleTv.setText("支付设置");
            passwordTv.setText("支付密码");
            mobileLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
        }else { // 修改支付密码
            // 60*1000 ms in total with a tick every 1000 ms. It is not started here, only after
            // the server confirms that the SMS was sent.
            countDownTimer = new CodeCountDownTimer(60*1000, 1000);
            titleTv.setText("修改支付密码");
            passwordTv.setText("新支付密码");
            // The phone number comes from the logged-in session and the field is then disabled, so
            // the SMS goes to the stored number. With no user info the field stays empty and
            // onClick stops the request.
            UserInfoBean.ResBean userInfo = UserSession.getUserInfo();
            if (userInfo != null){
                mobileEt.setText(userInfo.getPhone());
            }
            mobileEt.setEnabled(false);
            mobileLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    /** 设置支付密码  */
    private void submitPasswordSet(String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the Md5Util.md5 result of the password is put in the body under "pwd"; request
            // code 1 makes httpSuccess treat the reply as a set.
            jsonObject.put("pwd", Md5Util.md5(password));
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).setPayPassword(RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), this, 1);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /** 修改支付密码  */
    private void submitPasswordWithCode(String password, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the SMS code as typed plus the Md5Util.md5 result of the new
            // password; request code 2 sends the reply into the change branch of httpSuccess.
            jsonObject.put("code", code);
            jsonObject.put("pwd", Md5Util.md5(password));
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class).resetPayPassword(RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString())), this, 2);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 发送修改支付密码短信验证码  */
    private void requestSmsCode(String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", mobile);
            // Unlike the two password calls, sendSms also receives the session auth token as a
            // second argument; request code 3 routes the reply to handleCodeResponse.
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class)
                    .sendSms(RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString()),UserSession.getAuthToken()), this , 3);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dialog_pay_password_setting_close_im:  // 关闭
                dismiss();
                SystemUtils.hideSoftInput(confirmPasswordEt);
                break;
            case R.id.dialog_pay_password_setting_code_bt:  // 获取验证码
                // Trimmed before checking, so a number padded with spaces still passes. Emptiness
                // is tested first, so the format check never sees an empty string.
                String phone = mobileEt.getText().toString().trim();
                if (EmptyChecker.isEmpty(phone)){
                    CustomToast.showToast(mContext, "请输入手机号码");
                    return;
                }
                if (!CommonUtils.isValidPhoneNumber(phone)){
                    CustomToast.showToast(mContext, "请输入正确的手机号码");
                    return;
                }
                requestSmsCode(phone);
                break;
            case R.id.dialog_pay_password_setting_confirm_bt:
                if(mode == 1){  // 设置支付密码
                    // The checks run in order and the first failure shows its toast and returns,
                    // so nothing is sent until the password is numeric and both entries match
                    // character for character.
                    if(!CommonUtils.isNumeric(passwordEt.getText().toString())){
                        CustomToast.showToast(mContext, "密码为数字");
                        return;
                    }
                    if(! passwordEt.getText().toString().equals(confirmPasswordEt.getText().toString())){
                        CustomToast.showToast(mContext, "两次密码输入一样");
                        return;
                    }
                    // The confirm field's text is sent here; the equality check above guarantees
                    // it matches passwordEt.
                    submitPasswordSet(confirmPasswordEt.getText().toString());
                } else {    // 修改支付密码
                    // Here the phone text is checked without trimming, unlike in the code-button
                    // branch.
                    if(EmptyChecker.isEmpty(mobileEt.getText().toString())){
                        CustomToast.showToast(mContext, "请输入手机号码");
                        return;
                    }
                    if(!CommonUtils.isValidPhoneNumber(mobileEt.getText().toString())){
                        CustomToast.showToast(mContext, "输入正确的手机号");
                        return;
                    }
                    // The code is only checked for being non-empty; no length or format check is
                    // made here.
                    if(TextUtils.isEmpty(codeEt.getText().toString())){
                        CustomToast.showToast(mContext, "输入验证码");
                        return;
                    }
                    if(!CommonUtils.isNumeric(passwordEt.getText().toString())){
                        CustomToast.showToast(mContext, "密码为数字");
                        return;
                    }
                    if(!passwordEt.getText().toString().equals(confirmPasswordEt.getText().toString())){
                        CustomToast.showToast(mContext, "两次密码输入一样");
                        return;
                    }
                    submitPasswordWithCode(passwordEt.getText().toString(), codeEt.getText().toString());
                }
                break;
        }
    }


    @Override
    public void httpSuccess(String jsonData, int requestCode) {
        // The body is parsed into PasswordSettingBean before the request code is looked at. SMS
        // replies (code 3) are parsed again by handleCodeResponse and do not use this bean.
        PasswordSettingBean passwordSettingBean = JsonUtils.parseString(jsonData, PasswordSettingBean.class);
        if (requestCode == 3){
            handleCodeResponse(jsonData);
            return;
        }
        // Only a status of exactly "ok" counts as success. If parsing gives null, neither branch
        // runs and no message is shown.
        if (passwordSettingBean != null && passwordSettingBean.getStatus().equals("ok")){
            // A successful set posts UpUserEvenBus on the default EventBus, then shows a toast,
            // dismisses, hides the keyboard and calls the listener last. Any request code other
            // than 1 reaching here takes the change branch.
            if(requestCode == 1){   // 设置
                org.greenrobot.eventbus.EventBus.getDefault().post(new UpUserEvenBus());
                CustomToast.showToast(mContext, "设置密码成功");
                dismiss();
                SystemUtils.hideSoftInput(confirmPasswordEt);
                if (listener != null){
                    listener.onPasswordSet();
                }
            }else { // 修改
                CustomToast.showToast(mContext,"修改密码成功");
                dismiss();
                SystemUtils.hideSoftInput(confirmPasswordEt);
            }
        } else if(passwordSettingBean != null) {
            // The server's msg text is shown and the dialog stays open, so the user can correct
            // the input and confirm again.
            CustomToast.showToast(mContext, passwordSettingBean.getMsg() + "");
            SystemUtils.hideSoftInput(confirmPasswordEt);
        }
    }

    @Override
    public void httpFail(String error, int requestCode) {

    }

    /**
     * 验证码响应处理
     */
    private void handleCodeResponse(String jsonData) {
        // status and msg are read with getString, which throws JSONException when the key is
        // missing. That case lands in the catch and shows a parse-error toast instead of starting
        // the timer.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String result = jsonObject.getString("status");
            if (result.equals("ok")){
                CustomToast.showToast(mContext, "验证码发送成功，请查收！");
                // The timer starts only on an "ok" reply and locks the code button for 60 seconds;
                // a failed send leaves the button enabled for another try.
                countDownTimer.start();
            }else {
                CustomToast.showToast(mContext, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CustomToast.showToast(mContext, "数据解析错误，请重试");
        }
    }

    /**
     * Drives the outer dialog's codeBtn field, so onCreateView must have run before this timer
     * ticks.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows "59秒后获取". Disabling on every tick
            // keeps the button locked for the whole countdown.
            codeBtn.setEnabled(false);
            codeBtn.setText(millisUntilFinished / 1000 + "秒后获取");
        }

        @Override
        public void onFinish() {
            // dismiss also calls this after cancel, so the button always ends enabled with the
            // retry label.
            codeBtn.setEnabled(true);
            codeBtn.setText("重新获取");
        }
    }

    /**
     * Implemented by the caller to react once a password has been set for the first time.
     */
    public interface OnPasswordSetListener {
        void onPasswordSet();
    }
}
