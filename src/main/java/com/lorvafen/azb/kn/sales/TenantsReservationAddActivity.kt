/*
 * Collects a new reservation for one house (tenant name, phone, money, rent, reservation, signing
 * and lease dates) and submits it to the server. A static open() checks the add_reserve permission
 * and passes house name, h_id and r_id as extras; initParams reads them back, seeds mHashMap and
 * wires the input bars. Date bars launch DatePickActivity and register this activity on
 * CustomObservable, and update() writes the picked date into the bar chosen by tag. Quick-term
 * checkboxes derive the lease end date from the start date. saveData copies every bar into
 * mHashMap, stops at the first empty one, then posts the request and opens the details screen on
 * success.
 */
package com.lorvafen.azb.kn.sales

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.house4new.bean.HouseStatus
import com.lorvafen.azb.kn.bar.ItemInfoBar
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.net.response.TotalRsp
import com.lorvafen.azb.view.CustomObservable
import com.lorvafen.azb.view.DatePickActivity
import com.lorvafen.azb.view.ObserveReturn
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Observable
import java.util.Observer

/**
 * 销售-租客-房源预定-添加预定
 *
 */

class TenantsReservationAddActivity : BaseAppActivity(), Observer {

    companion object {
        /**
         * Without the add_reserve permission it only shows a toast and starts nothing. The extra
         * keys house_name, h_id and r_id must match what initParams reads.
         */
        fun open(context: Context, holder: HouseStatus.HouseStatusInner) {
            val userPermission = AppUserConfig.getInstance().userPermission
            if (!userPermission.add_reserve) {
                ToastUtils.showLong(R.string.app_permission_tip)
                return
            }
            val intent = Intent(context, TenantsReservationAddActivity::class.java)
            intent.putExtra("house_name", holder.xiaoqu_name)
            intent.putExtra("h_id", holder.h_id)
            intent.putExtra("r_id", holder.r_id)
            context.startActivity(intent)
        }

        /**
         * Same permission gate and extras as the other open(), for callers that hold the values
         * directly instead of a HouseStatusInner.
         */
        fun open(context: Context, houseName: String, h_id: String, r_id: String) {
            val userPermission = AppUserConfig.getInstance().userPermission
            if (!userPermission.add_reserve) {
                ToastUtils.showLong(R.string.app_permission_tip)
                return
            }
            val intent = Intent(context, TenantsReservationAddActivity::class.java)
            intent.putExtra("house_name", houseName)
            intent.putExtra("h_id", h_id)
            intent.putExtra("r_id", r_id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.sale_activity_kn_ten_revation_add
    }

    /**
     * The quick-term checkbox acted on last; cancelLast uses it to let only one of the four stay
     * checked.
     */
    private var mCurFastCheckBox: CheckBox? = null

    /**
     * Shared pattern for every date field. Zero-padded yyyy-MM-dd strings sort in date order,
     * which update() relies on when it compares dates as strings: month 03 sorts before month 11
     * only because of the padding.
     */
    @SuppressLint("SimpleDateFormat")
    private val DEFAULT_FORMAT = SimpleDateFormat("yyyy-MM-dd")

    override fun initParams() {

        val h_id = intent.getStringExtra("h_id")
        // h_id and r_id enter the request map here; checkInput adds the other eight fields at save
        // time.
        mHashMap["h_id"] = h_id

        val r_id = intent.getStringExtra("r_id")
        mHashMap["r_id"] = r_id

        initTitle("添加预定")

        val info_bar_1 = findViewById<ItemInfoBar>(R.id.info_bar_1)
        info_bar_1.tv_name.text = intent.getStringExtra("house_name")

        val info_bar_2 = findViewById<ItemInfoBar>(R.id.info_bar_2)
        info_bar_2.setValueInputType(InputType.TYPE_CLASS_TEXT, 10)

        val info_bar_3 = findViewById<ItemInfoBar>(R.id.info_bar_3)
        info_bar_3.setValueInputTypeIsPhone()

        val info_bar_4 = findViewById<ItemInfoBar>(R.id.info_bar_4)
        info_bar_4.setValueInputTypeIsNumber()

        val info_bar_7 = findViewById<ItemInfoBar>(R.id.info_bar_7)
        info_bar_7.setValueInputTypeIsNumber()

        val info_bar_5 = findViewById<ItemInfoBar>(R.id.info_bar_5)

        // The reservation date starts as today. Each click opens the picker with the current
        // value, a tag (1 here) naming the target bar and UUID so update() can ignore results
        // meant for other screens. It then registers this activity as an observer, and update()
        // removes it again.
        info_bar_5.setValue(TimeUtils.getNowString(DEFAULT_FORMAT), View.OnClickListener {
            val intent = Intent(context, DatePickActivity::class.java)
            intent.putExtra("uuid", UUID)
            intent.putExtra("date", info_bar_5.value)
            intent.putExtra("title", "请选择预定时间")
            intent.putExtra("tag", 1)
            context.startActivity(intent)
            CustomObservable.getInstance().addObserver(this)
        })

        val info_bar_6 = findViewById<ItemInfoBar>(R.id.info_bar_6)
        // Signing date starts empty. Its picker results come back with tag 2.
        info_bar_6.setValue("", View.OnClickListener {
            val intent = Intent(context, DatePickActivity::class.java)
            intent.putExtra("uuid", UUID)
            intent.putExtra("date", info_bar_6.value)
            intent.putExtra("title", "请选择预计签约时间")
            intent.putExtra("tag", 2)
            context.startActivity(intent)
            CustomObservable.getInstance().addObserver(this)
        })

        val info_bar_8 = findViewById<ItemInfoBar>(R.id.info_bar_8)
        // Lease start starts empty. Its picker results come back with tag 3, which update() checks
        // against the end date.
        info_bar_8.setValue("", View.OnClickListener {
            val intent = Intent(context, DatePickActivity::class.java)
            intent.putExtra("uuid", UUID)
            intent.putExtra("tag", 3)
            intent.putExtra("date", info_bar_8.value)
            intent.putExtra("title", "请选择租期起始日")
            context?.startActivity(intent)
            CustomObservable.getInstance().addObserver(this)
        })

        val info_bar_9 = findViewById<ItemInfoBar>(R.id.info_bar_9)
        // Lease end starts empty. Its picker results come back with tag 4.
        info_bar_9.setValue("", View.OnClickListener {
            val intent = Intent(context, DatePickActivity::class.java)
            intent.putExtra("uuid", UUID)
            intent.putExtra("tag", 4)
            intent.putExtra("date", info_bar_9.value)
            intent.putExtra("title", "请选择租期截止日")
            context?.startActivity(intent)
            CustomObservable.getInstance().addObserver(this)
        })

        // 快捷时间

        val cb_time_1 = findViewById<CheckBox>(R.id.cb_time_1)
        cb_time_1.setOnCheckedChangeListener { _, isChecked ->
            cancelLast(cb_time_1)
            // The end date is start plus the term minus one day. A start on the 10th with a
            // one-month term becomes the 10th of the next month, then the 9th. With a one-year
            // term it ends the day before the anniversary.
            if (isChecked) {
                val calendar = Calendar.getInstance()
                calendar.setTimeInMillis(fastToStartTime())
                calendar.add(Calendar.YEAR, 1)
                calendar.add(Calendar.DATE, -1)
                fastToEndTime(calendar.timeInMillis)
            }
        }

        val cb_time_2 = findViewById<CheckBox>(R.id.cb_time_2)
        cb_time_2.setOnCheckedChangeListener { _, isChecked ->
            cancelLast(cb_time_2)
            if (isChecked) {
                val calendar = Calendar.getInstance()
                calendar.setTimeInMillis(fastToStartTime())
                calendar.add(Calendar.MONTH, 6)
                calendar.add(Calendar.DATE, -1)
                fastToEndTime(calendar.timeInMillis)
            }
        }

        val cb_time_3 = findViewById<CheckBox>(R.id.cb_time_3)
        cb_time_3.setOnCheckedChangeListener { _, isChecked ->
            cancelLast(cb_time_3)
            if (isChecked) {
                val calendar = Calendar.getInstance()
                calendar.setTimeInMillis(fastToStartTime())
                calendar.add(Calendar.MONTH, 3)
                calendar.add(Calendar.DATE, -1)
                fastToEndTime(calendar.timeInMillis)
            }
        }

        val cb_time_4 = findViewById<CheckBox>(R.id.cb_time_4)
        cb_time_4.setOnCheckedChangeListener { _, isChecked ->
            cancelLast(cb_time_4)
            if (isChecked) {
                val calendar = Calendar.getInstance()
                calendar.setTimeInMillis(fastToStartTime())
                calendar.add(Calendar.MONTH, 1)
                calendar.add(Calendar.DATE, -1)
                fastToEndTime(calendar.timeInMillis)
            }
        }

        // Every tap runs a new validation pass and, if it passes, sends a new request.
        findViewById<Button>(R.id.btn_save).setOnClickListener(View.OnClickListener {
            saveData()
        })
    }

    /**
     * cancelLast runs on both check and uncheck. Unchecking the previous box fires that box's own
     * listener, which calls cancelLast again.
     */
    private fun cancelLast(cb: CheckBox) {
        if (!(mCurFastCheckBox == null || mCurFastCheckBox == cb)) {
            mCurFastCheckBox?.setChecked(false)
        }
        // This is set only after the old box is unchecked. During that re-entrant call
        // mCurFastCheckBox still equals the old box, so nothing else is unchecked and no loop
        // starts. Afterwards it points to the new box.
        mCurFastCheckBox = cb
    }

    /**
     * Writes straight into the lease end bar without the start/end order check that update()
     * applies to picked dates.
     */
    private fun fastToEndTime(time: Long) {
        val format = TimeUtils.millis2String(time, DEFAULT_FORMAT)
        findViewById<ItemInfoBar>(R.id.info_bar_9).setValue(format)
    }

    /**
     * Uses the lease start bar's date, or the current time when it is empty. It writes the date
     * back so an empty start bar gets filled, and returns the millis that the quick-term handlers
     * build on.
     */
    private fun fastToStartTime(): Long {
        var time: Long
        val infoBar = findViewById<ItemInfoBar>(R.id.info_bar_8)
        val date = infoBar.value
        time = if (!TextUtils.isEmpty(date)) {
            TimeUtils.string2Millis(date, DEFAULT_FORMAT)
        } else {
            System.currentTimeMillis()
        }
        findViewById<ItemInfoBar>(R.id.info_bar_8).setValue(TimeUtils.millis2String(time, DEFAULT_FORMAT))
        return time
    }

    /**
     * Request body. It is created when the activity is constructed, so it exists before initParams
     * runs. Entries stay between save attempts and are overwritten on the next pass.
     */
    private val mHashMap = HashMap<String, String>()

    /**
     * Called by CustomObservable when a picker returns. Results whose uuid differs from UUID are
     * ignored and leave this activity registered.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg is ObserveReturn) {
            if (UUID == arg.uuid) {
                val intent = arg.intent
                if (intent != null) {
                    val date = intent.getStringExtra("date")

                    if (arg.tag == 1) {
                        findViewById<ItemInfoBar>(R.id.info_bar_5).setValue(date)
                    } else if (arg.tag == 2) {
                        findViewById<ItemInfoBar>(R.id.info_bar_6).setValue(date)
                    } else if (arg.tag == 3) {
                        // 防止结束时间比开始时间小
                        val info_9 = findViewById<ItemInfoBar>(R.id.info_bar_9)
                        val date_9 = info_9.value

                        if (!TextUtils.isEmpty(date_9)) {
                            // String comparison of yyyy-MM-dd values. A start on or after the
                            // existing end, including the same day, is rejected with a toast and
                            // leaves the start bar unchanged.
                            if (date_9.compareTo(date!!) <= 0) {
                                ToastUtils.showShort("租期起始日不能超过租期截止日", *arrayOfNulls(0))
                            } else {
                                findViewById<ItemInfoBar>(R.id.info_bar_8).setValue(date)
                            }
                        } else {
                            findViewById<ItemInfoBar>(R.id.info_bar_8).setValue(date)
                        }
                    } else if (arg.tag == 4) {
                        val info_8 = findViewById<ItemInfoBar>(R.id.info_bar_8)
                        val date_8 = info_8.value
                        if (!TextUtils.isEmpty(date_8)) {
                            // Mirror of the start check: an end on or before the start, including
                            // the same day, is rejected and leaves the end bar unchanged.
                            if (date_8.compareTo(date!!) >= 0) {
                                ToastUtils.showShort("租期起始日不能超过租期截止日", *arrayOfNulls(0))
                            } else {
                                findViewById<ItemInfoBar>(R.id.info_bar_9).setValue(date);
                            }
                        } else {
                            findViewById<ItemInfoBar>(R.id.info_bar_9).setValue(date)
                        }
                    }
                }
                // Removed after any result with a matching UUID, even one without an intent. The
                // next click on a date bar registers the activity again.
                CustomObservable.getInstance().deleteObserver(this)
            }
        }
    }


    /**
     * An empty bar shows that bar's hint as a toast, focuses its input and returns false.
     * Otherwise its value is stored in mHashMap under mapKey.
     */
    private fun checkValue(info: ItemInfoBar, mapKey: String): Boolean {
        if (TextUtils.isEmpty(info.value)) {
            ToastUtils.showShort(info.tipHint, *arrayOfNulls(0))
            info.et_value.requestFocus()
            return false
        } else {
            val uName = info.value
            mHashMap[mapKey] = uName
        }
        return true
    }

    private fun checkInput(): Boolean {
        // The && chain stops at the first empty field in form order, so only that field gets the
        // toast and focus. All eight must be filled before a request is sent.
        return checkValue(findViewById<ItemInfoBar>(R.id.info_bar_2), "uname")
                && checkValue(findViewById(R.id.info_bar_3), "uphone")
                && checkValue(findViewById(R.id.info_bar_4), "money")
                && checkValue(findViewById(R.id.info_bar_5), "reserve_time")
                && checkValue(findViewById(R.id.info_bar_6), "r_sign_time")
                && checkValue(findViewById(R.id.info_bar_7), "rent")
                && checkValue(findViewById(R.id.info_bar_8), "date_begin")
                && checkValue(findViewById(R.id.info_bar_9), "date_end")
    }

    private fun saveData() {
        if (!checkInput()) {
            return
        }

        // On an OK response it opens the details screen with the returned id, finishes this screen
        // and posts a ResponseNoData on EventBus for any subscribers.
        HttpImp.saleReserveAdd(mHashMap, object : BaseObserver<Response<TotalRsp.OtherInfo>>() {
            override fun onNext(t: Response<TotalRsp.OtherInfo>) {
                if (t.isOK()) {
                    val id = t.data.id
                    TenantsReservationDetailsActivity.open(this@TenantsReservationAddActivity, id)
                    finish()

                    EventBus.getDefault().post(ResponseNoData())
                }
                // The server message is shown whether or not the response was OK.
                ToastUtils.showLong(t.msg)
            }
        })
    }

}
