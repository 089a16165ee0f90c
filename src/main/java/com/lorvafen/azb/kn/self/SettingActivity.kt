/*
 * A settings screen with three actions: opening message settings, showing and clearing the image
 * cache, and confirming logout. initParams sets the title, prepares the shared alert dialog and
 * wires each item. The cache size is read once from Glide's photo cache directory when the screen
 * is built. Confirming logout only posts a UseEvent, so what logout actually does is left to its
 * subscribers.
 */
package com.lorvafen.azb.kn.self

import android.view.View
import android.widget.TextView

import com.lorvafen.azb.R
import com.lorvafen.azb.kn.bar.ItemInfoBar
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.kn.event.UseEvent
import com.lorvafen.azb.kn.msg.MessageSettingActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide

import org.greenrobot.eventbus.EventBus
import org.xutils.x

/***
 *
 * 设置页面
 *
 */

class SettingActivity : BaseAppActivity() {

    override fun initParams() {

        initTitle("设置")

        // The dialog is prepared here, ahead of the exit handler that later fills in its text and
        // shows it.
        initAlertDialog()

        // 消息设置
        findViewById<ItemInfoBar>(R.id.info_bar_1).setValue(" ") {
            startActivity(MessageSettingActivity::class.java)
        }

        // 缓存大小
        val size: Long = FileUtils.getLength(Glide.getPhotoCacheDir(this))
        // Integer division rounds down, e.g. 5000000 bytes shows "4MB". A size of 0
        // falls through to "0MB".
        val str: String = if (size in 1..1023) {
            "$size B"
        } else if (size >= 1024 && size < 1024 * 1024) {
            (size / 1024).toString() + "KB"
        } else if (size >= 1024 * 1024) {
            (size / 1024 / 1024).toString() + "MB"
        } else {
            "0MB"
        }
        findViewById<ItemInfoBar>(R.id.info_bar_2).setValue(str) {
            // Clears the xUtils image cache and deletes Glide's cache directory. The label is then
            // set to "0M" directly rather than measured again.
            x.image().clearCacheFiles()
            FileUtils.delete(Glide.getPhotoCacheDir(this))
            findViewById<ItemInfoBar>(R.id.info_bar_2).setValue("0M")
            ToastUtils.showShort("已清除缓存")
        }

        // 退出
        findViewById<TextView>(R.id.tv_exit).setOnClickListener {
            setDialogTextAndListener(null,
                "您确定退出登录？",
                null,
                null,
                View.OnClickListener {
                    // Only the right button posts UseEvent(TYPE_USER_LOGOUT); every button closes
                    // the dialog.
                    if (it.id == R.id.dialog_right) {
                        EventBus.getDefault().post(UseEvent(UseEvent.TYPE_USER_LOGOUT))
                    }
                    dismissDialog()

                })
            showDialog()
        }


    }

    override fun getLayoutId(): Int {
        return R.layout.self_activity_kn_setting
    }

}
