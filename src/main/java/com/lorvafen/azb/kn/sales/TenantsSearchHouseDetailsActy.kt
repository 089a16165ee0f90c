/*
 * Shows one house-seeking request as a read-only detail screen. jumpIn starts the screen only when
 * the user has the findHouse permission, passing the id as the "findHouseId" extra. onCreate reads
 * that extra, sets the row titles in initView, then getData requests the record through
 * HttpImp.find_house. The first item of the returned list fills the rows. A missing or empty list
 * shows a toast and leaves the screen.
 */
package com.lorvafen.azb.kn.sales

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.base.BaseActivity
import com.lorvafen.azb.base.LoginGlobal
import com.lorvafen.azb.kn.sales.model.FindHouseWrapper
import com.lorvafen.azb.kn.sales.model.TenantsSearchHouse
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.Response
import com.lorvafen.azb.view.PhoneTextView
import com.lorvafen.azb.view.SingleTextView
import com.blankj.utilcode.util.ToastUtils
import com.cynovo.house.utils.TitleBarUtils
import io.reactivex.disposables.Disposable

class TenantsSearchHouseDetailsActy : BaseActivity() {

    /**
     * 找房ID
     */
    var findHouseId: String? = ""

    /**
     * Holds the first record of the latest response and stays null until onNext assigns it.
     */
    var house: TenantsSearchHouse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TitleBarUtils.setColor(this, R.color.color_title_bar)
        setContentView(R.layout.tenants_search_house_detail_acty)
        // If the extra is absent this is null, and getData then sends an empty id rather than
        // skipping the request.
        findHouseId = intent.getStringExtra("findHouseId")
        initView()
        getData()
    }


    /**
     * Only titles and edit flags are set here, so the rows stay blank until the request answers.
     * The phone row is the one row not made non-editable.
     */
    private fun initView() {
        findViewById<ImageView>(R.id.back_iv).setOnClickListener { back() }
        findViewById<TextView>(R.id.center_tv).text = "找房详情"
        findViewById<SingleTextView>(R.id.renter_name).setTitle("联系人")
        findViewById<PhoneTextView>(R.id.phone).setTitle("联系电话")
        findViewById<SingleTextView>(R.id.date).setTitle("填写时间")
        findViewById<SingleTextView>(R.id.area).setTitle("意向区域")
        findViewById<SingleTextView>(R.id.subway).setTitle("意向地铁")
        findViewById<SingleTextView>(R.id.layout).setTitle("户型需求")
        findViewById<SingleTextView>(R.id.rent_type).setTitle("租赁方式")
        findViewById<SingleTextView>(R.id.renter_name).setCanEdit(false)
        findViewById<SingleTextView>(R.id.date).setCanEdit(false)
        findViewById<SingleTextView>(R.id.area).setCanEdit(false)
        findViewById<SingleTextView>(R.id.subway).setCanEdit(false)
        findViewById<SingleTextView>(R.id.layout).setCanEdit(false)
        findViewById<SingleTextView>(R.id.rent_type).setCanEdit(false)
    }


    private fun getData() {
        val requestTag = HashMap<String, String>()
        // A null findHouseId becomes "", so the request map always carries an "id" key.
        requestTag["id"] = findHouseId ?: ""
        HttpImp.find_house(requestTag, object : BaseObserver<Response<FindHouseWrapper>>() {
            override fun onSubscribe(d: Disposable) {
                // The subscription is kept in the activity's compositeDisposable with its other
                // requests.
                compositeDisposable.add(d)
            }

            override fun onNext(response: Response<FindHouseWrapper>) {
                val responseData = response.data
                // Only item 0 is shown. A list of three records still displays just the first.
                if (responseData != null && responseData.list != null && responseData.list!!.size > 0) {
                    house = responseData.list?.get(0)
                    // A null first element returns silently, with no toast and no back().
                    if (house == null)
                        return
                    findViewById<SingleTextView>(R.id.renter_name).setValue(house!!.realname)
                    findViewById<PhoneTextView>(R.id.phone).setValue(house!!.phone)
                    findViewById<SingleTextView>(R.id.date).setValue(house!!.add_time)
                    findViewById<SingleTextView>(R.id.area).setValue(house!!.area_name)
                    findViewById<SingleTextView>(R.id.subway).setValue(house!!.subway_name)

                    // lease_mode "1" reads 整租, "2" 合租, and any other value 不限.
                    if ("1" == house!!.lease_mode)
                        findViewById<SingleTextView>(R.id.layout).setValue("整租")
                    else if ("2" == house!!.lease_mode)
                        findViewById<SingleTextView>(R.id.layout).setValue("合租")
                    else
                        findViewById<SingleTextView>(R.id.layout).setValue("不限")

                    // Hands the request id and the record's has_viewed value to the phone row.
                    findViewById<PhoneTextView>(R.id.phone).setF_id(findHouseId, house!!.has_viewed)


                    // Scans the logged-in house type config. Each entry whose fieldNo equals
                    // housetype overwrites the rent_type row, so with several matches the last one
                    // wins, and with none the row keeps no value.
                    for (i in 0 until LoginGlobal.getInstance().houseType.size) {
                        val config = LoginGlobal.getInstance().houseType[i]
                        if (house!!.housetype.equals(config.fieldNo))
                            findViewById<SingleTextView>(R.id.rent_type).setValue(config!!.fieldName)
                    }
                } else {
                    // This branch covers null data, a null list and an empty list.
                    ToastUtils.showShort("不存在该找房详情")
                    back()
                }
            }
        })
    }

    companion object {
        fun jumpIn(context: Context, findHouseId: String) {
            val userPermission = AppUserConfig.getInstance().userPermission
            // Without the findHouse permission, the user gets the app_permission_tip toast and no
            // activity is started.
            if (userPermission.findHouse) {
                val intent = Intent(context, TenantsSearchHouseDetailsActy::class.java)
                intent.putExtra("findHouseId", findHouseId)
                context.startActivity(intent)
            } else {
                ToastUtils.showShort(R.string.app_permission_tip)
            }
        }
    }
}
