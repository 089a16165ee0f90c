/*
 * Builds the reservation-state filter, the createDefault() entry then one per configured reserve
 * state, and reports a pick under "r_status".
 */
package com.lorvafen.azb.kn.sales.fragment

import android.text.TextUtils

import com.lorvafen.azb.kn.sales.model.FilterModel

class ReserveStateFilterFragment : SingleBaseFilterFragment() {

    override fun getDefaultTitle(): String = "预定状态"

    override fun getShowData(): List<FilterModel> = mutableListOf<FilterModel>().apply {
        add(createDefault())
        mConfig.reserveState?.forEach {
            add(FilterModel().saveConfig(it))
        }
    }

    override fun clickItemFilter(t: FilterModel) {
        val realParams = HashMap<String, String>()
        // An empty key gives an empty title; the key is still sent as it is.
        val title = if (TextUtils.isEmpty(t.key)) "" else t.value
        realParams["r_status"] = t.key
        mFilterListener?.onFilterClick(realParams, title)
    }
}
