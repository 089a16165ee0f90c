package com.lorvafen.azb.kn.self

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lorvafen.azb.R
import com.lorvafen.azb.kn.bar.ImageAddBar
import com.lorvafen.azb.kn.base.BaseAppActivity
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.utils.ImageUploadHelper
import com.blankj.utilcode.util.ToastUtils

class FeedbackActivity : BaseAppActivity() {

    /**
     * The map lives as long as the activity. The note is overwritten each time, and the image
     * key is set or removed on each send.
     */
    private val mHashMap = HashMap<String, String>()

    override fun initParams() {
        initTitle("意见反馈")

        findViewById<EditText>(R.id.ed_input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the trimmed length, so "  ab " gives "2/200". The 200 is only
                // display text here.
                findViewById<TextView>(R.id.tv_number).text = "${s.toString().trim().length}/200"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            sendBack()
        }
    }

    private fun sendBack() {
        val input = findViewById<EditText>(R.id.ed_input).text.toString().trim()
        // Whitespace-only input counts as empty and is rejected before any upload starts.
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showShort("反馈内容不能为空~")
            return
        }

        mHashMap["note"] = input

        val localFile = findViewById<ImageAddBar>(R.id.image_add).loadPath
        // Images are uploaded first and the feedback is sent with the returned url. On an upload
        // error, the progress dialog is closed (ImageUploadHelper shows its own message) and nothing is sent.
        if (localFile.size > 0) {
            showProgress(this@FeedbackActivity, "", "图片上传中...", true)
            ImageUploadHelper()
                    .setLocalFile(localFile)
                    .setListener(object : ImageUploadHelper.UploadListener {
                        override fun onSuccess(urls: ArrayList<String>?, url: String) {
                            hideProgressDialog()
                            send(url)
                        }

                        override fun onError() {
                            hideProgressDialog()
                        }

                    })
                    .start()
        } else {
            send(null)
        }
    }

    private fun send(url: String?) {
        // Without a url, any earlier image key is removed.
        if (url != null) mHashMap["image"] = url else mHashMap.remove("image")

        HttpImp.selfFeedback(mHashMap, object : BaseObserver<ResponseNoData>() {
            override fun onNext(t: ResponseNoData) {
                // The screen closes only on success, but the server message is shown either way.
                if (t.isOK()) finish()
                ToastUtils.showShort(t.msg)
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.self_activity_kn_feedback
    }

}
