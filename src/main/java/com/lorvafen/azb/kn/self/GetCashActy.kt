/*
 * Withdrawal screen. It takes a BankInfo passed in by jumpIn, shows the available balance and the
 * first card, and re-checks the typed amount against that balance on every edit. On submit it asks
 * for the trade password through TradePwdVerifyUtil, then sends the amount and password with
 * HttpImp.drawCash. Every exit goes through back(), which posts a DrawEvent telling subscribers
 * whether a withdrawal succeeded.
 */
package com.lorvafen.azb.kn.self

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.lorvafen.azb.R
import com.lorvafen.azb.base.BaseActivity
import com.lorvafen.azb.kn.event.DrawEvent
import com.lorvafen.azb.kn.self.beans.BankInfo
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.utils.TradePwdVerifyUtil
import com.lorvafen.azb.utils.Utils
import com.lorvafen.azb.view.SingleTextView
import com.blankj.utilcode.util.ToastUtils
import com.cynovo.house.utils.TitleBarUtils

import org.greenrobot.eventbus.EventBus

class GetCashActy : BaseActivity() {

    /**
     * Stays false until drawCash reports success; back() copies it into the posted DrawEvent.
     */
    private var isModify = false

    companion object {
        /**
         * The extra key must match the one onCreate reads with getSerializableExtra.
         */
        fun jumpIn(context: Context, bankInfo: BankInfo?) {
            val intent = Intent(context, GetCashActy::class.java)
            intent.putExtra("bankInfo", bankInfo)
            context.startActivity(intent)
        }

    }

    var bankInfo: BankInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.get_cash_acty)
        TitleBarUtils.setColor(this, R.color.color_title_bar)
        // The safe cast gives null when the extra is absent or of another type, and initView then
        // falls back to a balance of "0".
        bankInfo = intent.getSerializableExtra("bankInfo") as? BankInfo
        initView()
    }


    private fun initView() {
        findViewById<View>(R.id.back).setOnClickListener {
            back()
        }
        findViewById<TextView>(R.id.center_tv).text = "提现"
        findViewById<SingleTextView>(R.id.cards).setTitle("到账银行卡")
        findViewById<SingleTextView>(R.id.cards).canEdit = false
        // Read once here; the watcher and the withdraw-all button keep using this value even if
        // getCardInfo later replaces bankInfo.
        var totalMoney = bankInfo?.money ?: "0"
        findViewById<TextView>(R.id.total_money).text = "可用余额" + totalMoney + "元"
        // Only the first card is shown; getOrNull returns null for an empty list instead of
        // throwing.
        val card = bankInfo?.cards?.getOrNull(0)
        findViewById<SingleTextView>(R.id.cards).setValue("${card?.bank_name}(${card?.account_last4})")
        findViewById<EditText>(R.id.cash_value).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                var s = editable.toString()
                // A leading dot gets a zero in front, so ".5" is compared as "0.5".
                var string = if (s.startsWith(".")) {
                    "0$s"
                } else {
                    s
                }

                // Runs after every edit, including programmatic setText calls, so the error label
                // always reflects the current text.
                if (Utils.reduce(string, totalMoney) > 0) {
                    findViewById<TextView>(R.id.error_input).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.error_input).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<TextView>(R.id.get_all).setOnClickListener {
            // Setting the full balance fires the watcher, which hides the error label.
            findViewById<EditText>(R.id.cash_value).setText(totalMoney)
        }
        findViewById<TextView>(R.id.get_cash).setOnClickListener {
            //提现金额输入框不能为空
            val cashValue = findViewById<EditText>(R.id.cash_value)
            // Only an empty field stops the request here; the over-balance label alone does not
            // block it.
            if (!TextUtils.isEmpty(cashValue.text.toString())) {
                //校验交易密码
                TradePwdVerifyUtil(this.context).verify(object :
                    TradePwdVerifyUtil.OnTradePswVerifyListener {
                    override fun verifyResult(isVerifyResult: Int, tradePassword: String?) {
                        // Only a verify result of 1 leads to submit.
                        if (isVerifyResult == 1) {
                            submit(tradePassword!!)
                        }
                    }
                })
            } else {
                ToastUtils.showShort("请输入提现金额")
            }
        }
        findViewById<EditText>(R.id.cash_value).requestFocus()

    }

    /**
     * The amount is sent as the raw field text. Only onNext is overridden, so failures are handled
     * by BaseObserver alone.
     */
    fun submit(trans_pwd: String) {
        var map = HashMap<String, String>()
        val cashValue = findViewById<EditText>(R.id.cash_value)
        map["money"] = cashValue.text.toString()
        map["trans_pwd"] = trans_pwd
        HttpImp.drawCash(map, object : BaseObserver<ResponseNoData>() {
            override fun onNext(t: ResponseNoData) {
                isModify = true
                // Clearing the field re-runs the watcher with an empty string.
                findViewById<EditText>(R.id.cash_value).setText("")
                var msg = t.msg
                ToastUtils.showShort(msg)
                back()
            }
        })
    }

    /**
     * Reloads bankInfo and the balance label; errors and completion are ignored, so the old values
     * stay.
     */
    private fun getCardInfo() {
        HttpImp.getCards(object : BaseObserver<Response<BankInfo>>() {
            override fun onNext(t: Response<BankInfo>) {
                bankInfo = t.data
                val money = bankInfo?.money ?: "0"
                findViewById<TextView>(R.id.total_money).setText("可用余额" + money + "元")

            }

            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
            }


        })
    }

    override fun back() {
        var drawEvent = DrawEvent()
        drawEvent.isModify = isModify
        // The event is posted before the screen closes, on every exit, and isModify tells
        // subscribers whether to refresh.
        EventBus.getDefault().post(drawEvent)
        super.back()
    }

}
