/*
 * Collects sale-list filter values from text inputs, a quick date-range checkbox row, custom
 * start/end dates and a grid of viewing-period options, and on confirm passes them to
 * mFilterListener as a key/value map plus a title. The "type" argument chooses the mode: 0 shows
 * the time sections and uses "house_name", while any other value shows the phone input and hides
 * the time section. The working values (mStartTime, mEndTime, mCurTimeCheckBox, mCurTimePeriod)
 * are copied into the mConfirm* fields only on confirm. After restoreState, the next onResume puts
 * the confirmed values back, so unconfirmed edits are dropped. Custom dates come from
 * DatePickActivity and are received through update(), which this fragment joins as an observer of
 * CustomObservable.
 */
package com.lorvafen.azb.kn.sales.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import com.lorvafen.azb.R
import com.lorvafen.azb.utils.Utils
import com.lorvafen.azb.view.CustomObservable
import com.lorvafen.azb.view.DatePickActivity
import com.lorvafen.azb.view.ObserveReturn
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.sale_frament_filter_more.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Observable
import java.util.Observer

class MoreFilterFragment : BaseFilterFragment(), Observer {
    /**
     * Random per instance. It is sent as the "uuid" extra and checked in update, so date results
     * meant for another fragment instance are ignored.
     */
    var UUID = java.util.UUID.randomUUID().toString()


    private var mCurTimeCheckBox: CheckBox? = null
    private var mConfirmCheckBox: CheckBox? = null
    private var mCurTimePeriod: TextView? = null
    private var mConfirmTimePeriod: TextView? = null
    private var mDefaultTimePeriod: TextView? = null

    private var mNeedRestore: Boolean = false

    /**
     * Never cleared, so keys written once stay in every later query. "plan_look_time" is written
     * as soon as a period is tapped, not only on confirm.
     */
    private val mQueryMap = HashMap<String, String>()
    private var mQueryKeyHouseInput = "h_detail_info"
    private var mQueryKeyPhoneInput = "uphone"
    /**
     * 0 means the house/time mode and 1 the house/phone mode. It is set only in initParams.
     */
    private var mType = 0
    /**
     * Makes the first onResume do nothing, because initParams has already set the views.
     */
    private var mIsFirst = true

    @SuppressLint("SimpleDateFormat")
    private val DEFAULT_FORMAT = SimpleDateFormat("yyyy-MM-dd")

    private var mStartTime = ""
    private var mEndTime = ""

    private var mConfirmStartTime = ""
    private var mConfirmEndTime = ""

    override fun getDefaultTitle(): String {
        return "更多筛选"
    }

    override fun initViews(): Int {
        return R.layout.sale_frament_filter_more
    }

    override fun initParams() {
        val type = arguments?.getInt("type", 0)
        if (type == null || type == 0) {
            tv_phone.visibility = View.GONE
            ed_input_house_phone.visibility = View.GONE
            mType = 0
            mQueryKeyHouseInput = "house_name"
        } else {
            tv_phone.visibility = View.VISIBLE
            ed_input_house_phone.visibility = View.VISIBLE
            tv_time.visibility = View.GONE
            gv_time.visibility = View.GONE
            mType = 1
            mQueryKeyHouseInput = "h_detail_info"
        }

        if (mType == 0) {
            // Posted so that gv_time has been measured before addOnePeriod reads its measuredWidth
            // to size each cell.
            gv_time.post {
                addTimePeriod()
            }
        }

        btn_clear.setOnClickListener {
            // Clicking 不限 runs checkTime(cb_time_all), which empties both dates. Clicking the
            // default period selects key "0". Nothing goes into mQueryMap until confirm.
            cb_time_all.performClick()
            mDefaultTimePeriod?.performClick()
            ed_input_house_name.setText("")
            ed_input_house_phone.setText("")
        }

        btn_confirm.setOnClickListener {
            mQueryMap.put(mQueryKeyHouseInput, "${ed_input_house_name.text}")
            if (mType == 1) {
                mQueryMap.put(mQueryKeyPhoneInput, "${ed_input_house_phone.text}")
            }
            // Stores the working selection as confirmed so onResume can restore it. After a custom
            // date pick mCurTimeCheckBox is null, and that null makes checkTime use
            // mConfirmStartTime/mConfirmEndTime.
            mConfirmTimePeriod = mCurTimePeriod
            mConfirmCheckBox = mCurTimeCheckBox
            mConfirmStartTime = mStartTime
            mConfirmEndTime = mEndTime
            // Written in both modes, so in mode 1 the keys are present with empty values.
            mQueryMap.put("timeStart", mStartTime)
            mQueryMap.put("timeEnd", mEndTime)

            //筛选项是否已填写
            var isFull = false
            for ((key, value) in mQueryMap) {
                if (value.isNotEmpty() && !(key == "plan_look_time" && value == "0")) {
                    isFull = true
                }
            }
            // An empty title is sent when every query value is empty or the period is 不限 ("0").
            var text = getDefaultTitle()
            if (!isFull) {
                text = ""
            }

            mFilterListener?.onFilterClick(mQueryMap, text)
        }

        // At the start the 不限 checkbox is both the current and the confirmed quick range.
        mCurTimeCheckBox = cb_time_all
        mConfirmCheckBox = cb_time_all

        cb_time_all.setOnClickListener {
            checkTime(it as CheckBox)
        }

        cb_time_2.setOnClickListener {
            checkTime(it as CheckBox)
        }

        cb_time_3.setOnClickListener {
            checkTime(it as CheckBox)
        }

        fl_time_start.setOnClickListener {
            val intent = Intent(context, DatePickActivity::class.java)
            intent.putExtra("uuid", UUID)
            intent.putExtra("tag", DatePickActivity.START_DATE)
            intent.putExtra("date", mStartTime)
            intent.putExtra("title", "请选择开始日期")
            context?.startActivity(intent)
            // Registers only when the picker is opened. update removes the registration once a
            // matching result arrives.
            CustomObservable.getInstance().addObserver(this)
        }

        fl_time_end.setOnClickListener {
            val intent = Intent(context, DatePickActivity::class.java)
            intent.putExtra("uuid", UUID)
            intent.putExtra("tag", DatePickActivity.END_DATE)
            intent.putExtra("date", mEndTime)
            intent.putExtra("title", "请选择结束日期")
            context?.startActivity(intent)
            CustomObservable.getInstance().addObserver(this)
        }
    }

