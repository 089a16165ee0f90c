/*
 * Filter panel for a tenant search that collects a phone number and a date range, then hands them
 * to mFilterListener as a string map. The range comes from one of three quick-range checkboxes or
 * from start and end dates picked in DatePickActivity. Edits go into working fields (mStartTime,
 * mEndTime, mCurTimeCheckBox) and are copied to the confirmed fields and mQueryMap only when
 * confirm is pressed. Picker results arrive through the shared CustomObservable singleton: the
 * fragment registers before each picker launch and unregisters once a result carrying its uuid is
 * handled. After restoreState, the next onResume puts the confirmed phone and date state back on
 * screen.
 */
package com.lorvafen.azb.kn.sales.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.lorvafen.azb.R
import com.lorvafen.azb.view.CustomObservable
import com.lorvafen.azb.view.DatePickActivity
import com.lorvafen.azb.view.ObserveReturn
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Observable
import java.util.Observer
import java.util.UUID

class TenantsSearchMoreFilterFragment : BaseFilterFragment(), Observer {

    /**
     * Quick-range box currently selected in the panel, or null once a date has been picked by
     * hand; checkTime sets it and update() clears it.
     */
    private var mCurTimeCheckBox: CheckBox? = null
    /**
     * Box that was in effect when confirm last ran; onResume replays it through checkTime to undo
     * unconfirmed edits.
     */
    private var mConfirmCheckBox: CheckBox? = null

    /**
     * 在下次显示时需要恢复之前状态
     */
    private var mNeedRestore = false

    /**
     * Random per instance and sent to the picker; update() compares it so only results launched by
     * this fragment are applied, since the observable is shared.
     */
    var uUID = UUID.randomUUID().toString()

    private var mQueryKeyPhoneInput = "phone"

    /**
     * Holds at most the phone, timeStart and timeEnd keys; each confirm overwrites them in place.
     */
    private val mQueryMap = HashMap<String, String>()

    /**
     * Lets the first onResume pass without restoring, since nothing has been confirmed yet.
     */
    private var mIsFirst = true

    @SuppressLint("SimpleDateFormat")
    private val DEFAULT_FORMAT = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Empty means the range is open on that side; the same holds for mEndTime and the confirmed
     * pair.
     */
    private var mStartTime = ""
    private var mEndTime = ""
    private var mConfirmStartTime = ""
    private var mConfirmEndTime = ""

    // Support Fragment 28.0.0 has no requireView(); the view this fragment inflated.
    private fun requireView(): View = getView()!!

    override fun initViews(): Int {
        return R.layout.tenants_house_frament_filter_more
    }

