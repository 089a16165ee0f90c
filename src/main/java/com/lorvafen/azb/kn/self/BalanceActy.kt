/*
 * Shows the account balance and controls access to withdrawal. The screen first shows the BankInfo
 * passed in the intent, then getData refreshes the amount and bindCard from the server. bindCard
 * decides whether the cash button opens the bind-card dialog or GetCashActy. The activity listens
 * on EventBus from onCreate until onDestroy, and DrawEvent or BindBankEvent with isModify set
 * trigger a refresh. Leaving through back posts a BankEvent so other listeners can refresh too.
 */
package com.lorvafen.azb.kn.self

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.base.BaseActivity
import com.lorvafen.azb.kn.event.BankEvent
import com.lorvafen.azb.kn.event.BindBankEvent
import com.lorvafen.azb.kn.event.DrawEvent
import com.lorvafen.azb.kn.self.beans.BankInfo
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.bean.Balance
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.utils.AppUtils
import com.blankj.utilcode.util.ToastUtils

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *          账户余额
 */
class BalanceActy: BaseActivity() {
    /**
     * Read with a safe cast, so this is null when the extra is missing or is not a BankInfo.
     */
    var bankInfo: BankInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.balance_acty)
        EventBus.getDefault().register(this)
        AppUtils.setColor(this, ContextCompat.getColor(this, R.color.color_title_bar))
        bankInfo = intent.getSerializableExtra("bankInfo") as? BankInfo

        initView()
        initAlertDialog()
        // The dialog is only configured here. It is shown later by the cash button when no card is
        // bound.
        setDialogTextAndListener("提示", "公寓还未绑定银行卡\n绑定银行卡后才可提现",
            "取消", "去绑卡", View.OnClickListener {
            // The left button only closes the dialog. The right button opens the card-add screen
            // with an empty string argument, then closes the dialog.
            when(it!!.id){
                R.id.dialog_left -> {
                    dismissDialog()
                }
                R.id.dialog_right -> {
                    BankCardAddEditActy.jumpIn(context,"")
                    dismissDialog()

                }
            }
        })
        // Shows the cached amount before the network answers. With a null bankInfo the label is
        // set to null and appears empty.
        findViewById<TextView>(R.id.money_value).text = bankInfo?.money
        // The starting value compares the intent's has_card with the number 1. The refresh in
        // getData instead compares Balance.has_card with the string "1".
        bindCard = bankInfo != null && bankInfo?.has_card == 1

        getData()
    }

    var bindCard: Boolean = false
    fun initView() {
        findViewById<View>(R.id.back).setOnClickListener{
            back()
        }

        (findViewById<TextView>(R.id.center_tv)).text = "账户余额"

        findViewById<ImageView>(R.id.right_iv).apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.blance_detail)
            setOnClickListener {
                AccountDetailActy.jumpIn(this@BalanceActy.context)
            }
        }
        findViewById<TextView>(R.id.cash).setOnClickListener(View.OnClickListener {

            // drawCash is checked on each click rather than when the screen opens. Without it,
            // only a toast appears.
            if (AppUserConfig.getInstance().userPermission.drawCash){
                if (!bindCard){
                    showDialog()
                }else{
                    // Passes the same bankInfo whose money getData keeps up to date.
                    GetCashActy.jumpIn(context,bankInfo)
                }
            }else{
                ToastUtils.showLong(R.string.app_permission_tip)
            }
        })


    }

    private fun getData() {
        HttpImp.get_account_balance(object : BaseObserver<Response<Balance>>() {
            override fun onNext(t: Response<Balance>) {
                var balance = t.getData()
                // Keeps the cached bankInfo in step with the server so GetCashActy receives the
                // fresh amount. When bankInfo is null, only the label changes.
                bankInfo?.money = balance?.money
                findViewById<TextView>(R.id.money_value).text = balance?.money

                // A null response or a null has_card gives false, so the cash button shows the
                // bind-card dialog.
                bindCard  = "1".equals(balance?.has_card)
            }
        })
    }
    override fun back(){
        val bankEvent = BankEvent()
        bankEvent.isModify = true
        // Posted before super.back so subscribers hear of a possible balance change as this screen
        // closes.
        EventBus.getDefault().post(bankEvent)
        super.back()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawBackEvent(eventBus: DrawEvent) {
        // A withdrawal finished on another screen reloads the amount and has_card here.
        if (eventBus.isModify) {
            getData()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindBankEvent(eventBus: BindBankEvent) {
        // A card bound from 去绑卡 reloads has_card; events with isModify false are ignored.
        if (eventBus.isModify) {
            getData()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    companion object {
        fun jumpIn(context: Context, bankInfo: BankInfo?) {
            // Without the transList permission only a toast is shown and nothing starts.
            if (AppUserConfig.getInstance().userPermission.transList) {
                val intent = Intent(context, BalanceActy::class.java).apply {
                    // The cast selects the Serializable overload of putExtra. A null bankInfo is
                    // allowed and reaches onCreate as null.
                    putExtra("bankInfo", bankInfo as Serializable?)
                }
                context.startActivity(intent)
            } else {
                ToastUtils.showShort(R.string.app_permission_tip)
            }
        }
    }
}
