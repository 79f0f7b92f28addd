package com.draravia.fruit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;

import app.account.DictHelper;
import app.floating.UserSession;
import app.net.RequestCallback;
import app.ui.dialog3.PrivacyDialog;
import app.ui.dialog3.UserDisagreeDialog;
import app.ui.stack.ActivityStackManager;
import app.util.SpUtils;

import java.lang.ref.WeakReference;

/**
 * The launcher: the privacy agreement on first start, then the config dictionary, then the main
 * screen when signed in or the login chooser when not. A Uri handed in (a deep link that arrived
 * while the app was not running) goes on to the main screen.
 */
public class SplashActivity extends AppCompatActivity implements RequestCallback {

    public static final String PRIVACY_AGREED = "privacy_agreed";

    /** This screen's entry in the activity stack, whose top the requests' network check reads. */
    private final WeakReference<Activity> activityRef = new WeakReference<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(activityRef);
        setContentView(R.layout.activity_splash);
        if (SpUtils.get(this, PRIVACY_AGREED, false)) {
            loadDict();
        } else {
            showPrivacy();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().removeActivity(activityRef);
        super.onDestroy();
    }

    private void showPrivacy() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setClickListener(new PrivacyDialog.AgreementListener() {
            @Override
            public void onAgree() {
                SpUtils.put(SplashActivity.this, PRIVACY_AGREED, true);
                loadDict();
            }

            @Override
            public void onDisagree() {
                UserDisagreeDialog disagree = new UserDisagreeDialog(SplashActivity.this);
                disagree.setClickListener(SplashActivity.this::showPrivacy);
                disagree.show();
            }
        });
        dialog.show();
    }

    private void loadDict() {
        DictHelper.loadDict(this, 1);
    }

    @Override
    public void httpSuccess(String json, int requestCode) {
        DictHelper.saveDict(json);
        next();
    }

    /** A failed fetch goes on with the dictionary cached at the last start, if any. */
    @Override
    public void httpFail(String json, int requestCode) {
        next();
    }

    private void next() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, isSignedIn(this) ? MainActivity.class : LoginTypeActivity.class);
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

    /** Signed in: a token is kept and the last sign-out did not turn auto login off. */
    public static boolean isSignedIn(Context context) {
        return !UserSession.getAuthToken().isEmpty()
                && context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("auto_login", true);
    }
}
