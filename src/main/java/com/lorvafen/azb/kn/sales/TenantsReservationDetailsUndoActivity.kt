/*
 * Cancels a tenant's room reservation: it shows the reservation passed in the "data" extra and
 * collects a refund amount, a payment method, a cancel date and a remark. Payment method and date
 * come from separate picker activities, which report back through the shared CustomObservable that
 * this activity joins as an observer. update() matches each result by UUID and tag, fills the
 * field and stores the request value in mHashMap. On confirm, saveNewState() checks the three
 * fields, sends mHashMap through HttpImp.saleReserveCancel and finishes with RESULT_OK when the
 * server reports success.
 */
package com.lorvafen.azb.kn.sales

import android.app.Activity
import android.content.Intent
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lorvafen.azb.R
import com.lorvafen.azb.base.LoginGlobal
import com.lorvafen.azb.http.beans.Config
import com.lorvafen.azb.kn.bar.ItemInfoBar
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.bean.SaleTenReserveInfo
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.view.CustomObservable
import com.lorvafen.azb.view.DatePickActivity
import com.lorvafen.azb.view.ObserveReturn
import com.lorvafen.azb.view.wheelview.WheelSelectViewActy
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.util.HashMap
import java.util.Observable
import java.util.Observer

class TenantsReservationDetailsUndoActivity :BaseAppActivity(), Observer{
    override fun getLayoutId(): Int {
        return R.layout.sale_activity_kn_ten_revation_details_undo
    }

