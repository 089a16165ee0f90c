/*
 * Base for filter drawer fragments: on attach it takes the host as listener if it implements
 * OnFilterClickListener and loads the shared login config that subclasses read to build their
 * options. A pick is reported as a parameter map plus a display title.
 */
package com.lorvafen.azb.kn.sales.fragment

import android.content.Context

import com.lorvafen.azb.base.LoginGlobal
import com.lorvafen.azb.kn.base.BaseAppFragment

/**
 * 过滤抽屉展开的fragment
 */
abstract class BaseFilterFragment : BaseAppFragment() {

    lateinit var mConfig: LoginGlobal
    var mFilterListener: OnFilterClickListener? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A host that doesn't implement the interface leaves the listener null, so clicks report
        // nothing.
        if (context is OnFilterClickListener) {
            mFilterListener = context
        }
        mConfig = LoginGlobal.getInstance()
    }

    abstract fun getDefaultTitle(): String

    open fun restoreState() {

    }

    interface OnFilterClickListener {
        /**
         * 点击子项adapter的回调
         *
         * 可以从queryFormData中获取过滤key 和 过滤value
         *
         * @param queryFormData 过滤key，过滤value
         * @param title 显示的标题 可以直接显示的字符创
         */
        fun onFilterClick(queryFormData: HashMap<String, String>, title: String)
    }
}
