/*
 * Shows the details of one payment, chosen by the "repayid" intent extra. initView inflates the
 * layout and colours the title bar, and initData sends an xUtils GET with that id, the stored
 * token and device fields from AZBApplication. The JSON reply is parsed with Gson into
 * GetPaymentDetailBean and, when the result code is 1, copied into the views bound by @BindView.
 * The progress dialog opened in initData is closed in onFinished.
 */
package com.cynovo.house.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.kn.event.UseEvent;
import com.google.gson.Gson;
import com.cynovo.house.bean.GetPaymentDetailBean;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.ProgressUtils;
import com.cynovo.house.utils.StringUtils;
import com.cynovo.house.utils.TimeUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayDetailActivity extends BaseActivity {
    @BindView(R.id.tv_paytype)
    TextView tv_paytype;
    @BindView(R.id.tv_paidrental)
    TextView tv_paidrental;
    /**
     * Container for the penalty amount, hidden unless the reply has a non-zero penalty.
     */
    @BindView(R.id.fakuan_ll)
    LinearLayout fakuan_ll;
    @BindView(R.id.tv_paidtotal)
    TextView tv_paidtotal;
    @BindView(R.id.tv_paytime)
    TextView tv_paytime;
    @BindView(R.id.tv_currentperiod)
    TextView tv_currentperiod;
    @BindView(R.id.tv_payoid)
    TextView tv_payoid;
    @BindView(R.id.tv_expectpaydate)
    TextView tv_expectpaydate;
    @BindView(R.id.tv_serialno)
    TextView tv_serialno;
    @BindView(R.id.tv_rentername)
    TextView tv_rentername;
    @BindView(R.id.tv_rental)
    TextView tv_rental;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_block)
    TextView tv_block;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_salesname)
    TextView tv_salesname;
    @BindView(R.id.tv_type_number)
    TextView tv_type_number;
    @Override
    public View initView() {
        // The inflated view is returned to BaseActivity rather than set here.
        View view = View.inflate(this, R.layout.activity_paydetaill, null);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        return view;
    }


    /**
     * Only the back view's id finishes the screen; clicks from any other id fall through without
     * effect.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    @Override
    public void initData() {
        // This dialog stays up until onFinished dismisses it at the end of the request.
        ProgressUtils.ShowProgressNormal(this, true, true);
        RequestParams params = new RequestParams(UrlUtils.getPaymentDetail());
        params.addBodyParameter("repayid", getIntent().getStringExtra("repayid"));
        // The token comes from preferences with an empty default, so a logged-out user still sends
        // the request with an empty token.
        params.addBodyParameter("token", PrefUtils.getString("token", "", this));
        params.addBodyParameter("devicetype", AZBApplication.phonemodel);
        params.addBodyParameter("deviceid", AZBApplication.deviceid);
        params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
        params.addBodyParameter("version", AZBApplication.version);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means a cached copy is not used, so the request goes on to the
                // network.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                GetPaymentDetailBean bean = new Gson().fromJson(result, GetPaymentDetailBean.class);
                // Result 9999 is passed on as UseEvent(TYPE_ACCOUNT_DISABLED) with the server
                // message. Result 1 fills the views, and any other value shows the message in a
                // toast.
                if (9999 == bean.getResult()) {
                    String code = bean.getMsg();
                    UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
                    event.setMsg(code);
                    EventBus.getDefault().post(event);

                } else if (bean.getResult() == 1) {
                    tv_paytype.setText(StringUtils.isEmpty(bean.getData().getPaytype()));
                    tv_paidrental.setText(StringUtils.isEmpty(bean.getData().getPaidrental()));

                    // The penalty row appears only for a non-empty value other than exactly "0.00"
                    // or "0": "12.50" shows it, but "0.0" would also show it because only those
                    // two strings are checked.
                    if (!TextUtils.isEmpty(bean.getData().getPaidpunish())) {
                        if (!"0.00".equals(bean.getData().getPaidpunish()) && !"0".equals(bean.getData().getPaidpunish())) {
                            fakuan_ll.setVisibility(View.VISIBLE);
                            tv_paidtotal.setText(bean.getData().getPaidpunish());

                        } else {
                            fakuan_ll.setVisibility(View.GONE);
                        }
                    } else {
                        fakuan_ll.setVisibility(View.GONE);
                    }
                    // Pay time and expected pay date are passed through two different TimeUtils
                    // formatters before display.
                    tv_paytime.setText(StringUtils.isEmpty(TimeUtils.TimeUtilsVeryDetail(bean.getData().getPaytime())));
                    tv_currentperiod.setText(StringUtils.isEmpty(bean.getData().getCurrentperiod()));
                    tv_payoid.setText(StringUtils.isEmpty(bean.getData().getPayoid()));
                    tv_expectpaydate.setText(StringUtils.isEmpty(TimeUtils.TimeUtils(bean.getData().getExpectpaydate())));
                    tv_serialno.setText(StringUtils.isEmpty(bean.getData().getSerialno()));
                    tv_rentername.setText(StringUtils.isEmpty(bean.getData().getRentername()));
                    tv_mobile.setText(StringUtils.isEmpty(bean.getData().getMobile()));
                    tv_block.setText(StringUtils.isEmpty(bean.getData().getBlock()));
                    tv_address.setText(StringUtils.isEmpty(bean.getData().getAddress()));
                    tv_salesname.setText(StringUtils.isEmpty(bean.getData().getSalesname()));

                    // A non-empty rental is shown as received, and an empty or null one goes
                    // through StringUtils.isEmpty like the other fields.
                    if (!TextUtils.isEmpty(bean.getData().getRental())) {
                        tv_rental.setText(bean.getData().getRental() + "");

                    } else {
                        tv_rental.setText(StringUtils.isEmpty(bean.getData().getRental()));

                    }


                } else {
                    // Any result code other than 9999 or 1 shows the server message and leaves the
                    // views as laid out.
                    Toast.makeText(PayDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // A request failure shows a fixed text, not the error details, and fills no views.
                Toast.makeText(PayDetailActivity.this, "错误", Toast.LENGTH_SHORT).show();

            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the dialog is closed on every outcome.
                ProgressUtils.dismissProgress();
            }
        });

    }

}
