/*
 * Offers a date-range filter for the last 7 or 30 days. Each option key is a day offset, and a
 * click turns it into timeStart and timeEnd strings in yyyy-MM-dd form before calling the
 * listener.
 */
package com.lorvafen.azb.kn.sales.fragment

import android.annotation.SuppressLint

import com.lorvafen.azb.kn.sales.model.FilterModel
import com.blankj.utilcode.util.TimeUtils

import java.text.SimpleDateFormat
import java.util.Calendar

class PhoneTimeFilterFragment : SingleBaseFilterFragment() {

    override fun getDefaultTitle(): String = "最近7天"

    @SuppressLint("SimpleDateFormat")
    private val DEFAULT_FORMAT = SimpleDateFormat("yyyy-MM-dd")

    override fun getShowData(): List<FilterModel> = mutableListOf<FilterModel>().apply {
        add(FilterModel("-6", "最近7天"))
        add(FilterModel("-29", "最近30天"))

    }

    override fun clickItemFilter(t: FilterModel) {
        val realParams = HashMap<String, String>()
        var title = t.value
        // The 7-day option matches the default title, so it reports an empty title.
        if ("-6" == t.key) {
            title = ""
        }
        // Key "1" clears both dates without any date math.
        if ("1" == t.key) {
            realParams["timeStart"] = ""
            realParams["timeEnd"] = ""
            mFilterListener?.onFilterClick(realParams, title)
            return
        }
        val toDay = t.key.toInt()

        val calendar = Calendar.getInstance()
        // Key "-29" moves today back 29 days, so start and end span 30 calendar days counting both
        // ends.
        calendar.add(Calendar.DAY_OF_YEAR, toDay)
        val startTime = TimeUtils.millis2String(calendar.timeInMillis, DEFAULT_FORMAT)
        val endTime = TimeUtils.getNowString(DEFAULT_FORMAT)

        realParams["timeStart"] = startTime
        realParams["timeEnd"] = endTime


        mFilterListener?.onFilterClick(realParams, title)
    }
}
