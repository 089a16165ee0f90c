/*
 * Confirmation screen shown after a lease has been registered. It reads contractId and t_id from
 * the launching intent. It then loads the contract to show the house, the tenant, the status, a
 * signing-state icon and a payment QR code. It also offers a WeChat web-page share of the
 * contract's share_url and a button that asks the server to send a message to the tenant.
 * Finishing, from the title's right button or the back key, posts a MainActionEvent with action 1
 * and the contract id instead of simply closing the screen.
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
import com.lorvafen.azb.lease.beans.LeaseInfo;
import com.lorvafen.azb.lease.events.MainActionEvent;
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

import org.greenrobot.eventbus.EventBus;

public class LeaseRecordSuccessActy extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.center_tv)
    TextView center_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.house_info)
    TextView house_info;
    @BindView(R.id.renter_info)
    TextView renter_info;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.sign_status_iv)
    ImageView sign_status_iv;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.msg)
    TextView msg;

    private String contractId;
    private String t_id;
    private IWXAPI api;

    /**
     * Edge length, in pixels, of the square share thumbnail.
     */
    private static final int THUMB_SIZE = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_record_success_acty);
        // The WeChat API object is created and registered with the app id before any share request
        // is sent through it.
        api = WXAPIFactory.createWXAPI(this, AZBApplication.WX_APP_ID);
        api.registerApp(AZBApplication.WX_APP_ID);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        contractId = getIntent().getStringExtra("contractId");
        t_id = getIntent().getStringExtra("t_id");
        initView();
        getData();
    }

    @OnClick(R.id.back_iv)
    public void onBack() {
        back();
    }

    /**
     * Only posts the event, with action 1 and the contract id in its bundle. Whatever receives
     * MainActionEvent decides where to go next; this method does not close the screen itself.
     */
    @OnClick(R.id.right_tv)
    public void onRightTv() {
        MainActionEvent event = new MainActionEvent();
        event.action = 1;
        Bundle bundle = new Bundle();
        bundle.putString("contractId", contractId);
        event.bundle = bundle;
        EventBus.getDefault().post(event);
    }

    /**
     * The button is disabled while the request runs and is re-enabled only in onError. Any reply,
     * OK or not, therefore leaves it disabled. The request sends the contract id, the tenant id
     * and type 1.
     */
    @OnClick(R.id.msg)
    public void onMsg() {
        msg.setEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("ct_id", contractId);
        params.put("t_id", t_id);
        params.put("type", "1");
        HttpImp.send_msg(params, new BaseObserver<ResponseNoData>() {
            @Override
            public void onNext(ResponseNoData responseNoData) {
                if (responseNoData.isOK()) {
                    ToastUtils.showShort(responseNoData.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LeaseRecordSuccessActy.this.msg.setEnabled(true);
            }
        });
    }

    @SuppressWarnings("deprecation")
    @OnClick(R.id.wechat)
    public void onWechat() {
        // Sharing needs the contract loaded by getData with a non-empty share_url. Otherwise a
        // toast says the link does not exist.
        if (leaseDetail != null && !TextUtils.isEmpty(leaseDetail.share_url)) {
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = leaseDetail.share_url;
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
            localWXMediaMessage.title = "请您查看租约并及时交租";
            localWXMediaMessage.description = "房东向您发起了租约，快去查看吧。使用本机手机号登陆爱租哪触屏页可在线交租。";
            // The drawable is scaled to a THUMB_SIZE square, and the source bitmap is recycled
            // straight away because only the scaled copy is used.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.people);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            bmp.recycle();
            localWXMediaMessage.thumbData = Utils.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = localWXMediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // SendMessageToWX.Req.WXSceneSession是分享到好友会话
            // SendMessageToWX.Req.WXSceneTimeline是分享到朋友圈
            this.api.sendReq(req);
        } else {
            ToastUtils.showShort("分享的链接不存在");
        }
    }

    @OnClick(R.id.alipay)
    public void onAlipay() {

    }


    /**
     * Appends the current time in milliseconds to the given type, so successive shares get
     * different transaction tags. A null type gives just the time.
     */
    private String buildTransaction(String paramString) {
        if (paramString == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return paramString + System.currentTimeMillis();
    }

    public static void jumpIn(Context context, String contractId, String t_id) {
        Intent intent = new Intent(context, LeaseRecordSuccessActy.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("t_id", t_id);
        context.startActivity(intent);
    }

    private void initView() {
        center_tv.setText("登记成功");
        right_tv.setText("完成");
        right_tv.setVisibility(View.VISIBLE);
        back_iv.setVisibility(View.GONE);

        // Colors the substring 微信扫描 red inside the tip text.
        Utils.textSpanColor(tips, "请让租客微信扫描下方二维码完成租金支付", "微信扫描", Color.parseColor("#ff0000"));
    }

    /**
     * Null until getData's reply arrives; onWechat checks it before sharing.
     */
    private LeaseInfo leaseDetail;

    /**
     * Fetches the contract by id. The house line is housedetail, followed by -roomname when a room
     * name exists; for example, Block 3 with room 2A gives Block 3-2A. A sign_status of 1 to 4
     * picks the matching icon, and any other value hides the icon. Glide loads the QR code,
     * showing an error image if loading fails.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ct_id", contractId);
        HttpImp.getLeaseContract(params, new BaseObserver<Response<LeaseInfo>>() {
            @Override
            public void onNext(Response<LeaseInfo> response) {
                leaseDetail = response.getData();
                if (leaseDetail != null) {
                    house_info.setText(leaseDetail.housedetail + (TextUtils.isEmpty(leaseDetail.roomname) ? "" : "-" + leaseDetail.roomname));
                    renter_info.setText("承租人：" + leaseDetail.rentername);

                    status.setText(leaseDetail.ct_status_ch);
                    sign_status_iv.setVisibility(View.VISIBLE);
                    if ("1".equals(leaseDetail.sign_status)) {
                        sign_status_iv.setImageResource(R.mipmap.sign_status1);
                    } else if ("2".equals(leaseDetail.sign_status)) {
                        sign_status_iv.setImageResource(R.mipmap.sign_status2);
                    } else if ("3".equals(leaseDetail.sign_status)) {
                        sign_status_iv.setImageResource(R.mipmap.sign_status3);
                    } else if ("4".equals(leaseDetail.sign_status)) {
                        sign_status_iv.setImageResource(R.mipmap.sign_status4);
                    } else {
                        sign_status_iv.setVisibility(View.GONE);
                    }

                    Glide.with(context).load(leaseDetail.qrcode)
                            .error(R.mipmap.default_error)
                            .centerCrop()
                            .into(iv_code);
                }
            }
        });
    }

    /**
     * The back key goes through onRightTv, so it posts the finish event instead of running the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        onRightTv();
    }
}
