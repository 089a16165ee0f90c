/*
 * Launch screen that decides whether the user goes to the main screen or to login. onCreate
 * initializes Global, asks for phone-state permission, shows three guide pages on the very first
 * launch, and runs an update check; only when there is no update and it is not the first launch
 * does it try a silent login with stored credentials. A successful login loads the global config
 * and then opens MainActivity, while any failure leads to LoginActivity. toMain and toLogin delay
 * their jump so the splash stays up at least LOADING_DURING milliseconds after the login started.
 */
package com.lorvafen.azb.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.base.Global;
import com.lorvafen.azb.base.GlobalConfig;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.response.RspLogin;
import com.lorvafen.azb.kn.self.SelfModifyPwdActivity;
import com.lorvafen.azb.main4new.adapter.SplashImgAdapter;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.ResultException;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.utils.ActivityUtil;
import com.lorvafen.azb.utils.CheckAndUpdateAPK;
import com.lorvafen.azb.utils.SPUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private Handler handler = new Handler();
    /**
     * Minimum time in milliseconds the splash stays visible, counted from startTime.
     */
    public static final long LOADING_DURING = 2000;
    /**
     * Set just before login(); while it is still 0 the computed duration is huge, so any delay
     * clamps to 0.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.setFullScreen(this);
        setContentView(R.layout.splash_layout);
        // Initialized now, and again in onRequestPermissionsResult once READ_PHONE_STATE has been
        // granted.
        Global.getInstance().init(this);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 123 is the one onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.READ_PHONE_STATE
            }, 123);
        }
        // Defaults to true and is written false right away, so the guide pages appear on the first
        // launch only, even if the app is closed before login.
        boolean isFirstShow = SPUtils.getInstance("sp_install_config").getBoolean("first_open", true);
        if (isFirstShow) {
            SPUtils.getInstance("sp_install_config").put("first_open", false);
            initPager();
        }
        // When an update is reported, this listener starts nothing, so the splash does not move on
        // from here.
        CheckAndUpdateAPK cau = new CheckAndUpdateAPK(context, false);
        cau.setOnUpdateListener(new CheckAndUpdateAPK.OnUpdateListener() {
            @Override
            public void needUpdate(boolean hasUpdate) {
                // on first launch the guide pages lead to login instead
                if (!hasUpdate && !isFirstShow) {
                    startTime = System.currentTimeMillis();
                    login();
                }
            }
        });
        cau.checkUpdate();
    }

    /**
     * Only the third page has a click handler, and it goes straight to login with no minimum
     * delay.
     */
    private void initPager() {
        ArrayList<View> views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.splash_vp_item_view, null);
        ImageView img1 = view1.findViewById(R.id.img);
        img1.setImageResource(R.mipmap.guide_1);
        View view2 = inflater.inflate(R.layout.splash_vp_item_view, null);
        ImageView img2 = view2.findViewById(R.id.img);
        img2.setImageResource(R.mipmap.guide_2);
        View view3 = inflater.inflate(R.layout.splash_vp_item_view, null);
        ImageView img3 = view3.findViewById(R.id.img);
        img3.setImageResource(R.mipmap.guide_3);
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLoginNow();
            }
        });
        views.add(view1);
        views.add(view2);
        views.add(view3);
        SplashImgAdapter adapter = new SplashImgAdapter(this, views);
        viewpager.setAdapter(adapter);
    }

    private void login() {
        final String name = SPUtil.getPreference(this, "loginName", "");
        final String psw = SPUtil.getPreference(this, "loginPassword", "");
        // With no stored name or password there is nothing to send, so it goes to the login screen
        // after the usual delay.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psw)) {
            toLogin();
        } else {

            HashMap<String, String> params = new HashMap<>();

            params.put("mobile", name);
            params.put("password", psw);

            HttpImp.login(params, new BaseObserver<String>() {
                @Override
                public void onNext(String s) {
                    RspLogin rspLogin = new RspLogin();
                    rspLogin.parseResult(s);

                    String msg = rspLogin.msg;

                    // Code 1 saves the credentials again and continues to the config request, code
                    // 2 opens the password change screen without finishing the splash, and any
                    // other code goes straight to login with the server message or a fallback
                    // text.
                    if (rspLogin.code == 1) {//登陆成功

                        SPUtil.setPreference(context, "loginName", name);
                        SPUtil.setPreference(context, "loginPassword", psw);
                        getConfig();
                    } else if (2 == rspLogin.code) {
                        ToastUtils.showShort("请修改初始密码");
                        Intent intent = new Intent(context, SelfModifyPwdActivity.class);

                        startActivity(intent);
                    } else {
                        if (msg == null) {
                            msg = "返回错误";
                        }
                        toLoginNow();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Both branches toast a message and fall back to the delayed login screen; a
                    // ResultException supplies its own message text.
                    if (e instanceof ResultException) {
                        ToastUtils.showShort(((ResultException) e).getMsg());
                        toLogin();
                    } else {
                        ToastUtils.showShort(e.getMessage());
                        toLogin();
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            // An empty result array, as when the request is cancelled, is treated as a denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
            } else {
                Global.getInstance().init(this);
            }
        }
    }

    //跳转至首页
    private void toMain() {
        // Example: login starts at 1000 ms and the config finishes at 1600 ms, so duration is 600
        // and the delay is 1400, and MainActivity opens at 3000 ms; a 2500 ms duration gives -500,
        // clamped to 0.
        long duration = System.currentTimeMillis() - startTime;
        long delayTime = LOADING_DURING - duration;
        delayTime = delayTime >= 0 ? delayTime : 0;
        handler.postDelayed(() -> {
            // Reuses the launch intent so its extras reach MainActivity, whose onCreate passes its
            // intent to MyReceiver.jump.
            Intent intent = getIntent();
            intent.setClass(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }, delayTime);
    }

    //延时跳转至登录页
    private void toLogin() {
        long duration = System.currentTimeMillis() - startTime;
        long delayTime = LOADING_DURING - duration;
        delayTime = delayTime >= 0 ? delayTime : 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toLoginNow();
            }
        }, delayTime);
    }

    private void toLoginNow() {
        // Reuses the launch intent in the same way as toMain, but with no delay.
        Intent intent = getIntent();
        intent.setClass(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void getConfig() {

        // onError and onComplete both lead to toMain, so the main screen opens whether or not the
        // config loads; onNext only stores the config in LoginGlobal.
        HttpImp.getConfig(new BaseObserver<Response<GlobalConfig>>() {
            @Override
            public void onNext(Response<GlobalConfig> response) {
                GlobalConfig config = response.getData();
                LoginGlobal.getInstance().setGlobalConfig(config);
            }

            @Override
            public void onError(Throwable e) {
                toMain();
            }

            @Override
            public void onComplete() {
                toMain();
            }
        });
    }
}
