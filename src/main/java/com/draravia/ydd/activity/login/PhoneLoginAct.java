/*
 * Collects a phone number, validates it and hands it, with the login flow id, to the
 * verification-code screen. The flow id arrives in the launching intent and only changes the title
 * text here; it is passed on unchanged so the next screen picks the matching code request. The
 * screen closes on the back icon or when a login-finish event with type 0 arrives.
 */
package com.draravia.ydd.activity.login;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.commlib.widget.ClearEditText;
import com.draravia.ydd.R;
import com.draravia.ydd.evenbus.FinishLoginEventBus;

import app.util.EmptyChecker;
import app.util.CommonUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * @ClassName PhoneLoginAct
 * @Description 输入手机号页面
 */
public class PhoneLoginAct extends BaseActivity {

    public ClearEditText phoneInput;
    public TextView loginButton;
    public TextView titleView;
    public TextView descView;
    public int loginType ;

    /**
     * Intent key shared with VerificationCodeAct, which reads the same extra.
     */
    public static String loginTypeExtra= "loginType";


    @Override
    public int getLayoutId() {
        return R.layout.act_login_phone;
    }

    @Override
    public void init() {
        hideTitleBarView();
        titleView = findViewById(R.id.login_phone_title);
        descView = findViewById(R.id.login_phone_desc);
        phoneInput = findViewById(R.id.login_phone_phone);
        phoneInput.setButtonPadding(8);
        phoneInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        loginButton = findViewById(R.id.login_phone_login);
        // A missing extra defaults to phone login (id 1); an unknown id makes getName return null,
        // so the title keeps its layout text.
        loginType = getIntent().getIntExtra(loginTypeExtra,LoginTypeEnum.LOGIN_TYPE_PHONE.getId());
        LoginTypeEnum loginTypeEnum =LoginTypeEnum.getName(loginType);
        if (loginTypeEnum!=null){
            switch (loginTypeEnum){
                case LOGIN_TYPE_PHONE:
                    titleView.setText("登录解锁更多精彩内容");
                    break;
                case LOGIN_TYPE_BINDING:
                    titleView.setText("绑定手机获取更多精彩内容");
                    break;
            }
        }

    }

    /**
     * VerificationCodeAct posts FinishLoginEventBus(0) once login completes, so this screen is
     * removed as well; other types are ignored.
     */
    @Subscribe
    public void onEvent(FinishLoginEventBus finishLoginEventBus) {
        if (finishLoginEventBus.type == 0) {
            finishActivity();
        }
    }

    @Override
    public void setListeners() {
        loginButton.setOnClickListener(view -> {
            // Trimmed before the checks, so input of only spaces counts as empty and gets the
            // first prompt.
            String phone = phoneInput.getText().toString().trim();
            if (EmptyChecker.isEmpty(phone)) {
                toastShort("请输入手机号码");
                return;
            } else {
                if (!CommonUtils.isValidPhoneNumber(phone)) {
                    toastShort("请输入正确的手机号码");
                    return;
                }
            }
            // Keyboard is hidden before leaving so it does not carry over to the next screen.
            SystemUtils.hideSoftInput(this);
            Intent intent = new Intent(this, VerificationCodeAct.class);
            intent.putExtra("mobile", phone);
            intent.putExtra(loginTypeExtra,loginType);
            startActivity(intent);
        });
        this.findViewById(R.id.login_iv_left).setOnClickListener(view -> {
            SystemUtils.hideSoftInput(PhoneLoginAct.this);
            finishActivity();
        });
    }

}
