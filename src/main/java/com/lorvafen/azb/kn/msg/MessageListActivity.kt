/*
 * Shows one kind of notification list in a single screen, chosen by the "tag" extra. Each
 * companion open method builds the launching intent with a title, a tag and, for sale, financial
 * and money, a serialized MessageNum. initParams reads these back, sets the title and reuses any
 * fragment already registered under that tag, or else builds a new one from the tag. It then adds
 * the fragment to fl_content under the same tag. A missing or unmatched tag leaves the fragment
 * null, so nothing is shown below the title.
 */
package com.lorvafen.azb.kn.msg

import android.content.Context
import android.content.Intent

import com.lorvafen.azb.R
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.kn.msg.fragment.MessageFinancialFragment
import com.lorvafen.azb.kn.msg.fragment.MessageListFragment
import com.lorvafen.azb.kn.msg.fragment.MessageMoneyListFragment
import com.lorvafen.azb.kn.msg.fragment.MessageSaleListFragment
import com.lorvafen.azb.net.bean.MessageNum

/**
 * 消息列表
 */
class MessageListActivity : BaseAppActivity() {

    override fun getLayoutId(): Int {
        return R.layout.msg_activity_message_list
    }

    override fun initParams() {
        initTitle(intent.getStringExtra("title"))

        val tag = intent.getStringExtra("tag")
        val manager = supportFragmentManager
        // The fragment is looked up by tag first because the fragment manager restores added
        // fragments when the activity is recreated; building a new one unconditionally would stack
        // a second copy.
        var fragment = manager.findFragmentByTag(tag)
        if (fragment == null) {
            when (tag) {
                "system" -> {
                    fragment = MessageListFragment.openSystem()
                }

                "sale" -> {
                    // The cast to MessageNum is non-null, so this branch needs the "num" extra
                    // that openXs always puts; a launch without it throws here. The same holds for
                    // the money and financial branches.
                    fragment = MessageSaleListFragment.openSale(intent.getSerializableExtra("num") as MessageNum)
                }

                "house" -> {
                    fragment = MessageListFragment.openHouse()
                }

                "lease" -> { //租约通知
                    fragment = MessageListFragment.openLease()
                }

                "money" -> { //财务通知
                    fragment = MessageMoneyListFragment.openCw(intent.getSerializableExtra("num") as MessageNum)
                }

                "financial" -> {
                    fragment = MessageFinancialFragment.openFinancial(intent.getSerializableExtra("num") as MessageNum)
                }

                "house_bean" -> {
                    fragment = MessageListFragment.openHouseBean()
                }
            }
        }

        // A fragment found by tag is already added and is skipped; only a newly built fragment is
        // committed. It is added with the tag so that a later findFragmentByTag on recreation
        // finds it.
        fragment?.takeIf { !it.isAdded }?.let {
            manager.beginTransaction()
                    .add(R.id.fl_content, it, tag)
                    .commit()
        }
    }

    companion object {

        /**
         * 销售通知
         */
        fun openXs(context: Context, num: MessageNum) {
            // The companion methods differ only in title, tag and whether num is passed; each tag
            // must match a branch of the when in initParams, or the screen opens empty.
            val intent = Intent(context, MessageListActivity::class.java)
            intent.putExtra("title", "销售通知")
            intent.putExtra("tag", "sale")
            intent.putExtra("num", num)
            context.startActivity(intent)
        }

        /**
         * 金融通知
         */
        fun openJr(context: Context, num: MessageNum) {
            val intent = Intent(context, MessageListActivity::class.java)
            intent.putExtra("title", "金融通知")
            intent.putExtra("tag", "financial")
            intent.putExtra("num", num)
            context.startActivity(intent)
        }

        /**
         * 房源通知
         */
        fun openFy(context: Context) {
            val intent = Intent(context, MessageListActivity::class.java)
            intent.putExtra("title", "房源通知")
            intent.putExtra("tag", "house")
            context.startActivity(intent)
        }

        /**
         * 系统通知
         */
        fun openXt(context: Context) {
            val intent = Intent(context, MessageListActivity::class.java)
            intent.putExtra("title", "系统通知")
            intent.putExtra("tag", "system")
            context.startActivity(intent)
        }

        /**
         * 财务通知
         */
        fun openCw(context: Context, num: MessageNum) {
            val intent = Intent(context, MessageListActivity::class.java)
            intent.putExtra("title", "财务通知")
            intent.putExtra("tag", "money")
            intent.putExtra("num", num)
            context.startActivity(intent)
        }

        /**
         * 租约通知
         */
        fun openLease(context: Context) {
            val intent = Intent(context, MessageListActivity::class.java)
            intent.putExtra("title", "租约通知")
            intent.putExtra("tag", "lease")
            context.startActivity(intent)
        }

        /**
         * 房豆通知
         */
        fun openHouseBean(context: Context) {
            val intent = Intent(context, MessageListActivity::class.java)
            intent.putExtra("title", "房豆通知")
            intent.putExtra("tag", "house_bean")
            context.startActivity(intent)
        }
    }

}
