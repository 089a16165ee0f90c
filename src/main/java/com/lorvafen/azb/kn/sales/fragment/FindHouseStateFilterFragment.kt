/*
 * Builds the house-type filter list, the createDefault() entry then one per configured house type,
 * and reports a pick under the "housetype" key.
 */
package com.lorvafen.azb.kn.sales.fragment

import android.text.TextUtils

import com.lorvafen.azb.kn.sales.model.FilterModel

class FindHouseStateFilterFragment : SingleBaseFilterFragment() {

    override fun getDefaultTitle(): String {
        return "户型需求"
    }

    override fun getShowData(): List<FilterModel> = mutableListOf<FilterModel>().apply {
        add(createDefault())
        mConfig.houseType?.forEach {
            add(FilterModel().saveConfig(it))
        }
    }

    override fun clickItemFilter(t: FilterModel) {
        val realParams = HashMap<String, String>()
        // An empty key gives an empty title, yet the key is still sent, empty.
        val title = if (TextUtils.isEmpty(t.key)) "" else t.value
        realParams["housetype"] = t.key
        mFilterListener?.onFilterClick(realParams, title)
    }
}
