/*
 * Shows one viewing appointment and lets a user with edit permission change its appointment state,
 * viewing state, confirmed viewing time and remark, then sends the changes to the server. The
 * appointment either arrives as a serialized object or is fetched by id, and both paths end in
 * loadHouseInfo. loadHouseInfo fills the info bars and seeds mHashMap with the current values.
 * Tapping a bar opens a picker activity and registers this activity with CustomObservable; update
 * takes the picked value, matched by UUID and tag, writes it to the bar and to mHashMap, and
 * unregisters. saveNewState adds the remark and sends mHashMap, and on success posts the response
 * to EventBus and closes.
 */
package com.lorvafen.azb.kn.sales

import android.content.Context
import android.content.Intent
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.base.LoginGlobal
import com.lorvafen.azb.http.beans.Config
import com.lorvafen.azb.kn.bar.ItemInfoBar
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.bean.SaleLookHouseInfo
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.net.response.TotalRsp
import com.lorvafen.azb.view.CustomObservable
import com.lorvafen.azb.view.DatePickActivity
import com.lorvafen.azb.view.ObserveReturn
import com.lorvafen.azb.view.wheelview.WheelSelectViewActy
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.cynovo.house.utils.ProgressUtils
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.util.Observable
import java.util.Observer

class LookHouseDetailsActivity : BaseAppActivity(), Observer {

    /**
     * Request body for saleAppointmentUpdate. loadHouseInfo seeds every field, so fields the user
     * leaves untouched are sent back unchanged. update overwrites single entries, and saveNewState
     * adds "remark" last.
     */
    private val mHashMap = hashMapOf<String, String>()

    /**
     * Must be assigned before loadHouseInfo reads it. On the fetch path it is only set when the
     * server returns at least one entry; otherwise the activity finishes first.
     */
    private lateinit var mLookInfo: SaleLookHouseInfo

    //    默认允许编辑
    private var mEditEnable = true

    /**
     * mEditEnable is settled here, before either loading path, because loadHouseInfo reads it to
     * decide whether to switch to read-only mode.
     */
    override fun initParams() {
        initTitle("预约详情")

        //        tag参数说明如下：
//        预约状态标签为1
//        看房状态标签为2
        val userBean = AppUserConfig.getInstance().userPermission
        if (!userBean.edit_appointment) {
            mEditEnable = false
        }

//        这里有两种途径打开这个页面，传参不同
        val type = intent.getStringExtra("type")
        // "1" is set only by open(context, info). Any other value, including a missing extra,
        // takes the fetch path using "houseId".
        if (type == "1") {
            mLookInfo = intent.getSerializableExtra("data") as SaleLookHouseInfo
            loadHouseInfo()
        } else {
            loadHouse()
        }
    }

    /**
     * Filters the appointment list by id and keeps the first entry. An empty list closes the page
     * silently; a result other than 1 toasts the server message and closes.
     */
    private fun loadHouse() {
//        从预约数据id获取数据
        val houseId = intent.getStringExtra("houseId")
        val map = hashMapOf<String, String>()
        map["id"] = houseId
        // Dismissed only on the non-empty success branch, just before the page is filled.
        ProgressUtils.ShowProgressNormal(this, false, true)
        HttpImp.saleAppointmentList(map, object : BaseObserver<Response<TotalRsp<SaleLookHouseInfo>>>() {
            override fun onNext(t: Response<TotalRsp<SaleLookHouseInfo>>) {
                if (t.result == 1) {
                    if (t.data.list.size > 0) {
                        mLookInfo = t.data.list[0]
                        ProgressUtils.dismissProgress()
                        loadHouseInfo()
                    } else {
                        finish()
                    }
                } else {
                    ToastUtils.showShort(t.msg)
                    finish()
                }
            }
        })
    }

