/*
 * Password-reset screen: the user enters an 11-character phone number, requests an SMS
 * verification code, then submits a 6-character code and a new password. Both network calls go
 * through RequestImp and deliver their responses to the shared handler, which also receives the
 * per-second countdown messages from a background thread. canGetCode, shared between the UI thread
 * and that thread, blocks new code requests from the moment one is sent until it fails or the
 * 60-second countdown ends. After a confirmed reset the screen finishes and returns the phone
 * number in the result intent.
 */
package com.lorvafen.azb.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.response.RspFindPwd;
import com.lorvafen.azb.http.response.RspGetAuthCode;
import com.lorvafen.azb.utils.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

public class FindPswActivity extends BaseActivity implements View.OnClickListener {

    private ImageView  back_iv;
    private TextView   center_tv, get_code;
    private EditText login_account, code;
    private EditText new_psw;
    private ImageView see_psw;
    private Button     login_btn;
    /**
     * Tracks whether the new password is currently shown as plain text; the eye icon flips it.
     */
    private boolean    pswShow = false;
    /**
     * volatile because the countdown thread writes it while the UI thread reads it.
     */
    private volatile boolean    canGetCode = true;
    /**
     * Holds the latest countdown thread so onDestroy can interrupt it.
     */
    private Thread     countThread;
    @BindView(R.id.title_root)
    RelativeLayout title_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_psw_layout);
        AppUtils.setColor(this, ContextCompat.getColor(this, R.color.white));
        View decorView = getWindow().getDecorView();
        // Lays the content under a light status bar with dark icons, matching the white title bar
        // set in initView.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        initView();
    }

    private void initView() {
        title_root.setBackgroundColor(getResources().getColor(R.color.white));
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setImageResource(R.mipmap.back_black);
        center_tv = (TextView) findViewById(R.id.center_tv);
        get_code = (TextView) findViewById(R.id.get_code);
        login_account = (EditText) findViewById(R.id.login_account);
        see_psw = (ImageView) findViewById(R.id.see_psw);
        see_psw.setOnClickListener(this);
        code = (EditText) findViewById(R.id.code);
        new_psw = (EditText) findViewById(R.id.new_psw);
        login_btn = (Button) findViewById(R.id.login_btn);

        center_tv.setText("");
        get_code.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        back_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.see_psw:
                // Switches the new password between masked and plain display and swaps the icon to
                // match the current state.
                if (pswShow) {
                    new_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密码不可见
                    see_psw.setImageResource(R.mipmap.password_hide);
                    pswShow = false;
                } else {
                    new_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置密码可见
                    see_psw.setImageResource(R.mipmap.password_show);
                    pswShow = true;
                }
                break;
            //找回密码
            case R.id.login_btn:
                submit();
                break;
            //返回
            case R.id.back_iv:
                finish();
                break;
            //获取验证码
            case R.id.get_code:
                getAuthCode();
                break;
        }
    }

    private void submit() {
        String phone = login_account.getText().toString();
        // Only the length is checked here: the phone number must be exactly 11 characters and the
        // code exactly 6.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showShort("请正确输入手机号");
            return;
        }
        String codes = code.getText().toString();
        if (TextUtils.isEmpty(codes) || codes.length() != 6) {
            ToastUtils.showShort("请正确输入验证码");
            return;
        }
        String news = new_psw.getText().toString();
        if (TextUtils.isEmpty(news)) {
            ToastUtils.showShort("请输入新密码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", login_account.getText().toString());
        params.put("authcode", code.getText().toString());
        params.put("newpwd", new_psw.getText().toString());
        // The result arrives later on handler under RSP_FIND_PWD.
        RequestImp.findPwd(params, handler);
    }

    private void getAuthCode() {
        // false while a request or countdown runs, so repeated taps cannot request another code
        // until the request fails or the countdown reaches 0.
        if (!canGetCode) {
            ToastUtils.showShort("请稍后再试");
            return;
        }
        String phone = login_account.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", login_account.getText().toString());
        // Cleared before the request goes out, so a second tap during the network round trip is
        // refused; the handler sets it back to true if the request fails.
        canGetCode = false;
        RequestImp.getAuthCode(params, handler);
    }

    /**
     * 验证码倒数刷新
     */
    private void startCounting() {
        // A new thread starts on each accepted code request and posts one what-999 message per
        // second with the seconds left.
        countThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int Count = 60;//总的计时秒数

                    while (true) {
                        // Set again on every tick, so the flag stays false for the whole
                        // countdown.
                        canGetCode = false;
                        Message msg = handler.obtainMessage();
                        msg.arg1 = Count;//剩余秒数，交给handler刷新按钮文字
                        msg.what = 999;//用来标识hander
                        handler.sendMessage(msg);
                        // Example: starting from 60, the thread posts 60, 59 and so on down to 0
                        // over about 60 seconds, and only after posting 0 does it allow requests
                        // again.
                        if (Count <= 0) {
                            canGetCode = true;
                            break;
                        }
                        Count--;
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        countThread.start();
    }

    @Override
    protected void onDestroy() {
        if (countThread != null) {
            // Interrupting ends the sleep with InterruptedException, which leaves the loop;
            // removing pending messages keeps queued ticks and responses from reaching the
            // destroyed views.
            countThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The handler is created with the activity on the UI thread, so messages posted from the
     * countdown thread run here, where the views can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RspBase.RSP_FIND_PWD:
                    RspFindPwd findPwdRsp = (RspFindPwd) msg.obj;
                    // isSuccess reflects whether the call went through, while server code 1 marks
                    // an accepted reset; any server message is shown in both cases.
                    if (findPwdRsp.isSuccess) {
                        Toast.makeText(context, findPwdRsp.msg == null ? "服务器返回错误" : findPwdRsp.msg, Toast.LENGTH_SHORT).show();
                        if (findPwdRsp.code == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("success", true);
                            intent.putExtra("phone", login_account.getText().toString());
                            // The result code is RESULT_CANCELED even on success, so callers must
                            // check the "success" extra to detect a reset.
                            FindPswActivity.this.setResult(Activity.RESULT_CANCELED, intent);
                            FindPswActivity.this.finish();
                        }
                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RspBase.RSP_GET_AUTH_CODE:
                    RspGetAuthCode authCodeRsp = (RspGetAuthCode) msg.obj;
                    if (authCodeRsp.isSuccess) {
                        Toast.makeText(context, authCodeRsp.msg == null ? "服务器返回错误" : authCodeRsp.msg, Toast.LENGTH_SHORT).show();
                        // Only code 1 starts the countdown; any other server code, or a network
                        // failure, allows requesting again at once.
                        if (authCodeRsp.code == 1) {
                            startCounting();
                        } else {
                            canGetCode = true;
                        }
                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        canGetCode = true;
                    }
                    break;

                case 999:
                    int arg1 = msg.arg1;
                    // Shows the seconds left, so 45 renders as the retry text with 45s; at 0 the
                    // original label comes back.
                    if (arg1 > 0) {
                        get_code.setText(arg1 + "s后重试");
                    } else {
                        get_code.setText("获取验证码");
                    }
                    break;
            }

        }
    };
}
