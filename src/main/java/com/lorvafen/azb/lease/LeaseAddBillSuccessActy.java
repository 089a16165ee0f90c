/*
 * Shown after a bill is added, keyed by the bill id passed through jumpIn. onCreate registers the
 * WeChat API, sets up the page and fetches the bill detail, which fills the name, amount, status
 * and QR code image. The share, message and finish buttons depend on that detail, stored in
 * billDetail, and each does nothing useful until it has loaded. Sharing sends the bill's share
 * link to a WeChat chat, and the message button asks the server to send a notice for the contract.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.lease.beans.LeaseBillDetail;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.utils.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cynovo.house.utils.TitleBarUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class LeaseAddBillSuccessActy extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.house_info)
    TextView house_info;
    @BindView(R.id.renter_info)
    TextView renter_info;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.iv_code)
    ImageView iv_code;

    @OnClick(R.id.back_iv)
    public void onBack() {
        back();
    }

    /**
     * Does nothing until billDetail has loaded; after that it opens the lease info screen for that
     * contract with "bill" and closes this one.
     */
    @OnClick(R.id.right_tv)
    public void onRightTv() {
        if (billDetail != null) {
            LeaseInfoActy.jumpInSingleTask(context, billDetail.ct_id, "bill");
            back();
        }
    }

    private IWXAPI api;
    /**
     * Null until getData's response arrives, and set even when the response data is null; every
     * click handler checks it first.
     */
    private LeaseBillDetail billDetail;

    /**
     * Shares billDetail.share_url to a WeChat chat as a web page card; without a loaded detail or
     * a URL it only shows a toast.
     */
    @OnClick(R.id.wechat)
    public void onWechat() {
        if (billDetail == null || TextUtils.isEmpty(billDetail.share_url)) {
            ToastUtils.showShort("分享的链接不存在");
            return;
        }
        /**
         初始化一个WXWebpageObject，填写url
         */
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = billDetail.share_url;
        /**
         用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
         */
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "请您查看租约并及时交租";
        msg.description = "房东向您发起了租约，快去查看吧。使用本机手机号登陆示例应用触屏页可在线交租。";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.people);
        // Scales the drawable to 150 by 150 for the thumbnail, then recycles the source bitmap
        // because only the scaled copy is used.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * Builds a per-request transaction tag by appending the current time in milliseconds to type,
     * so "webpage" becomes "webpage" followed by the millis; a null type yields the millis alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @OnClick(R.id.msg)
    public void onMsg() {
        if (billDetail == null || TextUtils.isEmpty(billDetail.ct_id)) {
            ToastUtils.showShort("分享的信息不全");
            return;
        }
        // Disabled before the request so it cannot be sent twice. Only onError enables it again,
        // so after a successful call it stays disabled.
        msg.setEnabled(false);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ct_id", billDetail.ct_id);
        hashMap.put("type", "2");
        HttpImp.send_msg(hashMap, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseNoData) {
                // The server message is toasted only when the response reports OK.
                if (responseNoData.isOK()) {
                    ToastUtils.showShort(responseNoData.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                msg.setEnabled(true);
            }
        });
    }

    private String bid;

    public static void jumpIn(Context context, String bid) {
        Intent intent = new Intent(context, LeaseAddBillSuccessActy.class);
        intent.putExtra("bid", bid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api must exist before any share click because onWechat uses it without a null check, so
        // it is created and registered first.
        api = WXAPIFactory.createWXAPI(this, AZBApplication.WX_APP_ID);
        // 将该app注册到微信
        api.registerApp(AZBApplication.WX_APP_ID);

        setContentView(R.layout.lease_record_success_acty);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        // bid comes from jumpIn's extra and is the only key getData sends.
        bid = getIntent().getStringExtra("bid");
        initView();
        getData();
    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("bid", bid);
        HttpImp.billDetail(hashMap, new BaseObserver<Response<LeaseBillDetail>>() {
            @Override
            public void onNext(Response<LeaseBillDetail> response) {
                LeaseBillDetail leaseBillDetail = response.getData();
                // Stored before the null check, so a missing payload leaves billDetail null and
                // the buttons keep refusing.
                billDetail = leaseBillDetail;
                if (leaseBillDetail != null) {
                    house_info.setText(leaseBillDetail.charge_name);
                    renter_info.setText("￥" + leaseBillDetail.p_money);
                    status.setText(leaseBillDetail.pay_status_ch);
                    // Loads the QR code from its URL into iv_code, center-cropped, and shows
                    // default_error if loading fails.
                    Glide.with(context)
                            .load(leaseBillDetail.qrcode)
                            .error(R.mipmap.default_error)
                            .centerCrop()
                            .into(iv_code);
                }
            }
        });
    }

    private void initView() {
        center_tv.setText("账单添加成功");

        right_tv.setText("完成");
        right_tv.setVisibility(View.VISIBLE);
        // The back arrow is hidden, so the right-hand button is the on-screen way to leave.
        back_iv.setVisibility(View.GONE);

        //提示中的“微信扫描”标红
        String s = "请让租客微信扫描下方二维码完成租金支付";
        Utils.textSpanColor(tips, s, "微信扫描", Color.parseColor("#ff0000"));
    }

    @OnClick(R.id.alipay)
    public void onAlipay() {

    }
}
