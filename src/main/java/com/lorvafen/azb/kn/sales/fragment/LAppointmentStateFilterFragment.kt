/*
 * Builds the appointment-state filter, the createDefault() entry then one per configured state,
 * and reports a pick under "appointment_state".
 */
package com.lorvafen.azb.kn.sales.fragment

import android.text.TextUtils

import com.lorvafen.azb.kn.sales.model.FilterModel

class LAppointmentStateFilterFragment : SingleBaseFilterFragment() {
    override fun getDefaultTitle(): String {
        return "预约状态"
    }

    override fun getShowData(): List<FilterModel> = mutableListOf<FilterModel>().apply {
        add(createDefault())
        mConfig.appointmentState?.forEach {
            add(FilterModel().saveConfig(it))
        }
    }

    override fun clickItemFilter(t: FilterModel) {
        val realParams = HashMap<String, String>()
        // An empty key gives an empty title, while the parameter is still sent with that empty
        // key.
        val title = if (TextUtils.isEmpty(t.key)) "" else t.value
        realParams["appointment_state"] = t.key
        mFilterListener?.onFilterClick(realParams, title)
    }
}
