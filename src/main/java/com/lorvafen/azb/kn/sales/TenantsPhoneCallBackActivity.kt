/*
 * Records a call-back for one phone entry received as a SalePhoneInfo extra. initParams fills the
 * phone, name and time fields. The time defaults to today in yyyy-MM-dd when the entry has none,
 * and tapping it opens DatePickActivity while this activity observes CustomObservable for the
 * chosen date, delivered to update. saveNewState validates phone and time, adds them to mHashMap
 * next to id and callback_name, and sends everything to salePhoneBack. On success it finishes and
 * posts the response on EventBus, the event TenantsPhoneCallActivity listens for to reload its
 * list.
 */
package com.lorvafen.azb.kn.sales

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.lorvafen.azb.R
import com.lorvafen.azb.kn.bar.ItemInfoBar
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.bean.SalePhoneInfo
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.view.CustomObservable
import com.lorvafen.azb.view.DatePickActivity
import com.lorvafen.azb.view.ObserveReturn
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Observable
import java.util.Observer
import org.greenrobot.eventbus.EventBus

class TenantsPhoneCallBackActivity : BaseAppActivity(), Observer {

    companion object {
        fun open(context: Context, phone: SalePhoneInfo) {
            with(Intent(context, TenantsPhoneCallBackActivity::class.java)) {
                putExtra("data", phone)
                context.startActivity(this)
            }
        }
    }

    private lateinit var mInfo: SalePhoneInfo

    @SuppressLint("SimpleDateFormat")
    private val DEFAULT_FORMAT = SimpleDateFormat("yyyy-MM-dd")

    /**
     * id and callback_name are set in initParams; callback_phone and callback_time are added in
     * saveNewState.
     */
    private var mHashMap = HashMap<String, String>()
    override fun initParams() {
        super.initTitle("记录回拨")

        // The cast throws if the "data" extra is missing or of another type.
        mInfo = intent.getSerializableExtra("data") as SalePhoneInfo
        mHashMap["id"] = mInfo.id
        mHashMap["callback_name"] = mInfo.callback_name

        findViewById<ItemInfoBar>(R.id.info_bar_1).setValue(mInfo.callback_phone)
        findViewById<ItemInfoBar>(R.id.info_bar_1).setValueInputTypeIsPhone()
        findViewById<ItemInfoBar>(R.id.info_bar_2).setValue(mInfo.callback_name)
        val curTime = mInfo.getCallback_time()
        findViewById<ItemInfoBar>(R.id.info_bar_3).setValue(if (TextUtils.isEmpty(curTime)) TimeUtils.getNowString(DEFAULT_FORMAT) else curTime, View.OnClickListener {
            val intent = Intent(context, DatePickActivity::class.java)
            // The uuid and tag 3 identify the reply; update accepts only a return carrying this
            // UUID, and applies the date only when the tag is 3.
            intent.putExtra("uuid", UUID)
            intent.putExtra("tag", 3)
            intent.putExtra("date", findViewById<ItemInfoBar>(R.id.info_bar_3).getValue())
            intent.putExtra("title", "请选择回拨时间")
            context?.startActivity(intent)
            // The observer is added on each tap and removed in update once a return with a
            // matching uuid arrives.
            CustomObservable.getInstance().addObserver(this)
        })
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            saveNewState()
        }
    }

    private fun saveNewState() {
        // Phone is checked before time; the first failure shows a toast and aborts the save.
        if (!RegexUtils.isMobileSimple(findViewById<ItemInfoBar>(R.id.info_bar_1).getValue())) {
            ToastUtils.showShort("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(findViewById<ItemInfoBar>(R.id.info_bar_3).getValue())) {
            ToastUtils.showShort("请选择回拨时间")
            return
        }

        mHashMap["callback_phone"] = findViewById<ItemInfoBar>(R.id.info_bar_1).getValue() ?: ""
        mHashMap["callback_time"] = findViewById<ItemInfoBar>(R.id.info_bar_3).getValue() ?: ""

        HttpImp.salePhoneBack(mHashMap, object : BaseObserver<ResponseNoData>() {
            override fun onNext(t: ResponseNoData) {
                // The screen finishes and the event is posted only when isOK; msg is toasted in
                // every case.
                if (t.isOK()) {
                    finish()
                    EventBus.getDefault().post(t)
                }

                ToastUtils.showLong(t.msg)
            }
        })
    }

    override fun getLayoutId() = R.layout.sale_activity_kn_ten_phone_call_back

    override fun update(o: Observable?, arg: Any?) {
        if (arg is ObserveReturn) {
            // Returns with another uuid are ignored and leave the observer registered. A matching
            // uuid deregisters it even when the tag differs or the intent is null.
            if (UUID == arg.uuid) {
                arg.intent?.run {
                    if (arg.tag == 3)
                        findViewById<ItemInfoBar>(R.id.info_bar_3).setValue(getStringExtra("date"))
                }
                CustomObservable.getInstance().deleteObserver(this)
            }
        }
    }
}
