/*
 * Screen for changing the numeric trade password: the user enters the old and new passwords plus
 * an SMS code, and submit sends all three in one request. Tapping get_code asks the server to send
 * a code to the stored mobile. Only an OK reply makes startCount run a 60-second TimeCount, which
 * rewrites the button label every second and, when it finishes, restores the label and clears
 * mIsCountIng. While that flag is set, further code requests are blocked. Two flags record whether
 * each password field shows plain text, and onDestroy cancels any running timer.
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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.base.BaseActivity
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.utils.AppUtils
import com.lorvafen.azb.view.SingleTextView
import com.blankj.utilcode.util.ToastUtils
import com.cynovo.house.utils.TitleBarUtils

import java.util.HashMap

/**
 * Att: 修改交易密码
 */
class ModifyTradePasswordActy : BaseActivity() {
    /**
     * Set from a successful code request until the countdown finishes; while true, getCheckCode
     * returns at once, so repeated taps send no extra requests.
     */
    private var mIsCountIng = false
    /**
     * Whether the new-password field currently shows plain text; starts false (masked) and is
     * flipped by the toggle_psw listener after each tap.
     */
    var isShowTradePsw = false
    /**
     * Same as isShowTradePsw but for the old-password field and the old_toggle_psw icon.
     */
    var isShowOldTradePsw = false
    /**
     * Kept only so onDestroy can cancel the countdown; startCount replaces it each time it runs.
     */
    private var mTimeCount: TimeCount? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.modify_trade_password_acty)
        TitleBarUtils.setColor(this, R.color.color_title_bar)
        initView()
    }

    override fun onDestroy() {
        // Without cancelling, onTick and onFinish would keep calling findViewById on a destroyed
        // activity for up to 60 seconds.
        mTimeCount?.cancel()
        mTimeCount = null
        super.onDestroy()
    }

    private fun initView() {
        findViewById<View>(R.id.img_back).setOnClickListener { this.back() }
        val title = findViewById<TextView>(R.id.center_tv)
        title.text = "修改交易密码"

        val phone = findViewById<SingleTextView>(R.id.phone)
        phone.setTitle("手机号")
        val userInfo = AppUserConfig.getInstance().userInfo
        // The number is read-only and shown through AppUtils.changePhoneShow; getCheckCode uses
        // the stored mobile, not this displayed text.
        this.findViewById<SingleTextView>(R.id.phone).setCanEdit(false)
        this.findViewById<SingleTextView>(R.id.phone).setValue(AppUtils.changePhoneShow(userInfo.getMobile()))

        val oldTradePsw = findViewById<SingleTextView>(R.id.old_trade_psw)
        oldTradePsw.setTitle("原交易密码")
        this.findViewById<SingleTextView>(R.id.old_trade_psw).setInputType(SingleTextView.PASSWORD_NUMBER)
        // Both password fields take numeric password input capped at 6 characters.
        this.findViewById<SingleTextView>(R.id.old_trade_psw).setMaxLength(6)

        val tradePsw = findViewById<SingleTextView>(R.id.trade_psw)
        tradePsw.setTitle("新交易密码")
        this.findViewById<SingleTextView>(R.id.trade_psw).setInputType(SingleTextView.PASSWORD_NUMBER)
        this.findViewById<SingleTextView>(R.id.trade_psw).setMaxLength(6)

        this.findViewById<TextView>(R.id.get_code).setOnClickListener {
            getCheckCode()
        }


        this.findViewById<ImageView>(R.id.toggle_psw).setOnClickListener {
            // If the field is showing, it goes back to masked dots with the hide icon; otherwise
            // it is revealed with the show icon. The flag flips after either branch, so each tap
            // alternates.
            if (this.isShowTradePsw) {

                val editText = this.findViewById<SingleTextView>(R.id.trade_psw).content
                editText.transformationMethod = PasswordTransformationMethod.getInstance()
                this.findViewById<ImageView>(R.id.toggle_psw).setImageResource(R.mipmap.password_hide)

            } else {
                val editText = this.findViewById<SingleTextView>(R.id.trade_psw).content
                editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                this.findViewById<ImageView>(R.id.toggle_psw).setImageResource(R.mipmap.password_show)
            }
            this.isShowTradePsw = !this.isShowTradePsw
        }

        this.findViewById<ImageView>(R.id.old_toggle_psw).setOnClickListener {
            if (this.isShowOldTradePsw) {

                val editText = this.findViewById<SingleTextView>(R.id.old_trade_psw).content
                editText.transformationMethod = PasswordTransformationMethod.getInstance()
                this.findViewById<ImageView>(R.id.old_toggle_psw).setImageResource(R.mipmap.password_hide)

            } else {
                val editText = this.findViewById<SingleTextView>(R.id.old_trade_psw).content
                editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                this.findViewById<ImageView>(R.id.old_toggle_psw).setImageResource(R.mipmap.password_show)
            }
            this.isShowOldTradePsw = !this.isShowOldTradePsw
        }

        findViewById<Button>(R.id.confirm).setOnClickListener {
            this.submit()
        }
    }

    private fun submit() {
        // Checks run in the order old password, new password, code. The first empty field shows a
        // toast built from its title, e.g. "请输入原交易密码", and returns before any request.
        if (TextUtils.isEmpty(findViewById<SingleTextView>(R.id.old_trade_psw).getValue())) {
            val oldTradePsw = findViewById<SingleTextView>(R.id.old_trade_psw)
            ToastUtils.showShort("请输入" + oldTradePsw.getTitle())
            return
        }

        if (TextUtils.isEmpty(findViewById<SingleTextView>(R.id.trade_psw).getValue())) {
            val tradePsw = findViewById<SingleTextView>(R.id.trade_psw)
            ToastUtils.showShort("请输入" + tradePsw.getTitle())
            return
        }

        if (TextUtils.isEmpty(findViewById<EditText>(R.id.code_et).text.toString())) {
            ToastUtils.showShort("请输入验证码")
            return
        }

        // Values go out as typed; beyond non-emptiness nothing checks their length or whether the
        // new password differs from the old.
        val params = HashMap<String, String>()
        val oldPassword = this.findViewById<SingleTextView>(R.id.old_trade_psw).getValue()
        params.put("old_pwd", oldPassword)

        val password = this.findViewById<SingleTextView>(R.id.trade_psw).getValue()
        params.put("new_pwd", password)

        val authcode = this.findViewById<EditText>(R.id.code_et).text.toString()
        params.put("authcode", authcode)

        // On a reply, onNext shows the server message and calls back() to leave the screen.
        HttpImp.edit_trans_password(params, object : BaseObserver<ResponseNoData>() {
            public override fun onNext(baseResponseBean: ResponseNoData) {
                ToastUtils.showShort(baseResponseBean.getMsg())
                this@ModifyTradePasswordActy.back()
            }

        })
    }

    private fun getCheckCode() {
        if (mIsCountIng) {
            return
        }

        val mobile = AppUserConfig.getInstance().userInfo.getMobile()

        // The request carries the stored mobile and cid, with from fixed to "2".
        val params = HashMap<String, String>()
        params.put("from", "2")
        params.put("mobile", mobile)
        params.put("cid", AppUserConfig.getInstance().userInfo.getCid())

        HttpImp.getAuthCode_by_wallet(params, object : BaseObserver<ResponseNoData>() {
            public override fun onNext(responseNoData: ResponseNoData) {
                // A reply that is not OK leaves mIsCountIng false, so the user can ask again at
                // once; the server message is toasted in both cases.
                if (responseNoData.isOK()) {
                    startCount()
                }

                ToastUtils.showShort(responseNoData.getMsg())
            }
        })
    }

    private fun startCount() {
        // Set before the timer starts so taps during the countdown are ignored.
        mIsCountIng = true

        val timeCount = TimeCount(object : TimeCount.TimeOutCallback {
            override fun onFinish() {
                val txtGetCode = findViewById<TextView>(R.id.get_code)
                txtGetCode.text = "获取验证码"

                mIsCountIng = false
            }

            override fun onTick(st: Long) {
                val txtGetCode = findViewById<TextView>(R.id.get_code)
                // Integer division of the remaining milliseconds, e.g. 45300 ms gives "45s".
                txtGetCode.text = (st / 1000).toString() + "s"
            }
        })

        timeCount.start()
        mTimeCount = timeCount
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks and forwards both events to the callback, so the
     * activity owns every view update.
     */
    class TimeCount(private val callback: TimeOutCallback) : CountDownTimer(60000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            callback.onTick(millisUntilFinished)
        }

        override fun onFinish() {
            callback.onFinish()
        }

        interface TimeOutCallback {
            fun onFinish()

            fun onTick(st: Long)
        }
    }

    companion object {

        /**
         * No extras are passed; the screen reads everything it needs from AppUserConfig.
         */
        fun jumpIn(context: Context) {
            context.startActivity(Intent(context, ModifyTradePasswordActy::class.java))
        }
    }
}
