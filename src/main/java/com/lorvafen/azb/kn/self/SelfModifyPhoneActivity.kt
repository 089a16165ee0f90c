/*
 * Lets the user replace the account's phone number. A verification code is requested for the typed
 * number, and a confirm button sends that number together with the code to the server. A
 * successful code request starts a 60-second TimeCount. Its callbacks rewrite the get-code label
 * and clear mIsCountIng, which blocks repeat requests while the countdown runs. When the change
 * succeeds, the cached user info and the stored "loginName" preference take the new number before
 * the screen closes, and onDestroy cancels the timer.
 */
package com.lorvafen.azb.kn.self

import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.utils.SPUtil
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import java.util.HashMap

class SelfModifyPhoneActivity : BaseAppActivity() {

    /**
     * True from a successful code request until the countdown finishes; getCode returns early
     * while it is set.
     */
    private var mIsCountIng = false

    private var mTimeCount: TimeCount? = null

    override fun initParams() {
        initTitle("修改手机号")
        findViewById<TextView>(R.id.tv_get_number).setOnClickListener {
            getCode()
        }

        findViewById<Button>(R.id.btn_confirm).setOnClickListener { save() }
    }

    /**
     * Checks run in order: empty number, then number format, then empty code. The first failure
     * shows a toast and returns, so no request is sent with incomplete input.
     */
    private fun save() {
        val phone =  findViewById<EditText>(R.id.tv_phone).text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入新手机号")
            return
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        val code =  findViewById<EditText>(R.id.tv_number).text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码")
            return
        }

        val params = HashMap<String,String>()
        params["newphone"] = phone
        params["authcode"] = code
        HttpImp.selfUpdatePhone(params,object : BaseObserver<ResponseNoData>(){
            override fun onNext(t: ResponseNoData) {
                if(t.isOK()) {
                    val userInfo =  AppUserConfig.getInstance().getUserInfo()
                    userInfo.mobile = phone
                    SPUtil.setPreference(this@SelfModifyPhoneActivity, "loginName", phone)
                    this@SelfModifyPhoneActivity.finish()
                }
                // Runs whether or not the request succeeded, so the server's message is shown in
                // both cases.
                ToastUtils.showShort(t.msg)
            }
        })
    }

    private fun getCode() {
        if(mIsCountIng) return
        val phone =  findViewById<EditText>(R.id.tv_phone).text.toString().trim()

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入新手机号")
            return
        }

        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }

        HttpImp.getAuthCode2(phone,object : BaseObserver<ResponseNoData>(){
            override fun onNext(t: ResponseNoData) {
                if(t.isOK()) {
                   startCount()
                }
                ToastUtils.showShort(t.msg)
            }
        })

    }


    private fun startCount() {
        mIsCountIng = true
        val timeCount = TimeCount(object : TimeCount.TimeOutCallback {
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_get_number).text = "获取验证码"
                mIsCountIng = false
            }

            override fun onTick(st: Long) {
                // Shows whole seconds left, truncated by integer division: 59800 ms becomes "59s".
                findViewById<TextView>(R.id.tv_get_number).text = "${st / 1000}s"
            }
        })
        // Cancels any earlier timer before replacing the reference, so only one countdown writes
        // to the label.
        mTimeCount?.cancel()
        mTimeCount = timeCount
        timeCount.start()
    }


    override fun getLayoutId(): Int {
        return R.layout.self_activity_kn_modify_phone
    }

    /**
     * Cancelling here stops later ticks from writing to views of a destroyed activity.
     */
    override fun onDestroy() {
        mTimeCount?.cancel()
        mTimeCount = null
        super.onDestroy()
    }

   /**
    * Counts down 60000 ms in 1000 ms steps and forwards each tick and the finish to the given
    * callback.
    */
   class TimeCount(private val callback: TimeOutCallback) : CountDownTimer(60 * 1000, 1000){

        override fun onFinish() {
            callback.onFinish()
        }

        override fun onTick(millisUntilFinished: Long) {
            callback.onTick(millisUntilFinished)
        }

        interface TimeOutCallback{
            fun onFinish()
            fun onTick(st: Long)
        }
    }

}
