/*
 * Handles sign-in with a phone number and password. onCreate builds the screen, initView wires the
 * fields and listeners, and the login button runs login. login checks the input locally, posts the
 * credentials through HttpImp, and on success saves them to preferences and calls getConfig.
 * getConfig stores the fetched global config and then opens MainActivity whether that request
 * completes or fails. Ten taps on the app name open a popup that rewrites the shared base URL. The
 * password-reset screen, started for a result, can hand back a phone number to prefill.
 */
package com.lorvafen.azb.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.base.GlobalConfig;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.HttpConfig;
import com.lorvafen.azb.http.response.RspLogin;
import com.lorvafen.azb.kn.self.SelfModifyPwdActivity;
import com.lorvafen.azb.main4new.ApplyEnterActy;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.ResultException;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.utils.AppUtils;
import com.lorvafen.azb.utils.SPUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.cynovo.house.utils.UrlUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the password-reset screen; onActivityResult matches on it to read back the
     * phone number.
     */
    public static final int TO_FIND_PSW = 100;

    private Button login_btn;
    private TextView forget_psw;
    private ImageView delete_name;
    private ImageView see_psw;
    private ImageView delete_psw;
    private EditText login_account;
    private EditText login_psw;
    /**
     * True while the password is shown as plain text; only the see_psw click flips it.
     */
    private boolean pswShow = false;
    /**
     * Taps on the app name since the selector last opened; reset to 0 when it reaches 10.
     */
    private int count = 0;

    /**
     * Created on the first selector open and reused afterwards; address_input lives in its content
     * view, so it stays null until then.
     */
    private PopupWindow pop;
    EditText address_input;
    /**
     * Written by the preset buttons, but save reads address_input directly, not this field.
     */
    String tempAddress = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        AppUtils.setColor(this, ContextCompat.getColor(this, R.color.white));
        // The fullscreen layout flag lets content draw under the status bar, and the
        // light-status-bar flag gives dark icons over the white color set above.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initView();
    }

    private void initView() {
        // Tapping the app name ten times opens the environment selector
        findViewById(R.id.app_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                // Matching exactly 10 and then resetting opens the selector on the 10th, 20th,
                // 30th tap, and so on.
                if (count == 10) {
                    showEnvironmentSelectView();
                    count = 0;
                }
            }
        });
        login_account = findViewById(R.id.login_account);
        // Numeric keyboard, to match the 11-character phone check in login.
        login_account.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Prefills the account saved by the last successful login; empty on first run.
        login_account.setText(SPUtil.getPreference(context, "loginName", ""));
        // Puts the cursor after the prefilled text.
        login_account.setSelection(login_account.length());
        delete_name = findViewById(R.id.delete_name);
        delete_psw = findViewById(R.id.delete_psw);
        login_psw = findViewById(R.id.login_psw);
        see_psw = findViewById(R.id.see_psw);
        forget_psw = findViewById(R.id.forget_psw);

        login_btn = findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        forget_psw.setOnClickListener(this);
        see_psw.setOnClickListener(this);

        login_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    delete_name.setVisibility(View.VISIBLE);
                } else {
                    delete_name.setVisibility(View.GONE);
                }

            }
        });

        login_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null && s.length() > 0) {
                    delete_psw.setVisibility(View.VISIBLE);
                } else {
                    delete_psw.setVisibility(View.GONE);
                }
            }
        });

        delete_name.setOnClickListener(this);
        delete_psw.setOnClickListener(this);
    }
    @OnClick(R.id.apply)
    public void onApplyClick(){
        ApplyEnterActy.jumpIn(context);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the login button, both clear icons, the forgot-password link and the
        // visibility toggle.
        switch (v.getId()) {
            case R.id.login_btn:
                login();
                break;
            case R.id.delete_name:
                login_account.getText().clear();
                break;
            case R.id.delete_psw:
                login_psw.getText().clear();
                break;
            case R.id.forget_psw:
                Intent intent = new Intent(context, FindPswActivity.class);
                startActivityForResult(intent, TO_FIND_PSW);
                break;
            case R.id.see_psw:
                // PasswordTransformationMethod masks the characters and
                // HideReturnsTransformationMethod shows them; the icon is swapped to match the new
                // state.
                if(pswShow){
                    login_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    see_psw.setImageResource(R.mipmap.password_hide);
                    pswShow = false;
                }else{
                    login_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    see_psw.setImageResource(R.mipmap.password_show);
                    pswShow = true;
                }

                break;
        }
    }

    private void login() {
        String account = login_account.getText().toString();
        String password = login_psw.getText().toString();
        // The account must be exactly 11 characters. For example, a 10-digit entry stops here with
        // a toast and no request is sent.
        if(TextUtils.isEmpty(account) || account.length() != 11){
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if(TextUtils.isEmpty(password)){
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", account);
        params.put("password", password);

        HttpImp.login(params, new BaseObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                RspLogin rspLogin = new RspLogin();
                rspLogin.parseResult(value);
                String resultMsg = rspLogin.msg;
                int resultCode = rspLogin.code;
                // Code 1 means success. The saved values are re-read from the views, and
                // navigation waits until getConfig's request finishes.
                if (resultCode == 1) {
                    SPUtil.setPreference(context, "loginName", login_account.getText().toString());
                    SPUtil.setPreference(context, "loginPassword", login_psw.getText().toString());
                    getConfig();
                } else {
                    // Code 2 opens SelfModifyPwdActivity while this screen stays underneath. Any
                    // other code shows the server message, or a fallback text when msg is null.
                    if (2 == rspLogin.code) {//2为初始密码
                        ToastUtils.showShort("请修改初始密码");
                        Intent intent = new Intent(context, SelfModifyPwdActivity.class);
                        startActivity(intent);
                    } else {
                        if (resultMsg == null) {
                            resultMsg = "返回错误";
                        }
                        Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // A ResultException shows its own message; any other error shows a generic
                // network-failure toast.
                if (e instanceof ResultException){
                    ToastUtils.showShort(((ResultException) e).getMsg());
                } else {
                    ToastUtils.showShort("登录失败，请检查网络后重试");
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void toMain() {
        // Reuses the launching intent so its extras carry through to MainActivity, and finish
        // takes this screen off the back stack.
        Intent intent = getIntent();
        intent.setClass(context, MainActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the reset screen returns data with success set to true; the returned
        // phone then replaces the account text.
        if (requestCode == TO_FIND_PSW) {
            if (data != null) {
                boolean success = data.getBooleanExtra("success", false);
                if (success) {
                    String loginName = data.getStringExtra("phone");
                    login_account.setText(loginName);
                }
            }
        }

    }

    /**
     * Called only after a successful login.
     */
    private void getConfig() {
        HttpImp.getConfig(new BaseObserver<Response<GlobalConfig>>() {
            @Override
            public void onNext(Response<GlobalConfig> config) {

                GlobalConfig loginConfig = config.getData();
                LoginGlobal.getInstance().setGlobalConfig(loginConfig);
            }

            @Override
            public void onError(Throwable e) {
                // Both error and completion navigate, so MainActivity opens even without a config;
                // onNext only stores it.
                toMain();
            }

            @Override
            public void onComplete() {
                toMain();
            }
        });

    }

    /**
     * Shared by the popup's three buttons, switching on the view id.
     */
    private View.OnClickListener popClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.test:
                    // The preset buttons only fill the input; nothing takes effect until save.
                    tempAddress = "https://staging.api.example/gyapi/";
                    address_input.setText(tempAddress);
                    break;
                case R.id.release:
                    tempAddress = "https://api.example/gyapi/";
                    address_input.setText(tempAddress);
                    break;
                case R.id.save:
                    // Copies whatever text is in the input, empty included, into
                    // HttpConfig.baseUrl, mirrors it into UrlUtils.baseUrl, and persists it under
                    // the "baseUrl" key before closing the popup.
                    HttpConfig.baseUrl = address_input.getText().toString();
                    UrlUtils.baseUrl = HttpConfig.baseUrl;
                    SPUtil.setPreference(LoginActivity.this, "baseUrl", HttpConfig.baseUrl);
                    if (pop.isShowing()) {
                        pop.dismiss();
                    }
                    break;
            }
        }
    };

    private void showEnvironmentSelectView() {
        // Inflates and wires the popup only once, on first use.
        if (pop == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.environment_select, null);
            pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Button testBtn = contentView.findViewById(R.id.test);
            Button releaseBtn = contentView.findViewById(R.id.release);
            Button save = contentView.findViewById(R.id.save);
            address_input = contentView.findViewById(R.id.address_input);
            testBtn.setOnClickListener(popClickListener);
            releaseBtn.setOnClickListener(popClickListener);
            save.setOnClickListener(popClickListener);
        }
        // Each opening resets the input to the current base URL, dropping unsaved edits, and shows
        // the popup at the top of the window, 30 px down.
        if (!pop.isShowing()) {
            address_input.setText(HttpConfig.baseUrl);
            pop.showAtLocation(this.getWindow().getDecorView(), Gravity.TOP, 0, 30);
        }
    }
}
