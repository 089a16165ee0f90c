/*
 * Shows one tenant reservation's details, either from a record handed over directly or by fetching
 * it by id. The companion's two open overloads set a "type" extra (1 or 2), which initParams reads
 * to pick the path. Both paths end in showInfo, which fills the views from the shared mInfo field.
 * When the reservation status is "1" and the user has the cancel permission, a button opens the
 * undo screen with request code 11. A returned "isOk" of "1" then closes this screen.
 */
package com.lorvafen.azb.kn.sales

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.kn.bar.ItemInfoBar
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.bean.SaleTenReserveInfo
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.net.response.TotalRsp
import com.blankj.utilcode.util.ToastUtils
import com.cynovo.house.utils.ProgressUtils

class TenantsReservationDetailsActivity : BaseAppActivity() {
    companion object {

        /**
         * Type 1 puts the whole record into the "data" extra, so the screen makes no network call.
         */
        fun open(context: Context, info: SaleTenReserveInfo) {
            val intent = Intent(context, TenantsReservationDetailsActivity::class.java)
            intent.putExtra("data", info)
            intent.putExtra("type", 1)
            context.startActivity(intent)
        }

        /**
         * Type 2 passes only the id string, and the record is loaded when the screen opens.
         */
        fun open(context: Context, ids: String) {
            val intent = Intent(context, TenantsReservationDetailsActivity::class.java)
            intent.putExtra("ids", ids)
            intent.putExtra("type", 2)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.sale_activity_kn_ten_revation_details
    }

    override fun initParams() {
        super.initTitle("预定详情")
        // A missing "type" extra defaults to 1, and that path expects the "data" extra to be
        // present.
        if (intent.getIntExtra("type", 1) == 1) {
            mInfo = intent.getSerializableExtra("data") as SaleTenReserveInfo
            showInfo()
        } else {
            loadInfo()
        }

    }

    /**
     * Assigned before showInfo runs on either path; because it is lateinit, reading it before that
     * throws.
     */
    private lateinit var mInfo: SaleTenReserveInfo

    private fun showInfo() {
        findViewById<TextView>(R.id.tv_house_name).text = mInfo.h_detail_info
        findViewById<TextView>(R.id.tv_house_state).text = mInfo.getTextRStatus()
        findViewById<TextView>(R.id.tv_house_state).setBackgroundResource(mInfo.getTextRStatusBackgroundResource())
        findViewById<TextView>(R.id.tv_house_state).setTextColor(mInfo.getTextRStatusTextColor())

        findViewById<ItemInfoBar>(R.id.info_bar_1).setValue(mInfo.uname)
        findViewById<ItemInfoBar>(R.id.info_bar_2).setValue(mInfo.uphone)
        findViewById<ItemInfoBar>(R.id.info_bar_4).setValue(mInfo.money)
        findViewById<ItemInfoBar>(R.id.info_bar_5).setValue(mInfo.reserve_time)
        findViewById<ItemInfoBar>(R.id.info_bar_6).setValue(mInfo.r_sign_time)
        findViewById<ItemInfoBar>(R.id.info_bar_7).setValue(mInfo.rent)
        findViewById<ItemInfoBar>(R.id.info_bar_8).setValue(mInfo.date_begin)
        findViewById<ItemInfoBar>(R.id.info_bar_9).setValue(mInfo.date_end)

        // The permission is read again inside the click handler, so if userPermission changes
        // between display and tap, a toast is shown instead of the undo screen.
        if (mInfo.r_status == "1" && AppUserConfig.getInstance().userPermission.cancel_reserve) {
            findViewById<Button>(R.id.btn_recover).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_recover).setOnClickListener {
                if (AppUserConfig.getInstance().userPermission.cancel_reserve) {
                    val intent = Intent(this, TenantsReservationDetailsUndoActivity::class.java)
                    intent.putExtra("data", mInfo)
                    startActivityForResult(intent, 11)
                } else {
                    ToastUtils.showLong(R.string.app_permission_tip)
                }

            }
        } else {
            findViewById<Button>(R.id.btn_recover).visibility = View.GONE
        }
    }

    /**
     * Sends the id under the key "id" and uses only the first entry of the returned list; an empty
     * list closes the screen without a message.
     */
    private fun loadInfo() {
        val childMap = HashMap<String, String>().apply {
            this["id"] = intent.getStringExtra("ids")
        }
        ProgressUtils.ShowProgressNormal(this, false, true)
        HttpImp.saleReserveList(childMap,object : BaseObserver<Response<TotalRsp<SaleTenReserveInfo>>>() {
            override fun onNext(t: Response<TotalRsp<SaleTenReserveInfo>>) {
                if(t.data.list.size>0){
                    mInfo=t.data.list[0]
                    ProgressUtils.dismissProgress()
                    showInfo()
                }else{
                    finish()
                }

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request 11 whose "isOk" extra equals "1" finishes this screen;
        // any other result leaves it open with its current data.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                val isOk = data?.getStringExtra("isOk")

                if (isOk != null && isOk == "1") {
                    finish()
                }
            }
        }
    }


}
