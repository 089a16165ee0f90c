package com.lorvafen.azb.kn.msg.fragment

import android.os.Bundle
import android.view.View

import com.lorvafen.azb.R
import com.lorvafen.azb.kn.bar.MsgFinancialBar
import com.lorvafen.azb.kn.base.BaseAppFragment
import com.lorvafen.azb.kn.event.MessageEvent
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.bean.MessageInfo
import com.lorvafen.azb.net.bean.MessageNum
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.utils.FragmentCacheManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 金融通知 tab 组合
 */
class MessageFinancialFragment : BaseAppFragment(), View.OnClickListener {
    override fun initViews(): Int {
        return R.layout.msg_fragment_message_list_financial
    }

    private var mCur: MsgFinancialBar? = null
    private lateinit var mCacheManager: FragmentCacheManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View) {
        mCur?.setCheck(false)
        if (v is MsgFinancialBar) {

            mCur = v

            mCur?.setCheck(true)

            mCacheManager.setCurrentFragment(v)

            // 全部已读
            if (v == view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_4)) {
                mCur?.showRead(false)
                HttpImp.msgReadAll("6", object : BaseObserver<ResponseNoData>() {
                    override fun onNext(t: ResponseNoData) {

                    }
                })
            }
        }
    }

    override fun initParams() {
        view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_1).setOnClickListener(this)
        view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_2).setOnClickListener(this)
        view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_3).setOnClickListener(this)
        view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_4).setOnClickListener(this)

        val num = arguments!!.getSerializable("num") as MessageNum
        view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_1).showRead(num.type_3.hasMsg())
        view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_2).showRead(num.type_4.hasMsg())
        view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_3).showRead(num.type_5.hasMsg())
        view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_4).showRead(num.type_6.hasMsg())

        mCacheManager = FragmentCacheManager.instance()
        mCacheManager.setUp(this, R.id.fl_content)
        mCacheManager.addFragmentToCache(view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_1),
                MessageListFragment::class.java, "tag_1", getSendData(3))
        mCacheManager.addFragmentToCache(view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_2),
                MessageListFragment::class.java, "tag_2", getSendData(4))
        mCacheManager.addFragmentToCache(view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_3),
                MessageListFragment::class.java, "tag_3", getSendData(5))
        mCacheManager.addFragmentToCache(view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_4),
                MessageListFragment::class.java, "tag_4", getSendData(6))

        if (num.showType == 6) {
            view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_1).post({
                view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_1).performClick()
            })
        } else if (num.showType == 5) {
            view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_1).post({
                view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_3).performClick()
            })
        } else {
            view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_1).post({
                view!!.findViewById<MsgFinancialBar>(R.id.msg_tab_1).performClick()
            })
        }
    }

    private fun getSendData(val_num: Int): Bundle {
        val data = Bundle()
        data.putInt("type", val_num)
        return data
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageClick(data: MessageInfo) {
        HttpImp.msgIndex(data.mMsgType.toString(), object : BaseObserver<Response<MessageNum>>() {
            override fun onNext(t: Response<MessageNum>) {
                if (t.result == 1) {
                    if (mCur != null) {
                        mCur?.showRead(t.data.hasMsg())
                    }
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: MessageEvent) {
        if (data.opType == 1) {
            HttpImp.msgIndex(data.messageType.toString(), object : BaseObserver<Response<MessageNum>>() {
                override fun onNext(t: Response<MessageNum>) {
                    if (t.result == 1) {
                        if (mCur != null) {
                            mCur?.showRead(t.data.hasMsg())
                        }
                    }
                }
            })
        }
    }

    companion object {

        fun openFinancial(num: MessageNum): MessageFinancialFragment {
            val fragment = MessageFinancialFragment()
            val data = Bundle()
            data.putSerializable("num", num)
            fragment.arguments = data
            return fragment
        }

    }

}