    /**
     * Set in initParams from the "data" extra; if that extra is missing or of another type, the
     * cast throws.
     */
    private lateinit var mInfo: SaleTenReserveInfo
    /**
     * Request parameters: id and refund are set at start, pay_type and true_pay_time come from
     * update(), and refund and remark are rewritten in saveNewState().
     */
    private val mHashMap=HashMap<String,String>()
    override fun initParams() {
        super.initTitle("撤销预定")
        mInfo = intent.getSerializableExtra("data") as SaleTenReserveInfo
        mHashMap["id"]=mInfo.id
        // The preset refund is the received deposit, but it is always replaced on confirm, because
        // an empty amount field stops submission.
        mHashMap["refund"]=mInfo.money
        val tv_house_name = findViewById<TextView>(R.id.tv_house_name)
        tv_house_name.text=mInfo.h_detail_info
        val tv_house_user = findViewById<TextView>(R.id.tv_house_user)
        tv_house_user.text=mInfo.uname
        val tv_house_phone = findViewById<TextView>(R.id.tv_house_phone)
        tv_house_phone.text=mInfo.uphone
        findViewById<TextView>(R.id.tv_house_phone).setOnClickListener({
            //客户电话
            PhoneUtils.dial(mInfo.uphone)
        })

        //数据初始化和监听
        findViewById<ItemInfoBar>(R.id.info_bar_1).setValueInputTypeIsNumber()
        // The deposit appears only as a hint, e.g. money "500" gives 已收定金500元, so the field's
        // value stays empty until the user types an amount.
        findViewById<ItemInfoBar>(R.id.info_bar_1).et_value.setHint("已收定金${mInfo.money}元")
        findViewById<ItemInfoBar>(R.id.info_bar_2).setValue(null,View.OnClickListener {
            //支付方式
            val intent = Intent(context, WheelSelectViewActy::class.java)
            // The UUID and tag 2 let update() accept only this screen's payment-method result.
            intent.putExtra("uuid", UUID)
            intent.putExtra("firstItems",LoginGlobal.getInstance().configPay as Serializable)
            intent.putExtra("title", "支付方式")
            intent.putExtra("tag", 2)
            context.startActivity(intent)
            // Registers only when a picker opens; update() removes the registration after a result
            // with a matching UUID.
            CustomObservable.getInstance().addObserver(this)
        })
        findViewById<ItemInfoBar>(R.id.info_bar_3).setValue(null,View.OnClickListener {
            //退订时间
            val intent = Intent(context, DatePickActivity::class.java)
            intent.putExtra("uuid", UUID)
            intent.putExtra("tag", 3)
            // Passes the currently shown date under "date", which is empty before the first pick.
            intent.putExtra("date", findViewById<ItemInfoBar>(R.id.info_bar_3).value)
            intent.putExtra("title", "请选择退订时间")
            context?.startActivity(intent)
            CustomObservable.getInstance().addObserver(this)
        })
        findViewById<Button>(R.id.btn_confirm).setOnClickListener ({
            saveNewState()
        })
        // The cursor stays hidden until the remark box is tapped.
        findViewById<EditText>(R.id.ed_input).isCursorVisible=false
        findViewById<EditText>(R.id.ed_input).setOnClickListener({
            // After 200 ms the scroll view scrolls down by its own height to bring the remark box
            // into view, then the cursor is shown.
            findViewById<NestedScrollView>(R.id.ns_view).postDelayed({
                findViewById<NestedScrollView>(R.id.ns_view) .scrollTo(0, findViewById<NestedScrollView>(R.id.ns_view).getHeight() );
                findViewById<EditText>(R.id.ed_input).isCursorVisible=true
            },200)
        })
        val ns_view = findViewById<NestedScrollView>(R.id.ns_view)
        // Any scroll hides the remark cursor again.
        ns_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            findViewById<EditText>(R.id.ed_input).isCursorVisible=false
        })
    }

    /**
     * 确认撤销预定
     */
    private fun saveNewState() {
        // Checks run in on-screen order; the first empty field shows its toast and stops
        // submission.
        if (TextUtils.isEmpty(findViewById<ItemInfoBar>(R.id.info_bar_1).value)){
            ToastUtils.showShort("请输入退定金额");
            return
        }
        if (TextUtils.isEmpty(findViewById<ItemInfoBar>(R.id.info_bar_2).value)){
            ToastUtils.showShort("请选择支付方式");
            return
        }
        if (TextUtils.isEmpty(findViewById<ItemInfoBar>(R.id.info_bar_3).value)){
            ToastUtils.showShort("请选择退订时间");
            return
        }
        mHashMap["refund"]=findViewById<ItemInfoBar>(R.id.info_bar_1).value
        mHashMap["remark"]=findViewById<EditText>(R.id.ed_input).text.toString().trim()
        // The same map also carries pay_type and true_pay_time, which are set only through
        // update().
        HttpImp.saleReserveCancel(mHashMap,object : BaseObserver<ResponseNoData>(){
            override fun onNext(t: ResponseNoData) {
                // Only a successful response sets the result with isOk "1", closes the screen and
                // posts the response on EventBus; the server message is toasted in both cases.
                if (t.isOK){
                    val intent=Intent()
                    intent.putExtra("isOk","1")
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                    EventBus.getDefault().post(t)
                }
                ToastUtils.showLong(t.msg);
            }
        })

    }

    /**
     * Receives picker results; tag 2 is the payment method and tag 3 is the cancel date.
     */
    override fun update(o: Observable?, arg: Any?) {
        if(arg is ObserveReturn){
            if (UUID == arg.uuid) {
                val intent = arg.intent
                if (intent != null) {
                    if (arg.tag == 2) {//支付方式
                        // The picker returns a Config: fieldName is shown, and fieldNo is what the
                        // request sends.
                        val firstConfig=intent.getSerializableExtra("firstValue") as Config
                        findViewById<ItemInfoBar>(R.id.info_bar_2).setValue(firstConfig.fieldName)
                        mHashMap["pay_type"]=firstConfig.fieldNo
                    } else if (arg.tag == 3) {//退订时间
                         findViewById<ItemInfoBar>(R.id.info_bar_3).setValue(intent.getStringExtra("date"))
                        mHashMap["true_pay_time"]=intent.getStringExtra("date")
                    }
                }
                // Deregisters after any result with a matching UUID, even when it has no intent.
                CustomObservable.getInstance().deleteObserver(this)
            }
        }
    }
}
