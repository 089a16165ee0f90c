/*
 * Builds the phone-state filter, the createDefault() entry then one per configured phone state,
 * and reports a pick under "phone_state".
 */
package com.lorvafen.azb.kn.sales.fragment

import android.text.TextUtils

import com.lorvafen.azb.kn.sales.model.FilterModel

class PhoneStateFilterFragment : SingleBaseFilterFragment() {

    override fun getDefaultTitle(): String = "全部来电"

    override fun getShowData(): List<FilterModel> = mutableListOf<FilterModel>().apply {
        add(createDefault())
        mConfig.phoneState?.forEach {
            add(FilterModel().saveConfig(it))
        }
    }

    override fun clickItemFilter(t: FilterModel) {
        val realParams = HashMap<String, String>()
        // An empty key yields an empty title; the key itself is still sent.
        val title = if (TextUtils.isEmpty(t.key)) "" else t.value
        realParams["phone_state"] = t.key
        mFilterListener?.onFilterClick(realParams, title)
    }
}