    private fun loadHouseInfo() {
        mHashMap["id"] = mLookInfo.id
        mHashMap["appointment_state"] = mLookInfo.appointment_state
        mHashMap["look_state"] = mLookInfo.look_state
        mHashMap["sure_look_time"] = mLookInfo.sure_look_time
        findViewById<ItemInfoBar>(R.id.info_bar_1).setValue(mLookInfo.h_detail_info)
        // Phone row: icon, 10 units of space, then the number; tapping the row dials that same
        // number.
        val span = SpanUtils().appendImage(R.mipmap.sale_icon_renttel, 2)
                .appendSpace(10)
                .append(mLookInfo.telephone)
                .create()
        findViewById<ItemInfoBar>(R.id.info_bar_2).setValue(span, View.OnClickListener {
            PhoneUtils.dial(mLookInfo.telephone)
        })
        findViewById<ItemInfoBar>(R.id.info_bar_3).setValue(mLookInfo.add_time)
        findViewById<ItemInfoBar>(R.id.info_bar_4).setValue(mLookInfo.plan_look_date)
        findViewById<ItemInfoBar>(R.id.info_bar_5).setValue(mLookInfo.textPlanLookTime)

        // Tags 1, 2 and 3 passed to the pickers are the keys update uses to route a result back to
        // the matching bar and map field.
        findViewById<ItemInfoBar>(R.id.info_bar_6).setValue(mLookInfo.textAppointmentState, View.OnClickListener {
            val intent = Intent(context, WheelSelectViewActy::class.java)
            intent.putExtra("uuid", UUID)
//            one的数据
            intent.putExtra("firstItems", LoginGlobal.getInstance().appointmentState as Serializable)
            intent.putExtra("title", "预约状态")
            intent.putExtra("tag", 1)
            context.startActivity(intent)
            // Registered only once a picker is opened, so the activity listens only while a
            // selection is pending.
            CustomObservable.getInstance().addObserver(this)
        })

        findViewById<ItemInfoBar>(R.id.info_bar_7).setValue(mLookInfo.textLookState, View.OnClickListener {
            val intent = Intent(context, WheelSelectViewActy::class.java)
            intent.putExtra("uuid", UUID)
            intent.putExtra("firstItems", LoginGlobal.getInstance().lookState as Serializable)
            intent.putExtra("title", "看房状态")
            intent.putExtra("tag", 2)
            context.startActivity(intent)
            CustomObservable.getInstance().addObserver(this)
        })
        findViewById<ItemInfoBar>(R.id.info_bar_8).setValue(mLookInfo.sure_look_time, View.OnClickListener {
            val intent = Intent(context, DatePickActivity::class.java)
            intent.putExtra("uuid", UUID)
            intent.putExtra("tag", 3)
            // Seeds the date picker with the time currently shown, which after an earlier pick is
            // that picked value rather than the loaded one.
            val oldDte = findViewById<ItemInfoBar>(R.id.info_bar_8).value
            intent.putExtra("date", oldDte)
            intent.putExtra("title", "请选择看房时间")
            context?.startActivity(intent)
            CustomObservable.getInstance().addObserver(this)
        })
        findViewById<EditText>(R.id.ed_input).setText(mLookInfo.remark)
        // The cursor stays hidden until the field is tapped; focusability follows the edit
        // permission.
        findViewById<EditText>(R.id.ed_input).isCursorVisible = false
        findViewById<EditText>(R.id.ed_input).isFocusableInTouchMode = mEditEnable
        findViewById<EditText>(R.id.ed_input).isFocusable = mEditEnable
        findViewById<EditText>(R.id.ed_input).setOnClickListener {
            // After 200 ms, scrolls to y equal to the scroll view's own height, which clamps at
            // the bottom, and only then shows the cursor.
            findViewById<NestedScrollView>(R.id.ns_view).postDelayed({
                findViewById<NestedScrollView>(R.id.ns_view).scrollTo(0, findViewById<NestedScrollView>(R.id.ns_view).height)
                findViewById<EditText>(R.id.ed_input).isCursorVisible = true
            }, 200)
        }
        // Any scroll hides the cursor again until the next tap.
        findViewById<NestedScrollView>(R.id.ns_view).setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
            findViewById<EditText>(R.id.ed_input).isCursorVisible = false
        }
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            saveNewState()
        }

