/*
 * Collects a six-digit payment password in a dialog with a countdown label, an optional agreement
 * checkbox and a no-password checkbox. The constructor fixes the timeout and the mode.
 * onCreateView shows the agreement controls only in mode 1, and setUiBeforShow wires every
 * listener and starts the timer. A full password reaches PasswordListener either from the confirm
 * button or on its own when the input reaches six characters. It is passed with noPasswordFlag,
 * which is 1 while the no-password box is checked and 0 otherwise. Dismissing the dialog cancels
 * the timer.
 */
package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.draravia.ydd.bean.HtmlDataBean;
import com.draravia.ydd.widget.PasswordView;

import app.config2.AppConfig;
import app.toast.CustomToast;
import com.flyco.dialog.widget.base.BaseDialog;

public class PayPasswordDialog extends BaseDialog<PayPasswordDialog> {
    private PasswordView passwordView;
    private TextView sureButton;
    private TextView agreementView;
    private CheckBox noPasswordCheck;
    private CheckBox agreementCheck;
    private TextView timeRemainView;
    private TextView forgetPasswordView;
    private CountDownTimer countDownTimer;
    private PasswordListener listener;
    /**
     * Total countdown length in milliseconds, ticked once per second.
     */
    private long timeoutMillis;
    private ImageView closeButton;

    /**
     * Mode 1 shows the agreement box already checked, and mode 2 skips the agreement check on
     * submit.
     */
    private int mode;
    private int noPasswordFlag;

    public Context context;

    public PayPasswordDialog(Context context, long timeoutMillis, int mode) {
        super(context);
        this.context = context;
        this.timeoutMillis = timeoutMillis;
        this.mode = mode;
    }

    @Override
    public View onCreateView() {
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_password,null);
        agreementView = (TextView)view.findViewById(R.id.pay_password_tv_agreement);
        timeRemainView = (TextView)view.findViewById(R.id.pay_password_time_remain);
        forgetPasswordView = (TextView)view.findViewById(R.id.pay_password_tv_forget_password);
        passwordView = (PasswordView)view.findViewById(R.id.pay_password_pv);
        sureButton = (TextView)view.findViewById(R.id.pay_password_rtv_sure);
        agreementCheck = (CheckBox)view.findViewById(R.id.pay_password_cb_agreement);
        noPasswordCheck = (CheckBox)view.findViewById(R.id.pay_password_cb_no_password);
        closeButton = (ImageView)view.findViewById(R.id.pay_password_close);

        // Any mode other than 1 hides both agreement controls.
        if(mode == 1){
           agreementCheck.setChecked(true);
           agreementView.setVisibility(View.VISIBLE);
           agreementCheck.setVisibility(View.VISIBLE);
        }else {
            agreementView.setVisibility(View.GONE);
            agreementCheck.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void setUiBeforShow() {
        agreementView.setOnClickListener(v->{

            HtmlDataBean htmlDataBean = YddApp.getHtmlData();
            // When every link down to the protocol path is present, this opens the protocol page
            // from the app's cached HTML data and also passes its version. Otherwise it opens a
            // fixed page under AppConfig.pageUrl with a string-resource title and no version.
            if(htmlDataBean != null && htmlDataBean.getRes() != null && htmlDataBean.getRes().getReceiveProtocol() != null && htmlDataBean.getRes().getReceiveProtocol().getPath() != null){
                Bundle extras = new Bundle();
                extras.putString("extras.title", htmlDataBean.getRes().getReceiveProtocol().getName());
                extras.putString("extras.url", htmlDataBean.getRes().getReceiveProtocol().getPath());
                extras.putInt("extras.version", htmlDataBean.getRes().getReceiveProtocol().getVersion());
                Intent intent = new Intent(context, ThirdPlatformWebViewActivity.class);
                intent.putExtras(extras);
                context.startActivity(intent);

            }else {
                Bundle extras = new Bundle();
                extras.putString("extras.title", context.getString(R.string.obligation_agreement_title));
                extras.putString("extras.url", AppConfig.pageUrl+"copyright/receive_protocol.html");
                Intent intent = new Intent(context, ThirdPlatformWebViewActivity.class);
                intent.putExtras(extras);
                context.startActivity(intent);
            }

        });

        closeButton.setOnClickListener(v->dismiss());
        // The timer starts here, so it counts from just before the dialog shows, not from
        // construction.
        countDownTimer = new CountDownTimer(timeoutMillis,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long minute = millisUntilFinished / 60000;
                // With 125000 ms left, minute is 2 and second is 125 % 60 = 5, which is padded to
                // give 2:05.
                long second = millisUntilFinished / 1000 % 60;
                String secondText = second < 10 ? ("0" + second) : ("" + second);
                timeRemainView.setText(minute+":"+secondText);
            }

            @Override
            public void onFinish() {
                // onFinish only sets the label to zero; it neither dismisses the dialog nor blocks
                // input.
                timeRemainView.setText("0:00");
            }
        }.start();

        noPasswordCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                noPasswordFlag = 1;
            }else {
                noPasswordFlag = 0;
            }
        });

        sureButton.setOnClickListener(v->{
            // Submitting needs a listener and exactly six characters. In any mode but 2 the
            // agreement box must also be checked, or a toast asks the user to accept the pickup
            // agreement. A short password or a missing listener shows a toast asking for the full
            // password.
            if(listener != null && passwordView.getPassword().length() == 6){
                if(mode == 2){
                    listener.onPasswordEntered(passwordView.getPassword(), noPasswordFlag);
                }else {
                    if(agreementCheck.isChecked()){
                        listener.onPasswordEntered(passwordView.getPassword(), noPasswordFlag);
                    }else {
                        CustomToast.showToast(context, "请先阅读并接受《到店自取协议》");
                    }
                }
            }else {
                CustomToast.showToast(context, "请输入完整的支付密码");
            }
        });

        forgetPasswordView.setOnClickListener(v -> {
            // Opens a separate PasswordSettingDialog on top, and this dialog stays open.
            PasswordSettingDialog dialog = new PasswordSettingDialog(context, 2, null);
            dialog.show();
        });

        setOnDismissListener(dialog -> {
            // Stops further ticks from writing to the label once the dialog is gone.
            countDownTimer.cancel();
        });

        passwordView.setOnPassWordChangeListener(() -> {
            // This follows the same rules as the confirm button but stays silent below six
            // characters, so typing the sixth digit submits without a tap.
            if(listener != null && passwordView.getPassword().length() == 6){
                if(mode == 2){
                    listener.onPasswordEntered(passwordView.getPassword(), noPasswordFlag);
                }else {
                    if(agreementCheck.isChecked()){
                        listener.onPasswordEntered(passwordView.getPassword(), noPasswordFlag);
                    }else {
                        CustomToast.showToast(context, "请先阅读并接受《到店自取协议》");
                    }
                }
            }
        });

    }

    public void clearPassword(){
        // Empties the input, so the next sixth digit submits again.
        passwordView.clear();
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public interface PasswordListener {
        void onPasswordEntered(String password, int noPasswordFlag);
    }
}
