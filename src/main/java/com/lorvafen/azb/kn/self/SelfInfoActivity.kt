/*
 * Profile screen that shows the cached user fields and lets the user replace the avatar. Tapping
 * the avatar opens a single-image picker tagged "111" and subscribes this activity to
 * CustomObservable. update() takes the first selected path and uploads it with ImageUploadHelper.
 * sendService then reports the returned URL to the server and, on success, refreshes the cached
 * icon and the avatar. The phone row is set in onResume, so a number changed in
 * SelfModifyPhoneActivity shows on return.
 */
package com.lorvafen.azb.kn.self

import android.text.TextUtils

import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.kn.bar.ItemInfoBar
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.kn.event.UseEvent
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.photopicker.SelectModel
import com.lorvafen.azb.photopicker.intent.PhotoPickerIntent
import com.lorvafen.azb.utils.AppUtils
import com.lorvafen.azb.utils.ImageUploadHelper
import com.lorvafen.azb.view.CustomObservable
import com.lorvafen.azb.view.ObserveReturn
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList
import java.util.HashMap
import java.util.Observable
import java.util.Observer

import org.greenrobot.eventbus.EventBus

/**
 * 个人信息界面
 */
class SelfInfoActivity : BaseAppActivity(), Observer {

    override fun getLayoutId(): Int = R.layout.self_activity_kn_self_info

    /**
     * These four rows are filled once from AppUserConfig's user info and are not refreshed while
     * the screen stays open.
     */
    override fun initParams() {
        initTitle("个人信息")

        val instance = AppUserConfig.getInstance()
        val info = instance.userInfo
        val imgUrl = info.icon
        loadImage(imgUrl)

        findViewById<ItemInfoBar>(R.id.info_bar_1).setValue(info.truename)
        findViewById<ItemInfoBar>(R.id.info_bar_2).setValue(info.company)
        findViewById<ItemInfoBar>(R.id.info_bar_3).setValue(info.rolename)
        findViewById<ItemInfoBar>(R.id.info_bar_4).setValue(info.store)

        // info_bar_6 is a navigation row to AccountSafeActy and shows no value.
        findViewById<ItemInfoBar>(R.id.info_bar_6).setOnClickListener { AccountSafeActy.jumpIn(context) }

        findViewById<CircleImageView>(R.id.iv_avatar).setOnClickListener {
            val photoPickerIntent = PhotoPickerIntent(mContext)
            photoPickerIntent.setSelectModel(SelectModel.SINGLE)
            photoPickerIntent.setShowCarema(true)
            photoPickerIntent.setUUID("111")
            photoPickerIntent.start()
            // Registers for the picker result on each tap. The observer is removed when a
            // "111" result arrives or when the screen is destroyed.
            CustomObservable.getInstance().addObserver(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the masked mobile follows changes made elsewhere; the row's
        // click opens SelfModifyPhoneActivity.
        findViewById<ItemInfoBar>(R.id.info_bar_5).setValue(AppUtils.changePhoneShow(AppUserConfig.getInstance().getUserInfo().mobile)
        ) {
            startActivity(SelfModifyPhoneActivity::class.java)
        }
    }

    override fun onDestroy() {
        // java.util.Observable.deleteObserver does nothing if this observer is not registered, so
        // this is harmless when the picker was never opened.
        CustomObservable.getInstance().deleteObserver(this)
        super.onDestroy()
    }

    /**
     * CustomObservable calls this for every notification; arguments that are not ObserveReturn, or
     * carry another uuid, are ignored and leave the registration in place.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg is ObserveReturn) {
            val observeReturn = arg as com.lorvafen.azb.view.ObserveReturn?
            if (observeReturn!!.uuid == "111") {
                val intent = observeReturn.intent

                // "select_result" holds the picked paths; in SINGLE mode only the first is used. A
                // null or empty list uploads nothing, but the observer is still removed below.
                val imgList = intent.getSerializableExtra("select_result") as ArrayList<*>?

                if (imgList != null && imgList.size > 0) {
                    val imgUrl = imgList[0] as String
                    this.uploadImage(imgUrl)
                }
                CustomObservable.getInstance().deleteObserver(this)
            }
        }
    }

    private fun loadImage(imgUrl: String) {
        // If the image fails to load, for example an empty or unreachable URL, Glide shows
        // self_house_keeper instead, centre-cropped into the circular view.
        Glide.with(mContext).load(imgUrl).error(R.mipmap.self_house_keeper).centerCrop().into(findViewById<CircleImageView>(R.id.iv_avatar))
    }

    private fun uploadImage(imgUrl: String) {
        // Its own toast is turned off, so only this listener's messages appear. Only expandUrl is
        // sent on; if it is empty, nothing happens and no message is shown.
        ImageUploadHelper().addSingle(imgUrl).setNeedToast(false).setListener(object : ImageUploadHelper.UploadListener {
            override fun onSuccess(urls: ArrayList<String>?, expandUrl: String?) {
                if (!TextUtils.isEmpty(expandUrl)) {
                    sendService(expandUrl!!)
                }
            }

            override fun onError() {
                ToastUtils.showShort("图片上传异常")
            }
        }).start()
    }

    private fun sendService(imgUrl: String) {
        val params = HashMap<String, String>()
        // The uploaded URL is sent under the single key "photo".
        params.put("photo", imgUrl)

        HttpImp.selfUpdatePhoto(params, object : BaseObserver<ResponseNoData>() {
            override fun onNext(responseNoData: ResponseNoData) {

                if (responseNoData.isOK()) {
                    // The cached icon and the avatar change only after the server reports OK.
                    // UseEvent(TYPE_INFO_UPDATE) notifies other subscribers, and the message toast
                    // shows whatever the result.
                    val instance = AppUserConfig.getInstance()
                    val info = instance.userInfo
                    info.icon = imgUrl
                    loadImage(imgUrl)

                    EventBus.getDefault().post(UseEvent(UseEvent.TYPE_INFO_UPDATE))
                }
                ToastUtils.showShort(responseNoData.msg)
            }
        })
    }

}
