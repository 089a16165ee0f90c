/*
 * Shows the details of one order, fetched from the server by the oid passed in the intent.
 * initView inflates the layout and colours the title bar. initData sets fixed captions and sends a
 * GET request carrying the stored token, the intent's oid and capitalstatus, and the device
 * fields. The callback parses the JSON into bean, fills the views and routes the result code.
 * detail opens TenantDetailActivity for the same order, but only after a successful load.
 */
package com.cynovo.house.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.kn.event.UseEvent;
import com.google.gson.Gson;
import com.cynovo.house.bean.GetOrderInfoBean;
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

/*
* 已放款的详情
*
* */
public class AlreadyLeandDetailActivity extends BaseActivity{
	@BindView(R.id.tv_title)
    public TextView tv_title;
	
	@BindView(R.id.tv_count)
    public TextView tv_count;

	/**
	 * Unlike most fields here this one is package-private; its caption is replaced in initData.
	 * Because the binder is in the same package, it can still assign it.
	 */
	@BindView(R.id.tv_count_title)
	TextView tv_count_title;
	@BindView(R.id.tv_divide_count)
    public TextView tv_divide_count;

	@BindView(R.id.tv_divide_number)
    public TextView tv_divide_number;

	@BindView(R.id.tv_salesname)
    public TextView tv_salesname;

	@BindView(R.id.tv_time)
    public TextView tv_time;

	@BindView(R.id.tv_date)
    public TextView tv_date;

	@BindView(R.id.tv_content_title)
	TextView tv_content_title;
	@BindView(R.id.tv_date_title)
	TextView tv_date_title;

	@BindView(R.id.tv_name)
    public TextView tv_name;

	@BindView(R.id.tv_phone)
    public TextView tv_phone;

	/**
	 * Assigned in onSuccess and null until a response has been parsed; detail relies on that null
	 * to ignore early taps.
	 */
	GetOrderInfoBean bean;

	@Override
	public View initView() {
		// 设置状态栏背景色
		View v = View.inflate(this, R.layout.activity_already_lend_detail,null);

		TitleBarUtils.setColor(this, R.color.color_title_bar);

		return v;
	}

	/**
	 * The three captions are set unconditionally, so they replace the layout's text whatever
	 * capitalstatus the caller passed.
	 */
	@Override
	public void initData() {
		// The same strTitle extra is compared again in onSuccess to choose what the date line
		// shows.
		tv_title.setText(getIntent().getStringExtra("strTitle"));
		tv_content_title.setText("收款信息");
		tv_count_title.setText("收款总额");
		tv_date_title.setText("收款时间");

		// The progress indicator shown here is dismissed in onFinished, which xUtils calls once
		// the request ends with either success or error.
		ProgressUtils.ShowProgressNormal(AlreadyLeandDetailActivity.this, true, true);

		RequestParams params = new RequestParams(UrlUtils.getOrderInfo());

		// The token comes from preferences and defaults to an empty string when none is stored.
		params.addBodyParameter("token", PrefUtils.getString("token", "",AlreadyLeandDetailActivity.this));
		params.addBodyParameter("oid", getIntent().getStringExtra("oid"));
		params.addBodyParameter("capitalstatus", getIntent().getStringExtra("capitalstatus"));

		params.addBodyParameter("devicetype", AZBApplication.phonemodel);
		params.addBodyParameter("deviceid", AZBApplication.deviceid);
		params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
		params.addBodyParameter("version", AZBApplication.version);
		// onError shows a toast and onCancelled does nothing. A failed request leaves every field at
		// its layout text and bean stays unset.
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Toast.makeText(AlreadyLeandDetailActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String arg0) {
				Gson gson = new Gson();
				// bean is replaced with every parsed response, including failed ones; detail
				// therefore checks the result code as well as null.
				bean = gson.fromJson(arg0, GetOrderInfoBean.class);

				// Result 1 fills the views. Result 9999 is not shown here but posted as
				// UseEvent(TYPE_ACCOUNT_DISABLED) on the default EventBus with the server message.
				// Any other result shows that message as a toast.
				if (bean.getResult() == 1) {
					tv_count.setText(bean.getData().getTotalloan());//借款总额

					// An empty total is passed through StringUtils.isEmpty, the helper used for
					// the other fields, while a non-empty total is shown unchanged.
					if (TextUtils.isEmpty(bean.getData().getTotalrental())){
						tv_divide_count.setText(StringUtils.isEmpty(bean.getData().getTotalrental()));
					}else{
						tv_divide_count.setText(bean.getData().getTotalrental());//租金总额
					}
					tv_divide_number.setText(StringUtils.isEmpty(bean.getData().getTotalperiods()));//分期数
					tv_salesname.setText(StringUtils.isEmpty(bean.getData().getSalesname()));//名字
					tv_time.setText(StringUtils.isEmpty(TimeUtils.TimeUtils(bean.getData().getAddtime())));//登记时间
					tv_name.setText(StringUtils.isEmpty(bean.getData().getRentername()));//承租名
					tv_phone.setText(StringUtils.isEmpty(bean.getData().getMobile()));//承租电话
					// The caller's title selects the date text: exactly 待收款详情 shows a dash
					// placeholder, and any other title shows the formatted loantime.
					if (getIntent().getStringExtra("strTitle").equals("待收款详情")){
						tv_date.setText("————");//放款时间
					}else{
						tv_date.setText(TimeUtils.TimeUtils(bean.getData().getLoantime()));//放款时间
					}
				}else if (9999 == bean.getResult()) {
					String msg = bean.getMsg();
					UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
					event.setMsg(msg);
					EventBus.getDefault().post(event);
				}else{
					Toast.makeText(AlreadyLeandDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinished() {
				ProgressUtils.dismissProgress();
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}
		});
	}
	
	public void back(View v) {
		finish();
	}

	/**
	 * Does nothing until a response with result 1 and a data object has been parsed. After that it
	 * opens TenantDetailActivity with that order's oid.
	 */
	public void detail(View v) {
		if (bean == null || bean.getResult() != 1 || bean.getData() == null) {
			return;
		}
		startActivity(new Intent(this, TenantDetailActivity.class).putExtra("oid", bean.getData().getOid()));
	}
}
