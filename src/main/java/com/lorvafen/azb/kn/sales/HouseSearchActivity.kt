/*
 * Sets the title from the type extra. On first creation it adds HouseSearchRoomFragment, tied to
 * the query field here, with the type passed on as toPage.
 */
package com.lorvafen.azb.kn.sales

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText

import com.lorvafen.azb.R
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.kn.sales.fragment.HouseSearchRoomFragment

/**
 * 房间搜索：按关键字找房间，点选后去添加预定（type 0）或登记租约（type 1）
 */
class HouseSearchActivity : BaseAppActivity() {

    override fun getLayoutId(): Int {
        return R.layout.sale_activity_kn_house_search
    }

    override fun initParams() {
        // A missing extra counts as 0, the booking case.
        val type = intent.getIntExtra("type", 0)
        initTitle(if (type == 1) "登记租约" else "添加预定")

        val manager = supportFragmentManager
        // After recreation the fragment manager restores the fragment under this tag, so the check
        // keeps a second copy from being added.
        if (manager.findFragmentByTag("search") == null) {
            val fragment = HouseSearchRoomFragment()
            val bundle = Bundle()
            bundle.putInt("toPage", type)
            // The fragment reads toPage to pick which screen a chosen room opens.
            fragment.arguments = bundle
            // init must come before the fragment's initParams, which attaches the text watcher.
            fragment.init(findViewById<EditText>(R.id.edit_query))
            manager.beginTransaction()
                    .add(R.id.fl_content, fragment, "search")
                    .commit()
        }
    }

    companion object {
        /**
         * @param type 0 带看（添加预定），1 租房（登记租约）
         */
        fun open(context: Context, type: Int) {
            val intent = Intent(context, HouseSearchActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
