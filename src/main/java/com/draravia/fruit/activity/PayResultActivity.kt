/*
 * Shows the outcome of an ordinary payment or a VIP purchase, chosen by two intent booleans read
 * in init, and decides which screen comes next. The bottom button always routes onward. The
 * title-bar back arrow and the hardware back key route onward only after a VIP purchase and
 * otherwise just close this screen. routeAfterPayment checks the VIP case first, then success,
 * then failure.
 */
package com.draravia.fruit.activity

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent

import com.draravia.commlib.base.BaseActivity
import com.draravia.fruit.im.main.MainActivity
import com.draravia.ydd.R
import com.draravia.ydd.activity.order.YddOrderManagementActivity

import app.floating.UserSession

import kotlinx.android.synthetic.main.activity_pay_result.*

import okhttp3.internal.format

class PayResultActivity : BaseActivity() {

    private var isSuccess = false
    private var isMemberRecharge = false

    override fun init() {
        initLeftTitleBar("", 30, true)
        // "is_suc" matches KEY_IS_SUC. Missing extras default to false, which shows a failed
        // ordinary payment.
        isSuccess = intent.getBooleanExtra("is_suc", false)
        isMemberRecharge = intent.getBooleanExtra(KEY_IS_MEMBER_RECHARGE, false)
        payResultIvIcon.setImageResource(if (isSuccess) R.drawable.pay_suc else R.drawable.pay_fail)
        if (isSuccess) {
            setLeftTile(if (isMemberRecharge) "开通成功" else "支付成功")
            payResultTvResult.text = if (isMemberRecharge) "开通成功" else "支付成功!感谢您的购买"
            // The nickname is HTML-escaped before it is placed in the markup, so a name containing
            // characters such as < or & shows as plain text instead of being parsed as tags.
            payResultTvDesc.text = if (isMemberRecharge) Html.fromHtml(format("恭喜您， <font color=\"#FF2236\">%s</font>账户已成功开通VIP", TextUtils.htmlEncode(UserSession.getNickname()))) else ""
            payResultTvBack.text = if (isMemberRecharge) "返回充值页" else "返回首页"
        } else {
            setLeftTile(if (isMemberRecharge) "开通失败" else "支付失败")
            payResultTvResult.text = if (isMemberRecharge) "开通失败" else "支付失败，请重新支付"
            payResultTvDesc.text = if (isMemberRecharge) "您未能成功购买VIP" else ""
            payResultTvBack.text = if (isMemberRecharge) "返回充值页" else "返回订单页"
        }
    }

    override fun setListeners() {
        payResultTvBack.setOnClickListener {
            routeAfterPayment()
        }
        mBackImageView.setOnClickListener {
            if (isMemberRecharge) {
                routeAfterPayment()
            } else {
                finish()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_pay_result

    /**
     * Returning true consumes the back key, so the default finish does not also run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMemberRecharge) {
                routeAfterPayment()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun routeAfterPayment() {
        // A failed VIP purchase (isMemberRecharge true, isSuccess false) still opens
        // MemberRechargeActivity. An ordinary success opens MainActivity with CLEAR_TOP, which
        // drops the activities above an existing instance. An ordinary failure opens order
        // management.
        val intent: Intent = when {
            isMemberRecharge -> Intent(this, MemberRechargeActivity::class.java)
            isSuccess -> Intent(this, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
            else -> Intent(this, YddOrderManagementActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    companion object {
        const val KEY_IS_MEMBER_RECHARGE = "is_member_recharge"
        const val KEY_IS_SUC = "is_suc"
    }

}
