/*
 * Lets the user turn push notifications and a quiet mode on or off. Each switch is backed by a
 * boolean in SPUtils and mirrored into JPush whenever it changes. Push defaults to on, and quiet
 * mode defaults to off.
 */
package com.lorvafen.azb.kn.msg

import android.widget.Switch

import cn.jpush.android.api.JPushInterface

import com.lorvafen.azb.R
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * 消息设置
 */
class MessageSettingActivity : BaseAppActivity() {

    override fun getLayoutId(): Int {
        return R.layout.msg_activity_message_setting
    }

    override fun initParams() {
        initTitle("消息设置")

        // 消息推送
        val pushOn = SPUtils.getInstance().getBoolean("msg_setting_tz", true)
        // The stored state is applied before the listener is attached, so opening the screen shows
        // no toast and makes no JPush call.
        findViewById<Switch>(R.id.switch_btn_st).isChecked = pushOn
        findViewById<Switch>(R.id.switch_btn_st).setOnCheckedChangeListener { buttonView, isChecked ->
            SPUtils.getInstance().put("msg_setting_tz", isChecked)
            if (isChecked) {
                ToastUtils.showShort("推送已开启")
                JPushInterface.resumePush(applicationContext)
            } else {
                ToastUtils.showShort("推送已关闭")
                JPushInterface.stopPush(applicationContext)
            }
        }

        // 勿扰模式
        val quietModeOn = SPUtils.getInstance().getBoolean("msg_setting_wr", false)
        findViewById<Switch>(R.id.switch_btn_wr).isChecked = quietModeOn
        findViewById<Switch>(R.id.switch_btn_wr).setOnCheckedChangeListener { buttonView, isChecked ->
            SPUtils.getInstance().put("msg_setting_wr", isChecked)
            if (isChecked) {
                ToastUtils.showShort("勿扰模式已开启")
                // In JPush's start-hour, start-minute, end-hour, end-minute order, this sets the
                // silent window from 23:00 to 08:00.
                JPushInterface.setSilenceTime(applicationContext, 23, 0, 8, 0)
            } else {
                ToastUtils.showShort("勿扰模式已关闭")
                // Turning quiet mode off passes zero for every start and end field.
                JPushInterface.setSilenceTime(applicationContext, 0, 0, 0, 0)
            }
        }

    }

}
