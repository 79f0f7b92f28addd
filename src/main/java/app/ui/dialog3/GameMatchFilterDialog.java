/*
 * Bottom-anchored filter dialog where the user picks gender, level, age and tone options and
 * enters a price in meng coins, then opens MatchWaitingDialog with those choices as JSON. On start
 * it asks the server for the balance, writes it into the UserSession user info and redraws the
 * balance label; an UpdateMengEventBus event also redraws it. Submission is refused for an empty,
 * non-numeric or under-20 price, or for a price above the cached balance, and in that last case
 * the recharge dialog opens. Tone options may sit at any nesting depth, so helper methods walk the
 * view tree to keep only one checked.
 */
package app.ui.dialog3;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draravia.commlib.utils.SystemUtils;
import com.draravia.fruit.bean.UserBalanceBean;
import com.draravia.fruit.eventbus.UpdateMengEventBus;
import com.draravia.ydd.R;

import com.flyco.dialog.widget.base.BaseDialog;
import app.net.RequestHelper;
import app.net.RequestCallback;
import app.json.JsonUtils;
import app.log.LongLogger;
import app.account.UiHelper;
import app.floating.UserSession;
import app.net2.HttpUtils;
import app.toast.ToastUtils;

import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class GameMatchFilterDialog extends BaseDialog<GameMatchFilterDialog> {

    public TextView confirmButton;
    public ImageView closeButton;
    public RadioGroup genderGroup;
    public RadioGroup levelGroup;
    public RadioGroup ageGroup;
    public EditText priceInput;
    public TextView rechargeButton;
    public TextView peaBalanceText;

    public ViewGroup toneGroup;

    public GameMatchFilterDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {

        // Registration happens here and unregistration in onStop. The guard avoids registering the
        // same subscriber twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // All three levels get bottom gravity so the content sits at the bottom edge of the screen
        // instead of the center.
        mLlTop.setGravity(Gravity.BOTTOM);
        mLlControlHeight.setGravity(Gravity.BOTTOM);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);

        View inflate = View.inflate(mContext, R.layout.dialog_game_match_filter, null);
        confirmButton = inflate.findViewById(com.mengyuan.android.R.id.btn_ok);
        closeButton = inflate.findViewById(R.id.btn_close);

        genderGroup = inflate.findViewById(R.id.rg_game_gender);
        levelGroup = inflate.findViewById(R.id.rg_game_level);
        ageGroup = inflate.findViewById(R.id.rg_game_age);
        toneGroup = inflate.findViewById(R.id.ly_game_tone);
        priceInput = inflate.findViewById(R.id.et_game_price);
        rechargeButton = inflate.findViewById(R.id.tv_recharge);
        peaBalanceText = inflate.findViewById(R.id.tv_pea_balance);
        return inflate;
    }

    @Subscribe
    public void onEvent(UpdateMengEventBus event) {

        LongLogger.logLong("GameMatchFilterDialog", "evenBus");

        // Only redraws from the cached session balance; it makes no server request.
        this.refreshBalance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The request finishes asynchronously, so refreshBalance shows the cached value first and
        // the response redraws it later.
        fetchUserBalance();
        refreshBalance();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void fetchUserBalance() {

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserBalance(), new RequestCallback() {
            @Override
            public void httpSuccess(String body, int reqId) {
                LongLogger.logLong("getUserBalance", body);

                UserBalanceBean bean = JsonUtils.parseString(body, UserBalanceBean.class);
                // Only a parsed body with status "ok" and a non-null res changes anything; any
                // other body, or httpFail, leaves the label as it is.
                if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null) {

                    if (UserSession.getUserInfo() != null && UserSession.getUserInfo().getCommon() != null) {
                        UserSession.getUserInfo().getCommon().setMeng_blance(bean.getRes().getMeng_blance());
                        UserSession.getUserInfo().getCommon().setMoney_blance(bean.getRes().getMoney_blance());
                        UserSession.getUserInfo().getCommon().setPea_blance(bean.getRes().getPea_blance());
                        refreshBalance();
                    } else {
                        // With no session user info the server value is shown directly. If that
                        // value is 0, updateBalanceLabel falls back to the session value, which is
                        // also 0 here.
                        showBalance(GameMatchFilterDialog.this, bean.getRes().getMeng_blance());
                    }

                }

            }

            @Override
            public void httpFail(String errorMsg, int reqId) {

            }
        }, 0);


    }

    private void refreshBalance() {
        updateBalanceLabel(0);
    }

    @Override
    public void setUiBeforShow() {

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Together with uncheckOthers this gives radio-style single selection across every
        // CompoundButton under toneGroup, however deeply nested.
        setCheckListener(toneGroup, (buttonView, isChecked) -> {

            // uncheckOthers unchecks the previously checked button, which fires this same listener
            // with isChecked false; returning here keeps that call from clearing anything further.
            if (!isChecked) {
                return;
            }

            uncheckOthers(toneGroup, buttonView);

        });

        confirmButton.setOnClickListener(v -> {
            submit();
        });

        closeButton.setOnClickListener(v -> {
            dismiss();
        });

        rechargeButton.setOnClickListener(v -> {
            com.draravia.fruit.dialog.RechargeMengDialog.Companion.showDialog(UiHelper.findActivity(mContext), 3);
            dismiss();
        });

    }

    public static void showDialog(Context context) {
        new GameMatchFilterDialog(context).show();
    }

    private void setCheckListener(ViewGroup parent, CompoundButton.OnCheckedChangeListener listener) {
        // Walks children from last to first and recurses into nested groups, so buttons wrapped in
        // layout containers also receive the listener.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setOnCheckedChangeListener(listener);
            } else if (child instanceof ViewGroup) {
                setCheckListener(((ViewGroup) child), listener);
            }
        }
    }

    private void uncheckOthers(ViewGroup parent, CompoundButton checked) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof CompoundButton) {
                if (child != checked) {
                    ((CompoundButton) child).setChecked(false);
                }
            } else if (child instanceof ViewGroup) {
                uncheckOthers(((ViewGroup) child), checked);
            }
        }
    }

    /**
     * Returns the tag of the first checked CompoundButton found when scanning from the end, and
     * def if that button has no tag. Nested groups are searched with null as their default, so a
     * group with nothing checked lets the scan go on. With nothing checked at all, def comes back,
     * e.g. "0" for tone.
     */
    private String findCheckedTag(ViewGroup parent, String def) {
        for (int i = parent.getChildCount(); i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof CompoundButton) {
                if (((CompoundButton) child).isChecked()) {
                    return child.getTag() != null ? child.getTag().toString() : def;
                }
            } else if (child instanceof ViewGroup) {
                String tag = findCheckedTag(((ViewGroup) child), null);
                if (tag != null) {
                    return tag;
                }
            }
        }
        return def;
    }

    private void submit() {

        // The checks run in order: empty input, then parsing, then the minimum of 20. For example,
        // "15" stops at the minimum and "abc" clears the field.
        if (TextUtils.isEmpty(priceInput.getText())) {
            ToastUtils.showLong("请输入要支付的萌币金额！");
            return;
        }

        try {

            int money = Integer.parseInt(priceInput.getText().toString());

            if (money < 20) {
                ToastUtils.showLong("低于20个萌币不可以发起！");
                return;
            }


        } catch (NumberFormatException e) {
            priceInput.setText("");
            ToastUtils.showLong("萌币数量不对！");
            return;
        }

        // With no session user info the balance counts as 0, so any valid price opens the recharge
        // dialog.
        long mengCount = 0;
        if (UserSession.getUserInfo() != null && UserSession.getUserInfo().getCommon() != null) {
            mengCount = UserSession.getUserInfo().getCommon().getMeng_blance();
        }
        if (mengCount < Integer.parseInt(priceInput.getText().toString())) {
            ToastUtils.showLong("萌币余额不足，请先充值！");
            com.draravia.fruit.dialog.RechargeMengDialog.Companion.showDialog(UiHelper.findActivity(mContext), 4);
            return;
        }

        // The tag of each group's selected RadioButton holds the integer that is sent, so each
        // group needs a checked button with a numeric tag or this line throws.
        int gender = Integer.parseInt(findViewById(genderGroup.getCheckedRadioButtonId()).getTag().toString());
        int yz = Integer.parseInt(findViewById(levelGroup.getCheckedRadioButtonId()).getTag().toString());
        int age = Integer.parseInt(findViewById(ageGroup.getCheckedRadioButtonId()).getTag().toString());
        int tone = Integer.parseInt(findCheckedTag(toneGroup, "0"));
        int price = Integer.parseInt(priceInput.getText().toString());

        JSONObject json = new JSONObject();
        try {
            json.put("gender", gender);
            json.put("yz", yz);
            json.put("age", age);
            json.put("tone", tone);
            json.put("price", price);
            // The dialog is dismissed only after the JSON is built and the next dialog is shown; a
            // JSONException leaves it open.
            MatchWaitingDialog.showDialog(mContext, json, null);
            dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void showBalance(GameMatchFilterDialog dialog, long price) {
        dialog.updateBalanceLabel(price);
    }

    // Shows the given balance, or the cached one from the user session when the value is 0
    private void updateBalanceLabel(long value) {

        long mengCount = 0;
        if (UserSession.getUserInfo() != null && UserSession.getUserInfo().getCommon() != null) {
            mengCount = UserSession.getUserInfo().getCommon().getMeng_blance();
        }

        // A non-zero argument overrides the cached balance: 0 with a cached 150 shows 150, while
        // 80 shows 80.
        if (value != 0) mengCount = value;

        // The amount is wrapped in a red font tag and rendered as HTML.
        peaBalanceText.setText(SystemUtils.fromHtml(String.format(Locale.CHINA, "余额：<Font color='red'>%d</Font> 萌币", mengCount)));

    }
}
