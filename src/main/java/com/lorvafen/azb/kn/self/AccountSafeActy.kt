/*
 * Builds the account-security screen: onCreate sets the layout and title-bar colour, then initView
 * wires the back button and the three password rows to their screens. Whether the two
 * trade-password rows appear is decided once, in initView, from the user info and permissions held
 * by AppUserConfig. Changes to those values while the screen is open are not picked up. Other
 * screens open it through the companion jumpIn.
 */
package com.lorvafen.azb.kn.self

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.base.BaseActivity
import com.lorvafen.azb.kn.bar.ItemInfoBar
import com.cynovo.house.utils.TitleBarUtils

/**
 * 描述：    账户安全页
 */
class AccountSafeActy: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_safe_acty)
        TitleBarUtils.setColor(this, R.color.color_title_bar)
        initView()
    }

    private fun initView() {

        findViewById<View>(R.id.back).setOnClickListener{
            back()
        }
        (findViewById<TextView>(R.id.center_tv)).text = "账户安全"
        // The login-password row has no visibility logic, so it stays as the layout defines it for
        // every user.
        findViewById<ItemInfoBar>(R.id.change_login_psw).setOnClickListener{
            SelfModifyPwdActivity.jumpIn(context)
        }

        findViewById<ItemInfoBar>(R.id.change_trade_psw).setOnClickListener{
            ModifyTradePasswordActy.jumpIn(context)
        }
        findViewById<ItemInfoBar>(R.id.reset_trade_psw).setOnClickListener{
            SetTradePasswordActy.jumpIn(context, false)

        }
        // Each branch below sets both trade rows explicitly, so the layout's default visibility
        // for them never decides the result.
        val userInfo = AppUserConfig.getInstance().userInfo
        var isUrHouseKeeper = userInfo.isMerchant

        // Trade password entries are only shown to merchants allowed to reset it
        if (isUrHouseKeeper){
            val userPermission = AppUserConfig.getInstance().userPermission
            if (userPermission.resetTransPwd){
                // A merchant with resetTransPwd true sees both rows. A merchant without it, or any
                // non-merchant, gets both set to GONE.
                findViewById<ItemInfoBar>(R.id.change_trade_psw).visibility = View.VISIBLE
                findViewById<ItemInfoBar>(R.id.reset_trade_psw).visibility = View.VISIBLE
            }else{
                findViewById<ItemInfoBar>(R.id.change_trade_psw).visibility = View.GONE
                findViewById<ItemInfoBar>(R.id.reset_trade_psw).visibility = View.GONE

            }

        }else{
            findViewById<ItemInfoBar>(R.id.change_trade_psw).visibility = View.GONE
            findViewById<ItemInfoBar>(R.id.reset_trade_psw).visibility = View.GONE

        }
    }

    companion object {
        fun jumpIn(context: Context) {
            context.startActivity(Intent(context, AccountSafeActy::class.java))
        }
    }

}
