package com.lorvafen.azb.kn.msg.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View

import com.lorvafen.azb.R
import com.lorvafen.azb.kn.base.BaseAppFragment
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.bean.MessageInfo
import com.lorvafen.azb.net.bean.MessageNum
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response

import kotlinx.android.synthetic.main.msg_fragment_message_list_sale.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Finance messages in two tabs: payment bills (type 9) and receipts (type 10), each with its own
 * red dot.
 */
class MessageMoneyListFragment : BaseAppFragment() {

    private lateinit var mFragments: List<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun initViews(): Int {
        return R.layout.msg_fragment_message_list_sale
    }

    override fun initParams() {
        // Requires the "num" argument from openCw; otherwise the `!!` or the cast throws.
        val num = arguments!!.getSerializable("num") as MessageNum
        // Initial red dots come from the counts passed in, before any request.
        updateRed(num.type_9.num, 9)
        updateRed(num.type_10.num, 10)

        val fragments = ArrayList<Fragment>()
        fragments.add(MessageListFragment.openMoney())
        fragments.add(MessageListFragment.openRecept())
        mFragments = fragments

        view_pager.adapter = ViewPagerFragmentAdapter(fragmentManager)
        tab_layout.setupWithViewPager(view_pager)

        // showType 10 opens the receipts tab without animation; otherwise the first tab shows.
        if (num.showType == 10) {
            view_pager.setCurrentItem(1, false)
        }
    }

    /**
     * Only types 9 and 10 have a dot; other types are ignored.
     */
    private fun updateRed(num: Int, msgType: Int) {
        if (msgType == 9) {
            update(num, iv_red_1)
        } else if (msgType == 10) {
            update(num, iv_red_2)
        }
    }

    private fun update(num: Int, red: View) {
        if (num > 0) {
            red.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the dot's space in the layout.
            red.visibility = View.INVISIBLE
        }
    }

    /**
     * Receives every MessageInfo posted after a successful read and re-queries the unread count
     * for that type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageClick(info: MessageInfo) {
        HttpImp.msgIndex(info.mMsgType.toString(), object : BaseObserver<Response<MessageNum>>() {
            override fun onNext(t: Response<MessageNum>) {
                // A result of 1 counts as success; other results leave the dot unchanged.
                if (t.result == 1) {
                    updateRed(t.data.num, info.mMsgType)
                }
            }
        })
    }

    companion object {
        /**
         * 财务分类消息
         */
        fun openCw(num: MessageNum): MessageMoneyListFragment {
            val fragment = MessageMoneyListFragment()
            val bundle = Bundle()
            bundle.putSerializable("num", num)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * VIEW PAGE ADAPTER
     */
    inner class ViewPagerFragmentAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            // Titles must follow the order of mFragments: index 0 is payment bills, index 1 is
            // receipts.
            return if (position == 0) "支付账单" else "收款到账"
        }

        override fun getItem(position: Int): Fragment? {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }
}
