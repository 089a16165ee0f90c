/*
 * Lets the logged-in user set a new password, confirmed by a verification code sent to the mobile
 * number already stored in the user info. The code request uses that stored number, so there is no
 * number input to validate. A successful request starts a 60-second TimeCount that rewrites the
 * get-code label and clears mIsCountIng at the end. Confirming validates the code and password and
 * sends both. On success it saves the password preference and the token returned by the server,
 * then closes the screen.
 */
package com.lorvafen.azb.kn.self

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.net.response.TotalRsp
import com.lorvafen.azb.utils.AppUtils
import com.lorvafen.azb.utils.SPUtil
import com.lorvafen.azb.utils.Utils
import com.blankj.utilcode.util.ToastUtils
import java.util.HashMap

class SelfModifyPwdActivity : BaseAppActivity() {

    private var mIsCountIng = false
    /**
     * Tracks whether the new-password field currently shows plain text. Each tap on see_psw flips
     * it, along with the field's transformation method and the icon.
     */
    private var pswShow=false
    private var mTimeCount: TimeCount? = null

    companion object {
        /**
         * Starts this screen from any Context with an explicit Intent.
         */
        fun jumpIn(context : Context){
            context.startActivity(Intent(context,SelfModifyPwdActivity::class.java))
        }
    }

    override fun initParams() {
        initTitle("修改密码")
        val userInfo = AppUserConfig.getInstance().getUserInfo()
        findViewById<TextView>(R.id.tv_phone).text =  AppUtils.changePhoneShow(userInfo.mobile)
        findViewById<TextView>(R.id.tv_get_number).setOnClickListener {
            getCode()
        }

        findViewById<Button>(R.id.btn_confirm).setOnClickListener { change() }

        findViewById<ImageView>(R.id.see_psw).setOnClickListener {
            if(pswShow){
                findViewById<EditText>(R.id.tv_pwd_new_1).transformationMethod= PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.see_psw).setImageResource(R.mipmap.password_hide)
                pswShow=false
            }else{
                findViewById<EditText>(R.id.tv_pwd_new_1).transformationMethod=HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.see_psw).setImageResource(R.mipmap.password_show)
                pswShow=true
            }
        }
    }

    /**
     * Validation stops at the first failure with a toast: empty code, then empty password, then
     * the Utils.checkPsw format check. Only after all three pass is the request sent.
     */
    private fun change() {
        val code =  findViewById<EditText>(R.id.tv_number).text.toString()
        if (TextUtils.isEmpty(code.trim())) {
            ToastUtils.showShort("请输入验证码")
            return
        }

        val pwd =  findViewById<EditText>(R.id.tv_pwd_new_1).text.toString().trim()
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort("请输入新密码")
            return
        }
        if (!Utils.checkPsw(pwd)) {
            ToastUtils.showShort("请输入6-16位字符和数字组合")
            return
        }

        val p = HashMap<String,String>()
        // Re-reads and trims the code field, giving the same value that passed the emptiness check
        // above.
        p["authcode"] = findViewById<EditText>(R.id.tv_number).text.toString().trim()
        p["newPwd"] = pwd
        HttpImp.selfUpdatePwd(p,object : BaseObserver<Response<TotalRsp.OtherInfo>>(){
            override fun onNext(t: Response<TotalRsp.OtherInfo>) {
                // On success the new password overwrites the stored "loginPassword" preference,
                // and t.data.token is saved through AppUserConfig.
                if(t.isOK()){
                    SPUtil.setPreference(this@SelfModifyPwdActivity,"loginPassword",pwd)
                    AppUserConfig.getInstance().saveToken(t.data.token)
                    this@SelfModifyPwdActivity.finish()
                }
                // Shown in both outcomes, so a failure still reports the server's message.
                ToastUtils.showShort(t.msg)
            }
        })
    }


    private fun getCode() {
        // Blocks a new code request while a countdown is running.
        if(mIsCountIng) return
        val userInfo = AppUserConfig.getInstance().getUserInfo()
        HttpImp.getAuthCode(userInfo.mobile,object : BaseObserver<ResponseNoData>(){
            override fun onNext(t: ResponseNoData) {
                if(t.isOK()){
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
                // Shows whole seconds left: 42300 ms becomes "42s".
                findViewById<TextView>(R.id.tv_get_number).text = "${st / 1000}s"
            }
        })
        // Keeps the reference so onDestroy can cancel the timer.
        mTimeCount = timeCount
        timeCount.start()
    }

    /**
     * Cancelling stops ticks that would otherwise update views after the activity is gone.
     */
    override fun onDestroy() {
        mTimeCount?.cancel()
        mTimeCount = null
        super.onDestroy()
    }


    override fun getLayoutId(): Int {
        return R.layout.self_activity_kn_modify_pwd
    }

    /**
     * Runs a 60-second countdown with 1-second ticks and forwards each event to the callback.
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