    override fun restoreState() {
        mNeedRestore = true
    }

    override fun onResume() {
        super.onResume()
        if (mIsFirst) {
            mIsFirst = false
        } else {
            if (!mNeedRestore)
                return
            mNeedRestore = false
            ed_input_house_name.setText(mQueryMap[mQueryKeyHouseInput])
            if (mType == 1) {
                ed_input_house_phone.setText(mQueryMap[mQueryKeyPhoneInput])
            }
            (mConfirmTimePeriod ?: mDefaultTimePeriod)?.performClick()
            checkTime(mConfirmCheckBox)
        }
    }

    private fun checkTimeInputIsOk(): Boolean {
        return (TextUtils.isEmpty(mStartTime) && TextUtils.isEmpty(mEndTime))
                || (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime))
    }

    /**
     * A null box means a custom range: the checkboxes are cleared and the last confirmed dates are
     * shown. A non-null box checks only that box and recomputes the range. A box that is not one
     * of the three changes no dates and only refreshes the labels.
     */
    private fun checkTime(curBox: CheckBox?) {
        mCurTimeCheckBox = curBox
        if (curBox == null) {
            cb_time_all.isChecked = false
            cb_time_2.isChecked = false
            cb_time_3.isChecked = false
            mStartTime = mConfirmStartTime
            mEndTime = mConfirmEndTime
            updateTimeText(true, mStartTime, mEndTime)
        } else {
            if (curBox == cb_time_all) {
                cb_time_all.isChecked = true
                cb_time_2.isChecked = false
                cb_time_3.isChecked = false
                // Offsets in days: 0 clears the range, -1 spans yesterday through today, and -6
                // spans seven days ending today.
                calculateFastTime(0)
            } else if (curBox == cb_time_2) {
                cb_time_all.isChecked = false
                cb_time_2.isChecked = true
                cb_time_3.isChecked = false
                calculateFastTime(-1)
            } else if (curBox == cb_time_3) {
                cb_time_all.isChecked = false
                cb_time_2.isChecked = false
                cb_time_3.isChecked = true
                calculateFastTime(-6)
            }
            updateTimeText(false, mStartTime, mEndTime)
        }
    }

    private fun calculateFastTime(subTime: Int) {
        if (subTime == 0) {
            mStartTime = ""
            mEndTime = ""
        } else {
            val calendar = Calendar.getInstance()
            // Example: if today is day N, an offset of -6 gives start day N-6 and end day N, both
            // formatted as yyyy-MM-dd.
            calendar.add(Calendar.DAY_OF_YEAR, subTime)
            mStartTime = TimeUtils.millis2String(calendar.timeInMillis, DEFAULT_FORMAT)
            mEndTime = TimeUtils.getNowString(DEFAULT_FORMAT)
        }
    }

    /**
     * Always resets both labels to their placeholders and grey borders first. In custom mode it
     * then highlights only the dates that are set and unchecks the current quick checkbox.
     */
    private fun updateTimeText(isCustom: Boolean, startTime: String, endTime: String) {
        tv_start.text = "最早日期"
        tv_end.text = "最晚日期"
        timeViewState(false, fl_time_start, tv_start)
        timeViewState(false, fl_time_end, tv_end)
        if (isCustom) {
            if (!TextUtils.isEmpty(startTime)) {
                tv_start.text = startTime
                timeViewState(true, fl_time_start, tv_start)
            }

            if (!TextUtils.isEmpty(endTime)) {
                tv_end.text = endTime
                timeViewState(true, fl_time_end, tv_end)
            }

            mCurTimeCheckBox?.isChecked = false
        }
    }

    private fun timeViewState(isChecked: Boolean, bg: FrameLayout, period: TextView) {
        if (isChecked) {
            bg.setBackgroundResource(R.drawable.border_00a1e9)
            // Needs mContext to be non-null; the same holds for the other mContext!! calls.
            period.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_title_bar))
        } else {
            bg.setBackgroundResource(R.drawable.border_bfbfbf)
            period.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_666666))
        }
    }

    //设置看房
    private fun addTimePeriod() {
        // Adds one cell per configured entry. A null list adds none, and then mDefaultTimePeriod
        // stays null.
        val list = mConfig.planLookTime
        list?.forEach { item ->
            addOnePeriod(item.fieldName, item.fieldNo)
        }
    }

    private fun addOnePeriod(time: String, key: String) {
        val period = TextView(mContext)
        period.text = time
        period.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // The entry with key "0" starts selected and is remembered as the default for clear and
        // restore.
        val isChecked = key == "0"
        if (isChecked) mDefaultTimePeriod = period
        periodTextViewState(isChecked, period, key)
        period.gravity = Gravity.CENTER
        period.setOnClickListener {
            // Greys the previous selection; the key argument is ignored in the unselected branch.
            // The next call then records this key and view.
            if (mCurTimePeriod != null) {
                periodTextViewState(false, mCurTimePeriod!!, "")
            }
            periodTextViewState(true, period, key)
        }

        val lp = GridLayout.LayoutParams()
        // Fits three cells per row: each cell gets a third of the width left after three 6dp
        // margins. Example: 330px wide with 6dp = 18px gives (330 - 54) / 3 = 92px.
        lp.width = (gv_time.measuredWidth - Utils.dip2px(mContext!!, 6f) * 3) / 3
        lp.height = Utils.dip2px(mContext!!, 30f)
        lp.leftMargin = Utils.dip2px(mContext!!, 6f)
        lp.topMargin = Utils.dip2px(mContext!!, 10f)
        gv_time.addView(period, lp)
    }

    private fun periodTextViewState(isChecked: Boolean, period: TextView, key: String) {
        if (isChecked) {
            // Selecting a period updates the query at once, so a tap without confirm still changes
            // the map.
            mQueryMap.put("plan_look_time", key)
            mCurTimePeriod = period
            period.setBackgroundResource(R.drawable.border_00a1e9)
            period.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_title_bar))
        } else {
            period.setBackgroundResource(R.drawable.border_bfbfbf)
            period.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_666666))
        }
    }

    override fun update(o: Observable?, arg: Any?) {
        // Other arguments, and results for other UUIDs, leave the registration in place.
        if (arg is ObserveReturn && UUID == arg.uuid) {
            val date = arg.intent.getStringExtra("date")
            when (arg.tag) {
                DatePickActivity.START_DATE -> {
                    // Dates are compared as yyyy-MM-dd strings. With that fixed-width format,
                    // string order is the same as date order. An empty opposite date accepts any
                    // value.
                    if (TextUtils.isEmpty(mEndTime) || date.compareTo(mEndTime) <= 0) {
                        mStartTime = date
                        // The UI update runs 100 ms later on the view's handler. It clears the
                        // quick checkboxes and sets mCurTimeCheckBox to null, marking the range as
                        // custom for confirm.
                        tv_start.postDelayed({
                            mCurTimeCheckBox = null
                            cb_time_all.isChecked = false
                            cb_time_2.isChecked = false
                            cb_time_3.isChecked = false
                            updateTimeText(true, mStartTime, mEndTime)
                        }, 100)
                    } else {
                        ToastUtils.showShort("起始日不能超过结束日")
                    }
                }
                DatePickActivity.END_DATE -> {
                    if (TextUtils.isEmpty(mStartTime) || date.compareTo(mStartTime) >= 0) {
                        mEndTime = date
                        tv_start.postDelayed({
                            mCurTimeCheckBox = null
                            cb_time_all.isChecked = false
                            cb_time_2.isChecked = false
                            cb_time_3.isChecked = false
                            updateTimeText(true, mStartTime, mEndTime)
                        }, 100)
                    } else {
                        ToastUtils.showShort("起始日不能超过结束日")
                    }
                }
            }
            // Removed after any matching result, including a rejected one, so choosing again needs
            // another tap on the date field.
            CustomObservable.getInstance().deleteObserver(this)
        }
    }
}
