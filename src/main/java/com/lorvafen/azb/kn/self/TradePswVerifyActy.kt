/*
 * Shows a trade-password entry screen made of a row of one-character EditText boxes, checks the
 * typed password with the server, and reports the outcome to the screen that opened it. jumpIn
 * starts the activity with a uuid. initView wires the boxes so that typing moves focus forward,
 * deleting moves it back, and filling the last box calls toVerify. The server reply, a request
 * error or the close button all end in back, which broadcasts a result code, the password and the
 * uuid through CustomObservable and then finishes.
 */
package com.lorvafen.azb.kn.self

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import butterknife.ButterKnife
import butterknife.Unbinder

import com.lorvafen.azb.R
import com.lorvafen.azb.net.HttpImp
import com.lorvafen.azb.net.observer.BaseObserver
import com.lorvafen.azb.net.response.ResponseNoData
import com.lorvafen.azb.view.CustomObservable
import com.lorvafen.azb.view.ObserveReturn
import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.trade_psw_verify_alert_layout.*


class TradePswVerifyActy :Activity() {
    private var unbinder: Unbinder? = null
    companion object {
        /**
         * The uuid goes in as an extra and is read again in back, so observers can match each
         * result to the request that opened this screen.
         */
        fun jumpIn(context: Context,
                    uuid :String){
            val intent = Intent(context,TradePswVerifyActy::class.java)
            intent.putExtra("uuid",uuid );
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Panning instead of resizing leaves the layout size unchanged, and the global layout
        // listener below does the extra scrolling.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.trade_psw_verify_alert_layout)
        // The returned Unbinder is kept so that onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this)
        initView()
    }

    private fun initView() {
        // Every child of psw_ll is cast to EditText, so a child of any other type would throw
        // ClassCastException here.
        for (index in 0..psw_ll.childCount-1){
            val psw_et = psw_ll.getChildAt(index) as EditText
            psw_et.addTextChangedListener(object : TextWatcher{
                // Holds each box's text from just before the edit, so afterTextChanged can tell a
                // filled-to-empty change from an empty-to-filled one.
                private var before: String ?= null
                override fun afterTextChanged(s: Editable?){
                    // When a box goes from filled to empty, focus moves to the previous box. For
                    // example, clearing box 3 focuses box 2, and box 0 has no earlier box to move
                    // to.
                    if (!TextUtils.isEmpty(before) && TextUtils.isEmpty(s.toString())){
                        if (index>0){
                            psw_ll.getChildAt(index-1).requestFocus()
                        }
                    }else if (TextUtils.isEmpty(before) && !TextUtils.isEmpty(s.toString())){
                        // When a box goes from empty to filled, focus moves to the next box. With
                        // six boxes, filling index 5 does not advance and instead calls toVerify.
                        if (index < psw_ll.childCount -1){
                            psw_ll.getChildAt(index+1).requestFocus()
                        }
                        if (index == psw_ll.childCount -1 ){
                            toVerify()
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){
                    before = s.toString()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int){
                    val len = s.toString().length;
                }
            })
            psw_et.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Returning true consumes the delete key press. setText("") on a filled box
                    // also triggers afterTextChanged, which requests focus on the previous box as
                    // well.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event!=null && event.action == KeyEvent.ACTION_DOWN){
                        if(index == 0){
                            psw_et.setText("")
                        }else{
                            val last_et = psw_ll.getChildAt(index-1)
                            psw_et.setText("")
                            last_et.requestFocus()
                        }
                        return true;
                    }else{
                        return false;
                    }
                }
            })
            // Only the first box gets initial focus and the delayed request to open the keyboard.
            if(index ==0){
                psw_et.requestFocus()
                keyboard(psw_et,"open")
            }
        }
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                back(2,"") /*
                * 1成功
                * 0输入错误
                * 2关闭*/
            }
        })
        forget_psw.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                hideInput()
                SetTradePasswordActy.jumpIn(this@TradePswVerifyActy,false)
            }
        })
        // On each layout pass, a gap of more than 100 px between the root height and the bottom of
        // the visible frame is treated as an open keyboard. Example: with root 1920 and r.bottom
        // 1100, the gap is 820, so main scrolls until the bottom of scroll lines up with 1100.
        main.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                main.getWindowVisibleDisplayFrame(r)
                val screenHeight = main.rootView.height
                var RootInvisibleHeight = screenHeight - r.bottom
                if (RootInvisibleHeight > 100){
                    val ScrollViewLocalPoint = IntArray(2)
                    scroll.getLocationOnScreen(ScrollViewLocalPoint)
                    val dx = 0
                    val dy = ScrollViewLocalPoint[1] + main.scrollY + scroll.height - r.bottom
                    main.scrollTo(dx,dy)
                }else{
                    main.scrollTo(0,0)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }
    //txtSearchKey为开发者自定义需要获取焦点的EditText
    fun keyboard(txtSearchKey :EditText,status :String){
        // The keyboard request runs after 300 ms on the UI thread. Any status other than "open"
        // hides it.
        txtSearchKey.postDelayed(object : Runnable {
            override fun run() {
                val inputManager = txtSearchKey.context
                        .getSystemService(
                                Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (status.equals("open")){
                    inputManager.showSoftInput(txtSearchKey, InputMethodManager.SHOW_FORCED);
                }else{
                    inputManager.hideSoftInputFromWindow(txtSearchKey.windowToken,0)
                }
            }
        }, 300)
    }
    // Joins the box texts in order, so boxes holding 1, 2 and 3 give "123", which is sent under
    // the key "trans_pwd".
    private fun toVerify() {
        var builder  = StringBuilder()
        for (index in 0..psw_ll.childCount-1){
            val psw_et = psw_ll.getChildAt(index) as EditText
            builder .append(psw_et.text.toString())
        }
        val psw = builder .toString()
        val hashMap = hashMapOf<String ,String>(
                "trans_pwd" to psw
        )
        HttpImp.verifyTransPwd(hashMap,object : BaseObserver<ResponseNoData>(){
            override fun onNext(t: ResponseNoData) {
                ToastUtils.showShort(t.msg)
                // Only on success is the entered password passed back to the observers.
                if (t.isOK()){
                    back(1,psw)/*
             * 1成功*
             * */
                }else{
                    back(0,"")
                }
            }

            // A failed request is reported with the same code 0 as a wrong password.
            override fun onError(e: Throwable) {
                super.onError(e)
                back(0,"")
            }
        })
    }

    private fun back(isVerifySucc:Int ,trade_password :String){
        // The keyboard is hidden first, while a focused view still exists to supply a window
        // token.
        hideInput()
        val observeReturn = ObserveReturn()
        val intent = Intent()
        intent.putExtra("isVerifyResult",isVerifySucc)
        intent.putExtra("tradePassword",trade_password)
        observeReturn.intent = intent
        // This is null if the activity was started without the "uuid" extra.
        observeReturn.uuid = getIntent().getStringExtra("uuid")
        CustomObservable.getInstance().notifyObservers(observeReturn)
        finish()

    }
    override fun onDestroy() {
        super.onDestroy()
        unbinder?.unbind()
    }

    // Flips the soft keyboard between shown and hidden.
    fun toggleInputMethod() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun hideInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v: View? =getCurrentFocus()
        // With no focused view there is no window token, so the keyboard is left as it is.
        if (v == null) {
            return
        }else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
        }

    }
}