    /**
     * Wires every control; relies on requireView, so it needs the inflated view to exist.
     */
    override fun initParams() {
        // 显示输入手机号
        requireView().findViewById<TextView>(R.id.tv_phone) .setVisibility(View.VISIBLE)
        requireView().findViewById<EditText>(R.id.ed_input_house_phone).setVisibility(View.VISIBLE)

        // 清除
        requireView().findViewById<Button>(R.id.btn_clear).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(p0: View) {
                    // Routes through cb_time_all's listener, so checkTime clears both working
                    // dates; confirmed values and the map stay untouched until confirm.
                    requireView().findViewById<CheckBox>(R.id.cb_time_all).performClick()
                    // 清空结果
                    requireView().findViewById<EditText>(R.id.ed_input_house_phone).setText("")
                }
            }
        )

        // 确定
        requireView().findViewById<Button>(R.id.btn_confirm).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(p0: View) {
                    mQueryMap[mQueryKeyPhoneInput] = "" + requireView().findViewById<EditText>(R.id.ed_input_house_phone).text .toString()
                    // Snapshot the working state so a later restore reverts to exactly what was
                    // confirmed.
                    mConfirmCheckBox = mCurTimeCheckBox
                    mConfirmStartTime = mStartTime
                    mConfirmEndTime = mEndTime
                    mQueryMap["timeStart"] = mStartTime
                    mQueryMap["timeEnd"] = mEndTime
                    // 查看是否有输入框输入有效
                    var isDefaultFilter = false
                    // The title is sent only if some value is non-empty, e.g. empty phone with the
                    // all-time box gives three empty values and an empty title.
                    for (values in mQueryMap.values)
                        if (values.isNotEmpty()) isDefaultFilter = true
                    val filterTitle = if (isDefaultFilter) getDefaultTitle() else ""
                    mFilterListener?.onFilterClick(mQueryMap, filterTitle)
                }
            }
        )
        // 日期选择
            mCurTimeCheckBox = requireView().findViewById(R.id.cb_time_all)
            // Both start at cb_time_all so a restore before any confirm falls back to the all-time
            // option.
            mConfirmCheckBox = requireView().findViewById(R.id.cb_time_all)
            requireView().findViewById<CheckBox>(R.id.cb_time_all).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View) {
                    // All three boxes share checkTime, which keeps exactly one of them checked.
                    checkTime(p0 as CheckBox)
                }

            })
            requireView().findViewById<CheckBox>(R.id.cb_time_2).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View) {
                    checkTime(p0 as CheckBox)
                }

            })
            requireView().findViewById<CheckBox>(R.id.cb_time_3).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View) {
                    checkTime(p0 as CheckBox)
                }

            })
            requireView().findViewById<FrameLayout>(R.id.fl_time_start).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View) {
                    // The picker receives the current start as its preselected date and a uuid to
                    // echo back with the result.
                    val intent = Intent(context, DatePickActivity::class.java)
                    intent.putExtra("uuid", uUID)
                    // The tag tells update() which date came back.
                    intent.putExtra("tag", DatePickActivity.START_DATE)
                    intent.putExtra("date", mStartTime)
                    intent.putExtra("title", "请选择开始日期")
                   context?.startActivity(intent)
                    // java.util.Observable ignores duplicate observers, so repeated taps register
                    // this fragment only once.
                    CustomObservable.getInstance().addObserver(this@TenantsSearchMoreFilterFragment)
                }

            })
            // Mirrors the start picker, but tags the result as the end date.
            requireView().findViewById<FrameLayout>(R.id.fl_time_end).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View) {
                    val intent = Intent(context, DatePickActivity::class.java)
                    intent.putExtra("uuid", uUID)
                    intent.putExtra("tag", DatePickActivity.END_DATE)
                    intent.putExtra("date", mEndTime)
                    intent.putExtra("title", "请选择结束日期")
                   context?.startActivity(intent)
                    CustomObservable.getInstance().addObserver(this@TenantsSearchMoreFilterFragment)
                }

            })
    }

    /**
     * Only flags the restore; the views are updated in onResume.
     */
    override fun restoreState() {
        mNeedRestore = true
    }

    override fun onResume() {
        super.onResume()
        if (mIsFirst)
            mIsFirst = false
        else
            if (mNeedRestore) {
            mNeedRestore = false
            requireView().findViewById<EditText>(R.id.ed_input_house_phone).setText(mQueryMap[mQueryKeyPhoneInput])

            // With null (dates confirmed by hand) this re-shows the confirmed dates; with a box it
            // recomputes that range from today rather than reusing the confirmed strings.
            checkTime(mConfirmCheckBox)
        }
    }

    private fun checkTimeInputIsOk(): Boolean {
        return TextUtils.isEmpty(mStartTime) && TextUtils.isEmpty(mEndTime) || !TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)
    }

    /**
     * Applies a quick-range choice or, for null, reverts to the confirmed manual dates, and
     * records the choice in mCurTimeCheckBox.
     */
    private fun checkTime(curBox: CheckBox?) {
        // 记录选择的复选框
        mCurTimeCheckBox = curBox
        // Null means no quick range: all boxes are unchecked and the confirmed dates are shown
        // highlighted.
        if (curBox == null) {
            // 时间选择框全部没有选中
            requireView().findViewById<CheckBox>(R.id.cb_time_all).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cb_time_2).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cb_time_3).isChecked = false
            mStartTime = mConfirmStartTime
            mEndTime = mConfirmEndTime
            updateTimeText(true, mStartTime, mEndTime)
        } else {
            // Boxes are matched by reference against the views looked up by id.
            if (curBox == requireView().findViewById<CheckBox>(R.id.cb_time_all)) {
                requireView().findViewById<CheckBox>(R.id.cb_time_all).isChecked = true
                requireView().findViewById<CheckBox>(R.id.cb_time_2).isChecked = false
                requireView().findViewById<CheckBox>(R.id.cb_time_3).isChecked = false
                calculateFastTime(0)
            } else if (curBox == requireView().findViewById<CheckBox>(R.id.cb_time_2)) {
                requireView().findViewById<CheckBox>(R.id.cb_time_all).isChecked = false
                requireView().findViewById<CheckBox>(R.id.cb_time_2).isChecked = true
                requireView().findViewById<CheckBox>(R.id.cb_time_3).isChecked = false
                // Offset -1 gives yesterday through today; -6 below gives six days ago through
                // today, seven calendar days in all.
                calculateFastTime(-1)
            } else if (curBox == requireView().findViewById<CheckBox>(R.id.cb_time_3)) {
                requireView().findViewById<CheckBox>(R.id.cb_time_all).isChecked = false
                requireView().findViewById<CheckBox>(R.id.cb_time_2).isChecked = false
                requireView().findViewById<CheckBox>(R.id.cb_time_3).isChecked = true
                calculateFastTime(-6)
            }
            // Quick ranges leave the date fields on their placeholders with grey borders; the
            // dates live only in the working fields.
            updateTimeText(false, mStartTime, mEndTime)
        }
    }

    /**
     * Zero clears both bounds (no limit); a negative offset sets start that many days back and end
     * to today.
     */
    private fun calculateFastTime(subTime: Int) {
        if (subTime == 0) {
            mStartTime = ""
            mEndTime = ""
        } else {
            val instance = Calendar.getInstance()
            // Adding to DAY_OF_YEAR rolls across month and year boundaries.
            instance.add(Calendar.DAY_OF_YEAR, subTime)
            mStartTime = TimeUtils.millis2String(instance.timeInMillis, DEFAULT_FORMAT)
            mEndTime = TimeUtils.getNowString(DEFAULT_FORMAT)
        }
    }

    /**
     * Always resets both fields to placeholder text and grey borders first; only with selected set
     * does it show and highlight the non-empty dates.
     */
    private fun updateTimeText(selected: Boolean, startTime: String, endTime: String) {
        // 恢复默认
        requireView().findViewById<TextView>(R.id.tv_start).setText("最早日期")
        requireView().findViewById<TextView>(R.id.tv_end).setText("最晚日期")
        timeViewState(false, requireView().findViewById<FrameLayout>(R.id.fl_time_start), requireView().findViewById(R.id.tv_start))
        timeViewState(false, requireView().findViewById<FrameLayout>(R.id.fl_time_end), requireView().findViewById(R.id.tv_end))
        if (selected) {
            // 手动选择更新时间
            if (!TextUtils.isEmpty(startTime)) {
                requireView().findViewById<TextView>(R.id.tv_start).setText(startTime)
                timeViewState(true, requireView().findViewById<FrameLayout>(R.id.fl_time_start), requireView().findViewById(R.id.tv_start))
            }
            if (!TextUtils.isEmpty(endTime)) {
                requireView().findViewById<TextView>(R.id.tv_end).setText(endTime)
                timeViewState(true, requireView().findViewById<FrameLayout>(R.id.fl_time_end), requireView().findViewById(R.id.tv_end))
            }
            // Unchecks the recorded quick-range box if one is still recorded.
            if (mCurTimeCheckBox != null)
                mCurTimeCheckBox!!.isChecked = false
        }
    }

    /**
     * Toggles one date field between its highlighted and plain border and text colour.
     */
    private fun timeViewState(selected: Boolean, bg: FrameLayout, period: TextView) {
        if (selected) {
            bg.setBackgroundResource(R.drawable.border_00a1e9)
            period.setTextColor(ContextCompat.getColor(mContext, R.color.color_title_bar))
        } else {
            bg.setBackgroundResource(R.drawable.border_bfbfbf)
            period.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666))
        }
    }

    override fun update(p0: Observable?, p1: Any?) {
        if (p1 is ObserveReturn) {
            // Results from pickers opened by other observers carry a different uuid and are
            // ignored.
            if (uUID == p1.uuid) {
                val date = p1.intent.getStringExtra("date")
                if (p1.tag == DatePickActivity.START_DATE) {
                    // 用户选择开始时间
                    if (!TextUtils.isEmpty(mEndTime) && date.compareTo(mEndTime) > 0)
                       ToastUtils.showShort("起始日不能超过结束日")
                    else
                        {
                        mStartTime = date
                            // The refresh is posted with a 100 ms delay; picking a date by hand
                            // drops any quick-range selection.
                            requireView().findViewById<TextView>(R.id.tv_start).postDelayed({
                                mCurTimeCheckBox=  null
                                requireView().findViewById<CheckBox>(R.id.cb_time_all).isChecked = false
                                requireView().findViewById<CheckBox>(R.id.cb_time_2).isChecked = false
                                requireView().findViewById<CheckBox>(R.id.cb_time_3).isChecked = false
                                updateTimeText(true, mStartTime, mEndTime)
                            }, 100)
                    }
                } else if (p1.tag == DatePickActivity.END_DATE) {
                    // 用户选择结束时间
                    if (!TextUtils.isEmpty(mStartTime) && date.compareTo(mStartTime) < 0)
                       ToastUtils.showShort("起始日不能超过结束日")
                    else
                        {
                        mEndTime = date
                            // Posted on tv_start as well, with the same delayed refresh as the
                            // start branch.
                            requireView().findViewById<TextView>(R.id.tv_start).postDelayed({
                                mCurTimeCheckBox=  null
                                requireView().findViewById<CheckBox>(R.id.cb_time_all).isChecked = false
                                requireView().findViewById<CheckBox>(R.id.cb_time_2).isChecked = false
                                requireView().findViewById<CheckBox>(R.id.cb_time_3).isChecked = false
                                updateTimeText(true, mStartTime, mEndTime)
                            }, 100)
                    }
                }
                // Unregisters after any matching result, accepted or rejected; the next picker tap
                // registers again.
                CustomObservable.getInstance().deleteObserver(this)
            }
        }
    }

    /**
     * Sent as the filter title when confirm finds any non-empty value.
     */
    override fun getDefaultTitle(): String {
        return "更多筛选"
    }
}
