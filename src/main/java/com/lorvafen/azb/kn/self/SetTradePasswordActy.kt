/*
 * A screen that sets or resets the trade password. It collects an ID card number, a phone number,
 * an SMS code, the login password and a numeric trade password of up to six digits, then sends
 * them to the reset endpoint. jumpIn checks the user's permission before launching and passes the
 * isReset extra, which onCreate reads to pick the title. The get_code button requests a code and,
 * on an OK reply, starts a 60 s countdown, which mIsCountIng uses to block repeat requests. On
 * success, confirm posts a TradePswChangeEvent and leaves the screen, and onDestroy cancels any
 * running countdown.
 */
package com.lorvafen.azb.kn.self

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.base.BaseActivity
import com.lorvafen.azb.kn.event.TradePswChangeEvent
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.view.SingleTextView
import com.blankj.utilcode.util.ToastUtils
import com.cynovo.house.utils.TitleBarUtils

import org.greenrobot.eventbus.EventBus

class SetTradePasswordActy : BaseActivity() {
    /**
     * Tracks whether the trade password is shown as plain text and flips after each tap on
     * toggle_psw, so it always matches the icon.
     */
    var isShowTradePsw = false
    /**
     * Only changes the title text, because both modes send the same reset request.
     */
    var isReset = false
    /**
     * Set true in startCount and back to false in the timer's onFinish, so the code button stays
     * inert for the whole 60 s.
     */
    private var mIsCountIng = false
    private var mTimeCount: TimeCount? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.set_trade_password_acty)
        TitleBarUtils.setColor(this, R.color.color_title_bar)
        // Without the extra this defaults to false, so the title reads as "set" rather than
        // "reset".
        isReset = intent.getBooleanExtra("isReset", false)
        initView()
    }

    override fun onDestroy() {
        // Cancelling stops later ticks from calling findViewById on a destroyed activity.
        mTimeCount?.cancel()
        mTimeCount = null
        super.onDestroy()
    }

    private fun initView() {
        findViewById<View>(R.id.iv_back).setOnClickListener {
            back()
        }
        findViewById<TextView>(R.id.center_tv).text = if (isReset){
            "重置交易密码"
        }else{
            "设置交易密码"
        }
        findViewById<SingleTextView>(R.id.idcard_no).title = "身份证号"
        findViewById<SingleTextView>(R.id.idcard_no).setHintStr("请输入提现负责人身份证号")
        findViewById<SingleTextView>(R.id.phone).title = "手机号码"
        findViewById<SingleTextView>(R.id.phone).setHintStr("请输入提现负责人手机号码")
        // A limit of 11 matches getCheckCode, which accepts only a phone value of exactly 11
        // characters.
        findViewById<SingleTextView>(R.id.phone).setMaxLength(11)
        findViewById<SingleTextView>(R.id.phone).setInputType(SingleTextView.NUMBER)
        findViewById<SingleTextView>(R.id.login_psw).title = "登录密码"
        findViewById<SingleTextView>(R.id.login_psw).setHintStr("请输入当前登陆密码")

        findViewById<SingleTextView>(R.id.trade_psw).title = "交易密码"
        findViewById<SingleTextView>(R.id.trade_psw).setHintStr("请输入并牢记交易密码")
        findViewById<SingleTextView>(R.id.trade_psw).setInputType(SingleTextView.NUMBER)
        findViewById<SingleTextView>(R.id.trade_psw).setMaxLength(6)

        findViewById<SingleTextView>(R.id.login_psw).setInputType(SingleTextView.PASSWORD)
        findViewById<SingleTextView>(R.id.trade_psw).setInputType(SingleTextView.PASSWORD_NUMBER)
        // 获取验证码
        findViewById<TextView>(R.id.get_code).setOnClickListener {
            getCheckCode()
        }
        findViewById<ImageView>(R.id.toggle_psw).setOnClickListener {
            // If the password is currently visible, mask it and show the hide icon; otherwise
            // unmask it.
            if (isShowTradePsw) {
                findViewById<SingleTextView>(R.id.trade_psw).content.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.toggle_psw).setImageResource(R.mipmap.password_hide)
            } else {
                findViewById<SingleTextView>(R.id.trade_psw).content.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.toggle_psw).setImageResource(R.mipmap.password_show)
            }
            isShowTradePsw = !isShowTradePsw
        }
        // 提交
        findViewById<TextView>(R.id.confirm).setOnClickListener(View.OnClickListener {
            submit()
        })
    }

    /**
     * 调用接口，重置交易密码
     */
    private fun submit() {
        // Checks run in screen order and stop at the first empty field, with a toast built from
        // that field's title. For example, if both the ID and the phone are empty, only the ID is
        // reported. Only emptiness is checked here.
        if (TextUtils.isEmpty(findViewById<SingleTextView>(R.id.idcard_no).value)) {
            ToastUtils.showShort("请输入${findViewById<SingleTextView>(R.id.idcard_no).title}")
            return
        }
        if (TextUtils.isEmpty(findViewById<SingleTextView>(R.id.phone).value)) {
            ToastUtils.showShort("请输入${findViewById<SingleTextView>(R.id.phone).title}")
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.code_et).text.toString())) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        if (TextUtils.isEmpty(findViewById<SingleTextView>(R.id.login_psw).value)) {
            ToastUtils.showShort("请输入${findViewById<SingleTextView>(R.id.login_psw).title}")
            return
        }

        if (TextUtils.isEmpty(findViewById<SingleTextView>(R.id.trade_psw).value)) {
            ToastUtils.showShort("请输入${findViewById<SingleTextView>(R.id.trade_psw).title}")
            return
        }

        // The keys idcard, mobile, authcode, login_pwd and trans_pwd are the request field names
        // sent to reset_trans_password.
        val params = HashMap<String, String>()
        params["idcard"]= findViewById<SingleTextView>(R.id.idcard_no).value
        params["mobile"]= findViewById<SingleTextView>(R.id.phone).value
        params["authcode"]= findViewById<EditText>(R.id.code_et).text.toString()
        params["login_pwd"]= findViewById<SingleTextView>(R.id.login_psw).value
        params["trans_pwd"]= findViewById<SingleTextView>(R.id.trade_psw).value
        HttpImp.reset_trans_password(params, object : BaseObserver<ResponseNoData>() {
            override fun onNext(bean: ResponseNoData) {
                // Shows the server message, notifies subscribers through the event with isModify =
                // true, then closes the screen.
                ToastUtils.showShort(bean.msg)
                val event = TradePswChangeEvent()
                event.isModify = true
                EventBus.getDefault().post(event)
                back()
            }
        })
    }

    /**
     * 调用接口， 获取验证码
     */
    private fun getCheckCode() {
        // Taps during a running countdown are ignored, so no second code is requested.
        if (mIsCountIng) {
            return
        }
        val phone = findViewById<SingleTextView>(R.id.phone).value
        // 校验手机号码
        if (TextUtils.isEmpty(phone) || phone.length != 11) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        var params = HashMap<String, String>()
        params["from"] = "1"
        params["mobile"] = phone
        // The request also carries the cid of the logged-in user, taken from the shared
        // AppUserConfig.
        params["cid"] = AppUserConfig.getInstance().userInfo.cid
        HttpImp.getAuthCode_by_wallet(params, object : BaseObserver<ResponseNoData>() {
            override fun onNext(bean: ResponseNoData) {
                // The countdown starts only for an OK reply, but the server message is shown
                // either way, so a failed request can be retried at once.
                if (bean.isOK) {
                    // 开始计时
                    startCount()
                }
                ToastUtils.showShort(bean.msg)
            }
        })
    }

    /**
     * 开启倒计时
     */
    private fun startCount() {
        mIsCountIng = true
        // Each countdown is a new TimeCount, and mTimeCount keeps the latest one so onDestroy can
        // cancel it.
        val timeCount = TimeCount(object : TimeCount.TimeOutCallback {
            override fun onTick(st: Long) {
                // st is the number of milliseconds left, so 59000 shows as "59s". Integer division
                // drops the remainder.
                findViewById<TextView>(R.id.get_code).text = "${st / 1000}s"
            }

            override fun onFinish() {
                // Restores the button label and clears the flag, so a new code can be requested.
                findViewById<TextView>(R.id.get_code).text = "获取验证码"
                mIsCountIng = false
            }
        })
        mTimeCount = timeCount
        timeCount.start()
    }

    /**
     * 计时器
     */
    class TimeCount(private val callback: TimeOutCallback) :
        CountDownTimer(60000L, 1000L) {

        override fun onTick(millisUntilFinished: Long) {
            // 回调给调用方
            callback.onTick(millisUntilFinished)
        }

        override fun onFinish() {
            callback.onFinish()
        }

        interface TimeOutCallback {
            fun onTick(st: Long)
            fun onFinish()
        }
    }

    companion object {

        fun jumpIn(context: Context, isReset: Boolean) {
            // Without the resetTransPwd permission no screen opens, and only the permission tip is
            // shown.
            if (AppUserConfig.getInstance().userPermission.resetTransPwd) {
                val intent = Intent(context, SetTradePasswordActy::class.java)
                intent.putExtra("isReset", isReset)
                context.startActivity(intent)
            } else {
                ToastUtils.showShort(R.string.app_permission_tip)
            }
        }
    }
}
