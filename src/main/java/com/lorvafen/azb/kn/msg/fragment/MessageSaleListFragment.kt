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
 * Sales messages in two tabs: tenant calls (type 1) and house viewings (type 2), each with its own
 * red dot.
 */
class MessageSaleListFragment : BaseAppFragment() {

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
        val num = arguments!!.getSerializable("num") as MessageNum
        updateRed(num.type_1.num, 1)
        updateRed(num.type_2.num, 2)

        val fragments = ArrayList<Fragment>()
        fragments.add(MessageListFragment.openSalePhone())
        fragments.add(MessageListFragment.openSaleHouse())
        mFragments = fragments

        view_pager.adapter = ViewPagerFragmentAdapter(fragmentManager)
        tab_layout.setupWithViewPager(view_pager)

        // showType 2 opens the viewings tab; otherwise the first tab shows.
        if (num.showType == 2) {
            view_pager.setCurrentItem(1, false)
        }
    }

    private fun updateRed(num: Int, msgType: Int) {
        if (msgType == 1) {
            update(num, iv_red_1)
        } else if (msgType == 2) {
            update(num, iv_red_2)
        }
    }

    private fun update(num: Int, red: View) {
        if (num > 0) {
            red.visibility = View.VISIBLE
        } else {
            red.visibility = View.INVISIBLE
        }
    }

    /**
     * Re-queries the unread count of the type just read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageClick(info: MessageInfo) {
        HttpImp.msgIndex(info.mMsgType.toString(), object : BaseObserver<Response<MessageNum>>() {
            override fun onNext(t: Response<MessageNum>) {
                if (t.result == 1) {
                    updateRed(t.data.num, info.mMsgType)
                }
            }
        })
    }

    companion object {
        /**
         * 销售分类消息
         */
        fun openSale(num: MessageNum): MessageSaleListFragment {
            val fragment = MessageSaleListFragment()
            val bundle = Bundle()
            bundle.putSerializable("num", num)
            fragment.arguments = bundle
            return fragment
        }
    }

    inner class ViewPagerFragmentAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) "租客来电" else "预约看房"
        }

        override fun getItem(position: Int): Fragment? {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }
}
