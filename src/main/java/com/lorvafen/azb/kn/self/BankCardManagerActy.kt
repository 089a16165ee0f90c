/*
 * Shows whether the user has a bank card and lets them bind, change or unbind it. onCreate
 * registers this screen on the default EventBus, builds the views, prepares the "set trade
 * password" dialog and loads card data through getCardInfo. getCardInfo stores the answer in
 * bankInfo and setBankView switches between the card panel and the no-card panel. Trade-password
 * and bind events set isModify and reload the cards. back() reports isModify in a BankEvent, and
 * onDestroy undoes the registration made in onCreate.
 */
package com.lorvafen.azb.kn.self

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.base.BaseActivity
import com.lorvafen.azb.kn.event.BankEvent
import com.lorvafen.azb.kn.event.BindBankEvent
import com.lorvafen.azb.kn.event.TradePswChangeEvent
import com.lorvafen.azb.kn.self.beans.BankInfo
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.utils.TradePwdVerifyUtil
import com.lorvafen.azb.utils.TradeVerifyCodeUtil
import com.blankj.utilcode.util.ToastUtils
import com.cynovo.house.utils.TitleBarUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BankCardManagerActy : BaseActivity() {

    /**
     * Stays null until getCards answers. Every card action reads only the first entry of its cards
     * list.
     */
    var bankInfo: BankInfo? = null
    /**
     * Becomes true on any path that may change the card: the change button, a successful unbind,
     * or a modifying event. back() sends it out.
     */
    var isModify = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bankcard_manager_acty)
        // Needed so that setTradePswBack and bindBankBack receive events. It is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        TitleBarUtils.setColor(this, R.color.color_title_bar)
        initView()
        initAlertDialog()
        // The dialog is configured once here. The bind button shows it later when no trade
        // password is set. The right button opens SetTradePasswordActy and then closes the dialog.
        setDialogTextAndListener("提示", "公寓还没有交易密码\n为了账户安全马上去设置吧",
                "取消", "去设置", View.OnClickListener {
            when (it?.id) {
                R.id.dialog_left -> dismissDialog()
                R.id.dialog_right -> {
                    SetTradePasswordActy.jumpIn(context,false)
                    dismissDialog()
                }
            }
        })
        getCardInfo()
    }

    private fun initView() {
        findViewById<View>(R.id.iv_back).setOnClickListener { back() }
        findViewById<TextView>(R.id.center_tv).setText("银行卡管理")

        findViewById<TextView>(R.id.to_band_card).setOnClickListener {
            if (AppUserConfig.getInstance().userPermission.managerCard) {
                // Binding goes ahead only when set_trans_pwd is exactly 1. A null bankInfo, from a
                // fetch that has not finished or has failed, also shows the dialog.
                if (bankInfo != null && bankInfo?.set_trans_pwd == 1) {
                    // Passes an empty card id, while the change button passes the first card's id.
                    BankCardAddEditActy.jumpIn(context, "")
                } else {
                    showDialog()
                }
            } else {
                ToastUtils.showShort(R.string.app_permission_tip)
            }

        }

        findViewById<Button>(R.id.change_card).setOnClickListener {
            if (AppUserConfig.getInstance().userPermission.managerCard) {
                // This is set before the edit screen opens, so coming back counts as modified even
                // if nothing was saved.
                isModify = true
                BankCardAddEditActy.jumpIn(context, bankInfo?.cards?.get(0)?.card_id)
            } else {
                ToastUtils.showShort(R.string.app_permission_tip)
            }

        }

        findViewById<Button>(R.id.unband_card).setOnClickListener {
            if (AppUserConfig.getInstance().userPermission.managerCard) {
                toUnbandCard()
            } else {
                ToastUtils.showShort(R.string.app_permission_tip)
            }

        }

        // Both panels stay hidden until getCards answers. If it fails, both stay hidden.
        findViewById<LinearLayout>(R.id.has_card_ll).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.no_bank_rl).visibility = View.GONE
    }

    private fun setBankView() {
        // No data, or has_card other than 1, shows the no-card panel. For example, has_card = 0
        // hides has_card_ll and shows no_bank_rl.
        if (bankInfo == null || bankInfo?.has_card != 1) {
            findViewById<LinearLayout>(R.id.has_card_ll).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.no_bank_rl).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.has_card_ll).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.no_bank_rl).visibility = View.GONE
            findViewById<TextView>(R.id.bank_name).text = bankInfo?.cards?.get(0)?.bank_name
            findViewById<TextView>(R.id.bank_no).text = bankInfo?.cards?.get(0)?.account
        }
    }

    /**
     * Runs three steps in order: the trade password check, then a verification code of type "4",
     * then the unbind request. The password from the first step and the code from the second are
     * sent together.
     */
    private fun toUnbandCard() {
        val tradePswVerifyUtil = TradePwdVerifyUtil(context)
        tradePswVerifyUtil.verify(object : TradePwdVerifyUtil.OnTradePswVerifyListener {
            override fun verifyResult(isVerifyResult: Int, tradePassword: String) {
                // Only a result of 1 goes on to the code step. Any other value ends the flow with
                // nothing sent.
                if (1 == isVerifyResult) {
                    val tradeVerifyCodeUtil = TradeVerifyCodeUtil(context)
                    tradeVerifyCodeUtil.verify(object : TradeVerifyCodeUtil.OnTradeVerifyCodeListener {
                        override fun verifyCode(code: String?) {
                            // An empty or null code stops here without a request.
                            if (!TextUtils.isEmpty(code)) {
                                val map = HashMap<String, String>()
                                // When no card is loaded, an empty card_id is sent.
                                map["card_id"] = bankInfo?.cards?.get(0)?.card_id ?: ""
                                map["trans_pwd"] = tradePassword
                                map["authcode"] = code ?: ""

                                HttpImp.unbind_card(map, object : BaseObserver<ResponseNoData>() {
                                    override fun onNext(t: ResponseNoData) {
                                        ToastUtils.showShort(t.msg)
                                        // Marks the change before back(), so the BankEvent it
                                        // posts carries isModify = true.
                                        isModify = true
                                        back()
                                    }
                                })
                            }
                        }
                    }, "4")
                }
            }
        })
    }

    private fun getCardInfo() {
        HttpImp.getCards(object : BaseObserver<Response<BankInfo>>() {
            override fun onNext(t: Response<BankInfo>) {
                // Replaces any earlier data. A null data field makes setBankView show the no-card
                // panel.
                bankInfo = t.data
                setBankView()
            }

            // Errors get the default handling, and the view keeps its previous state.
            override fun onError(e: Throwable) {
                super.onError(e)
            }

        })
    }


    override fun back() {
        val bankEvent = BankEvent()
        bankEvent.isModify = isModify
        // Posted before the screen closes, so subscribers learn whether to refresh their own card
        // data.
        EventBus.getDefault().post(bankEvent)
        super.back()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setTradePswBack(tradePswChangeEvent: TradePswChangeEvent) {
        // Only a modifying event triggers a reload. Others are ignored.
        if (tradePswChangeEvent.isModify) {
            isModify = true
            getCardInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bindBankBack(bindBankEvent: BindBankEvent) {
        // Binding or editing a card elsewhere reloads this screen's card data.
        if (bindBankEvent.isModify) {
            isModify = true
            getCardInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        fun jumpIn(context: Context) {
            context.startActivity(Intent(context, BankCardManagerActy::class.java))
        }
    }
}
