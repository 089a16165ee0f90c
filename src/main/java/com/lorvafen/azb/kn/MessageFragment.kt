/*
 * Shows the message category entries with red dots for unread ones. The fragment registers with
 * EventBus for its whole lifetime, and each handler returns early while there is no view. loadData
 * fetches the counts into mNum, and showRed maps the numbered type fields onto the entries. The
 * money, financial and sale entries also pass mNum to the list screen.
 */
package com.lorvafen.azb.kn

import android.os.Bundle

import com.lorvafen.azb.R
import com.lorvafen.azb.kn.bar.MsgItemOpBar
import com.lorvafen.azb.kn.base.BaseAppFragment
import com.lorvafen.azb.kn.event.MessageEvent
import com.lorvafen.azb.kn.msg.MessageListActivity
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.bean.MessageInfo
import com.lorvafen.azb.net.bean.MessageNum
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息（首页第三个tab）：各分类消息入口及未读红点
 */
class MessageFragment : BaseAppFragment() {

    /**
     * Starts as an empty MessageNum, so a tap before the first response still passes an object.
     */
    private var mNum = MessageNum()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate until onDestroy, which can outlast the view. That is why the
        // handlers check view first.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initViews(): Int {
        return R.layout.msg_fragment_message
    }

    override fun initParams() {
        _findViewById<MsgItemOpBar>(R.id.msg_system).setOnClickListener { MessageListActivity.openXt(mContext) }
        _findViewById<MsgItemOpBar>(R.id.msg_house).setOnClickListener { MessageListActivity.openFy(mContext) }
        _findViewById<MsgItemOpBar>(R.id.msg_lease).setOnClickListener { MessageListActivity.openLease(mContext) }
        // The lambda reads the field when tapped, so the list screen gets the latest counts.
        _findViewById<MsgItemOpBar>(R.id.msg_money).setOnClickListener { MessageListActivity.openCw(mContext, mNum) }
        _findViewById<MsgItemOpBar>(R.id.msg_financial).setOnClickListener { MessageListActivity.openJr(mContext, mNum) }
        _findViewById<MsgItemOpBar>(R.id.msg_sale).setOnClickListener { MessageListActivity.openXs(mContext, mNum) }
        _findViewById<MsgItemOpBar>(R.id.msg_house_bean).setOnClickListener { MessageListActivity.openHouseBean(mContext) }
    }

    /**
     * 各分类未读数
     */
    override fun loadData() {
        HttpImp.msgIndex("", object : BaseObserver<Response<MessageNum>>() {
            override fun onNext(t: Response<MessageNum>) {
                // Replaces the whole object, so pushes counted by addPushMessage are replaced by
                // the server's numbers.
                mNum = t.data
                showRed()
            }
        })
    }

    private fun showRed() {
        _findViewById<MsgItemOpBar>(R.id.msg_system).showRedPoint(mNum.type_8.hasMsg())
        _findViewById<MsgItemOpBar>(R.id.msg_house).showRedPoint(mNum.type_7.hasMsg())
        _findViewById<MsgItemOpBar>(R.id.msg_lease).showRedPoint(mNum.type_11.hasMsg())
        // Money groups types 9 and 10, financial groups 3 to 6, and sale groups 1 and 2. The house
        // bean entry never gets a dot.
        _findViewById<MsgItemOpBar>(R.id.msg_money).showRedPoint(mNum.type_9.hasMsg() || mNum.type_10.hasMsg())
        _findViewById<MsgItemOpBar>(R.id.msg_financial).showRedPoint(mNum.type_3.hasMsg() || mNum.type_4.hasMsg()
                || mNum.type_5.hasMsg() || mNum.type_6.hasMsg())
        _findViewById<MsgItemOpBar>(R.id.msg_sale).showRedPoint(mNum.type_1.hasMsg() || mNum.type_2.hasMsg())
    }

    /**
     * A push received (opType 2) marks its category; a read message (opType 1) recounts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: MessageEvent) {
        // Events can arrive while only the fragment exists and its views are gone, so nothing is
        // drawn then.
        if (view == null) return
        if (data.opType == 2) {
            mNum.addPushMessage(data)
            showRed()
        } else if (data.opType == 1) {
            loadData()
        }
    }

    /**
     * Any posted MessageInfo triggers a full recount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageClick(info: MessageInfo) {
        if (view == null) return
        loadData()
    }
}