//        如果是只读模式
        if (!mEditEnable) {
            findViewById<Button>(R.id.btn_save).visibility = View.GONE
            findViewById<ItemInfoBar>(R.id.info_bar_6).setOnClickListener {
                ToastUtils.showLong(R.string.app_permission_tip)
            }
            findViewById<ItemInfoBar>(R.id.info_bar_7).setOnClickListener {
                ToastUtils.showLong(R.string.app_permission_tip)
            }
            findViewById<ItemInfoBar>(R.id.info_bar_8).setOnClickListener {
                ToastUtils.showLong(R.string.app_permission_tip)
            }
            findViewById<EditText>(R.id.ed_input).setOnClickListener { }
        }

    }

    /**
     * Ignores anything that is not an ObserveReturn or that carries another UUID. Example: tag 2
     * with a Config whose fieldName is shown on bar 7 stores that Config's fieldNo under
     * "look_state".
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg is ObserveReturn) {
            if (UUID == arg.uuid) {
                // A matching notification without an intent changes nothing but still unregisters
                // below.
                if (arg.intent != null) {
                    if (arg.tag == 1) {
                        val dt = arg.intent!!.getSerializableExtra("firstValue") as Config
                        findViewById<ItemInfoBar>(R.id.info_bar_6).setValue(dt.fieldName)
                        mHashMap["appointment_state"] = dt.fieldNo
                    } else if (arg.tag == 2) {
                        val dt = arg.intent!!.getSerializableExtra("firstValue") as Config
                        findViewById<ItemInfoBar>(R.id.info_bar_7).setValue(dt.fieldName)
                        mHashMap["look_state"] = dt.fieldNo
                    } else if (arg.tag == 3) {
                        findViewById<ItemInfoBar>(R.id.info_bar_8).setValue(arg.intent!!.getStringExtra("date"))
                        mHashMap["sure_look_time"] = arg.intent!!.getStringExtra("date")
                    }
                }
                // Unregistering after the first matching result means each picker tap must
                // register again, which the click handlers do.
                CustomObservable.getInstance().deleteObserver(this)
            }
        }
    }

    /**
     * The remark is read at save time, so typing never touches mHashMap until Save is pressed.
     */
    private fun saveNewState() {
        mHashMap["remark"] = "" + findViewById<EditText>(R.id.ed_input).text.toString()
        HttpImp.saleAppointmentUpdate(mHashMap, object : BaseObserver<ResponseNoData>() {
            override fun onNext(t: ResponseNoData) {
                // On failure the page stays open; the server message is toasted in both cases.
                if (t.isOK()) {
                    // Broadcasts the response object itself so other EventBus subscribers can
                    // react to the update.
                    EventBus.getDefault().post(t)
                    finish()
                }
                ToastUtils.showLong(t.msg)
            }
        })
    }

    override fun getLayoutId() = R.layout.sale_activity_kn_look_house_details

    /**
     * Both entry points check view permission first; without it they toast the tip and never start
     * the activity.
     */
    companion object {
        /**
         * Passes the whole object with type "1", so no network fetch happens.
         */
        fun open(context: Context, info: SaleLookHouseInfo) {
            val userBean = AppUserConfig.getInstance().userPermission
            if (!userBean.view_appointment) {
                ToastUtils.showLong(R.string.app_permission_tip)
                return
            }
            val intent = Intent(context, LookHouseDetailsActivity::class.java)
            intent.putExtra("data", info as Serializable)
            intent.putExtra("type", "1")
            context.startActivity(intent)
        }

        /**
         * Type "2" makes initParams fetch the appointment by this id.
         */
        fun open(context: Context, houseId: String) {
            val userBean = AppUserConfig.getInstance().userPermission
            if (!userBean.view_appointment) {
                ToastUtils.showLong(R.string.app_permission_tip)
                return
            }
            val intent = Intent(context, LookHouseDetailsActivity::class.java)
            intent.putExtra("houseId", houseId)
            intent.putExtra("type", "2")
            context.startActivity(intent)
        }
    }
}
