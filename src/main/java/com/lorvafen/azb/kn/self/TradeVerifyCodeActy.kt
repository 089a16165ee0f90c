/*
 * Collects a verification code typed one character per EditText inside psw_ll, can request a code
 * from the server, and hands the result back to whoever launched it through CustomObservable.
 * jumpIn starts the activity with a uuid and a codeType, and initView wires each box so focus
 * moves forward and back as characters are entered or deleted. Filling the last box runs toVerify
 * and then back, which posts an ObserveReturn tagged with the uuid and finishes. Requesting a code
 * starts a 60-second TimeCount that relabels send_code, and mIsCountIng blocks new requests until
 * it ends.
 */
package com.lorvafen.azb.kn.self

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import butterknife.ButterKnife
import butterknife.Unbinder

import com.lorvafen.azb.R
import com.lorvafen.azb.base.AppUserConfig
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.view.CustomObservable
import com.lorvafen.azb.view.ObserveReturn
import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.trade_code_verify_alert_layout.*

import java.util.HashMap

class TradeVerifyCodeActy : Activity() {
    private var unbinder: Unbinder? = null
    /**
     * True from a successful code request until the countdown finishes, so repeated taps on
     * send_code send nothing.
     */
    private var mIsCountIng = false
    /**
     * Kept so a new countdown can cancel the previous one and onDestroy can stop it.
     */
    private var mTimeCount: TimeCount? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trade_code_verify_alert_layout)
        unbinder = ButterKnife.bind(this)
        initView()
    }

    private fun initView() {
        // Every child of psw_ll must be an EditText holding one code character.
        for (index in 0..psw_ll.childCount - 1) {
            val ellt = psw_ll.getChildAt(index) as EditText
            ellt.addTextChangedListener(object : TextWatcher {
                // Text before the change, used by afterTextChanged to tell a deletion from a first
                // entry.
                var before: String? = null

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    before = s.toString()

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val str = s.toString()
                    val m = str.length
                }

                override fun afterTextChanged(s: Editable?) {
                    // Non-empty to empty moves focus back one box; empty to non-empty moves it
                    // forward, or in the last box submits. With six boxes, typing into index 5
                    // calls toVerify.
                    if (!TextUtils.isEmpty(before) && TextUtils.isEmpty(s.toString())) {
                        if (index > 0) {
                            psw_ll.getChildAt(index - 1).requestFocus()
                        }
                    } else if (TextUtils.isEmpty(before) && !TextUtils.isEmpty(s.toString())) {
                        if (index < psw_ll.childCount - 1) {
                            psw_ll.getChildAt(index + 1).requestFocus()
                        }

                        if (index == psw_ll.childCount - 1) {
                            //验证
                            toVerify()
                        }

                    }
                }


            })



            // On delete key-down the box is cleared and focus moves to the previous box; returning
            // true consumes the key so the default delete does not also run.
            ellt.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event != null && event.action == KeyEvent.ACTION_DOWN) {
                    if (index == 0) {
                        ellt.setText("")
                    } else {
                        val et = psw_ll.getChildAt(index - 1)
                        ellt.setText("")
                        et.requestFocus()
                    }
                    return@OnKeyListener true
                }
                false
            })

            // The first box takes focus and the keyboard is asked to open after a short delay.
            if (index == 0) {
                ellt.requestFocus()
                keyboard(ellt, "open")
            }
        }


        close.setOnClickListener{
            // Closing reports an empty code to the caller.
            back("")
        }
        send_code.setOnClickListener{
            getCheckCode()
        }

        // Runs on every layout pass; a gap above 100 px between the root height and the visible
        // frame bottom is taken as the keyboard being shown.
        main.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                //获取当前界面可视部分
                main.getWindowVisibleDisplayFrame(r)

                // 获取屏幕的高度
                val screenHeight = main.rootView.height
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                val heightDifference = screenHeight - r.bottom
                if (heightDifference > 100) {
                    val loca = IntArray(2)
                    scroll.getLocationOnScreen(loca)

                    // Bottom of scroll in content coordinates: screen y plus current scroll offset
                    // plus height. With loca[1]=900, scrollY=0, height=300 and r.bottom=1000, main
                    // scrolls by 200 so scroll ends at the visible edge.
                    val bot = loca[1] + main.scrollY + scroll.height
                    val keybotH = bot - r.bottom

                    main.scrollTo(0, keybotH)

                } else {
                    main.scrollTo(0, 0)
                }
            }
        })
    }

    /**
     * Counts down 60 s in 1 s ticks, forwarding each tick and the end to the callback.
     */
    class TimeCount(private val callback: TimeOutCallback) : CountDownTimer(60000, 1000)//分别表示 总计时时长 和 计时时间间隔
    {
        override fun onFinish() {
            callback.onFinish()
        }

        override fun onTick(millisUntilFinished: Long) {
            callback.onTick(millisUntilFinished)
        }

        interface TimeOutCallback {
            fun onTick(st: Long)
            fun onFinish()
        }
    }

    private fun getCheckCode() {
        // Taps during a running countdown are ignored.
        if (mIsCountIng) {
            return
        }

        val map = HashMap<String, String>()
        val codeType = intent.getStringExtra("codeType")
        // "from" comes from the codeType extra set by jumpIn; mobile and cid come from the stored
        // user info.
        map["from"] = codeType
        map["mobile"] = AppUserConfig.getInstance().userInfo.mobile
        map["cid"] = AppUserConfig.getInstance().userInfo.cid

        HttpImp.getAuthCode_by_wallet(map, object : BaseObserver<ResponseNoData>() {
            override fun onNext(t: ResponseNoData) {
                // The countdown starts only when the response is OK, while the server message is
                // shown either way.
                if (t.isOK) {
                    //成功
                    startCount()
                }
                ToastUtils.showShort(t.msg)
            }

        })
    }

    private fun startCount() {
        mIsCountIng = true
        // Cancels any earlier timer so two timers never update the label together.
        mTimeCount?.cancel()
        val time = TimeCount(object : TimeCount.TimeOutCallback {
            override fun onFinish() {
                send_code.text = "获取验证码"
                mIsCountIng = false
            }

            override fun onTick(st: Long) {
                // Milliseconds are divided down to whole seconds, so 59999 shows "59s".
                send_code.text = "${st/1000}s"
            }

        })
        mTimeCount = time
        time.start()
    }

    private fun toVerify() {
        //拿到验证码
        val code = StringBuilder()
        // Joins the boxes in child order to form the code.
        for (index in 0..psw_ll.childCount - 1) {
            val ellt = psw_ll.getChildAt(index) as EditText
            code.append(ellt.text.toString())
        }
        val verifyResult = code.toString()
        back(verifyResult)
    }

    /**
     * Hides the keyboard, puts the code under "check_code" and tags it with the launch uuid so
     * observers can match it to their request, then finishes.
     */
    private fun back(verifyResult: String) {
        hideInput()
        val or = ObserveReturn()
        val intent = Intent()
        intent.putExtra("check_code",verifyResult)
        or.intent = intent
        or.uuid = getIntent().getStringExtra("uuid")
        CustomObservable.getInstance().notifyObservers(or)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder?.unbind()
        // Stops the timer so no tick touches views after destruction.
        mTimeCount?.cancel()
        mTimeCount = null
    }

    companion object{
        /**
         * Both extras are read back later: uuid in back and codeType in getCheckCode.
         */
        fun jumpIn(context: Context, uuid:String, codeType:String) {
            val intent = Intent(context, TradeVerifyCodeActy::class.java)
            intent.putExtra("uuid", uuid)
            intent.putExtra("codeType", codeType)
            context.startActivity(intent)
        }
    }


    /**
     * 打开或关闭软键盘
     *
     * @param txtSearchKey
     * @param status       open或close
     */
    fun keyboard(txtSearchKey: EditText, status: String) {

        // Runs once after 300 ms on the UI thread.
        txtSearchKey.postDelayed(object : Runnable {
            override fun run() {
                val m = txtSearchKey
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                // Any status other than "open" hides the keyboard.
                if (status == "open") {
                    m.showSoftInput(txtSearchKey, InputMethodManager.SHOW_FORCED)
                } else {
                    m.hideSoftInputFromWindow(txtSearchKey
                            .getWindowToken(), 0)
                }
            }
        }, 300)

    }

    fun hideInput() {
        val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when some view holds focus, using that view's window token.
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
    }


}
