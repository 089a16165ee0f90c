/*
 * Shows the details of one settled order, loaded from the server by the intent's oid and
 * capitalstatus. initView reads capitalstatus, and initData uses it to pick captions, so initData
 * depends on initView having run first. The response fills the amount and date fields. It also
 * shows or hides the penalty and interest rows depending on whether those amounts are non-zero.
 * detail opens TenantDetailActivity for the loaded order.
 */
package com.cynovo.house.activity;

import android.content.Intent;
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
* 已结清的详情界面
*
* */
public class AlreadySettleDeatilActivity extends BaseActivity{
	/**
	 * The field is named title but is bound to the tv_title id; it receives the caller's strTitle
	 * extra.
	 */
	@BindView(R.id.tv_title)
	TextView title;
	
	@BindView(R.id.tv_count)
    public TextView tv_count;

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

	@BindView(R.id.tv_name)
    public TextView tv_name;

	@BindView(R.id.tv_phone)
    public TextView tv_phone;

	@BindView(R.id.tv_totalloan)
    public TextView tv_totalloan;

	@BindView(R.id.tv_paidtotal)
    public TextView tv_paidtotal;

	@BindView(R.id.tv_endtime)
    public TextView tv_endtime;
	
	@BindView(R.id.tv_refundtime)
    public TextView tv_refundtime;

	@BindView(R.id.return_money)
	public TextView return_money;

	@BindView(R.id.weiyue)
	public TextView weiyue;

	/**
	 * Row wrapping weiyue; onSuccess hides the whole row, not just the value, when the penalty is
	 * empty or "0".
	 */
	@BindView(R.id.weiyue_ll)
	public LinearLayout weiyue_ll;

	@BindView(R.id.lixi)
	public TextView lixi;

	/**
	 * Declared as a plain View because only its visibility is changed.
	 */
	@BindView(R.id.lixi_ll)
	public View lixi_ll;

	@BindView(R.id.tv_content_title)
	TextView tv_content_title;
	@BindView(R.id.tv_date_title)
	TextView tv_date_title;

	/**
	 * Filled from the intent in initView and read in initData; it stays null if the extra is
	 * absent.
	 */
	private String capitalstatus;
	GetOrderInfoBean bean;

	@Override
	public View initView() {
		// 设置状态栏背景色
		View v = View.inflate(this, R.layout.activity_already_settle, null);

		TitleBarUtils.setColor(this, R.color.color_title_bar);

		capitalstatus = getIntent().getStringExtra("capitalstatus");

		return v;
	}

	@Override
	public void initData() {
		// Only statuses "3" and "4" switch the captions to 收款 wording; any other value, or null,
		// keeps the layout's text. Calling equals on the constant avoids a NullPointerException
		// when the extra is missing.
		if ("3".equals(capitalstatus) || "4".equals(capitalstatus)){
			tv_content_title.setText("收款信息");
			tv_date_title.setText("收款时间");
		}
		title.setText(getIntent().getStringExtra("strTitle"));

		ProgressUtils.ShowProgressNormal(AlreadySettleDeatilActivity.this, true, true);

		RequestParams params = new RequestParams(UrlUtils.getOrderInfo());

		params.addBodyParameter("token", PrefUtils.getString("token", "",AlreadySettleDeatilActivity.this));
		params.addBodyParameter("oid", getIntent().getStringExtra("oid"));
		params.addBodyParameter("capitalstatus", getIntent().getStringExtra("capitalstatus"));

		params.addBodyParameter("devicetype",AZBApplication.phonemodel);
		params.addBodyParameter("deviceid", AZBApplication.deviceid);
		params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
		params.addBodyParameter("version", AZBApplication.version);
		// A failed request shows a toast. A cancelled request changes nothing on screen, because
		// onCancelled is empty.
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Toast.makeText(AlreadySettleDeatilActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String arg0) {
				Gson gson = new Gson();
				// bean is replaced with every parsed response, whatever its result code, which
				// matters for detail below.
				bean = gson.fromJson(arg0, GetOrderInfoBean.class);

				// Result 1 fills the views. Result 9999 is posted as UseEvent(TYPE_ACCOUNT_DISABLED)
				// on EventBus. Any other result shows the server message as a toast.
				if (bean.getResult() == 1) {
					// tv_count shows totalrefund; the loan total goes to tv_totalloan further
					// down.
					tv_count.setText(StringUtils.isEmpty(bean.getData().getTotalrefund()));
					if (TextUtils.isEmpty(bean.getData().getTotalrental())){
						tv_divide_count.setText(StringUtils.isEmpty(bean.getData().getTotalrental())); //总租金
					}else{
						tv_divide_count.setText(bean.getData().getTotalrental()); //总租金
					}
					tv_divide_number.setText(StringUtils.isEmpty(bean.getData().getTotalperiods()));
					tv_salesname.setText(StringUtils.isEmpty(bean.getData().getSalesname()));
					tv_time.setText(StringUtils.isEmpty(TimeUtils.TimeUtils(bean.getData().getAddtime()))); //登记时间
					tv_date.setText(StringUtils.isEmpty(TimeUtils.TimeUtils(bean.getData().getLoantime())));
					tv_name.setText(StringUtils.isEmpty(bean.getData().getRentername()));
					tv_phone.setText(StringUtils.isEmpty(bean.getData().getMobile()));
					// Same pattern as the rental total: an empty value goes through
					// StringUtils.isEmpty, and anything else is shown as is.
					if (TextUtils.isEmpty(bean.getData().getTotalloan())){
						tv_totalloan.setText(StringUtils.isEmpty(bean.getData().getTotalloan()));
					}else{
						tv_totalloan.setText(bean.getData().getTotalloan());
					}
					if (TextUtils.isEmpty(bean.getData().getPaidtotal())){
						tv_paidtotal.setText(StringUtils.isEmpty(bean.getData().getPaidtotal()));
					}else{
						tv_paidtotal.setText(bean.getData().getPaidtotal());
					}
					tv_endtime.setText(StringUtils.isEmpty(TimeUtils.TimeUtils(bean.getData().getEndtime()))); //结清时间

					//退款时间只在已结清详情中显示
					if (getIntent().getStringExtra("strTitle").equals("已结清详情")){
						tv_refundtime.setText(TimeUtils.TimeUtils(bean.getData().getRefundtime()));//退款时间
					}else{
						tv_refundtime.setText("————");
					}

					// refund_capital is read directly as a field; a null or empty value is shown
					// as "0".
					return_money.setText(!TextUtils.isEmpty(bean.getData().refund_capital)?bean.getData().refund_capital:"0");

					// The penalty row is hidden only for an empty string or exactly "0". A value
					// such as "0.00" does not equal "0", so the row would show with 0.00.
					if (TextUtils.isEmpty(bean.getData().refund_penalty) || "0".equals(bean.getData().refund_penalty)){
						weiyue_ll.setVisibility(View.GONE);
					}else{
						weiyue.setText(bean.getData().refund_penalty);
						weiyue_ll.setVisibility(View.VISIBLE);
					}

					// Interest follows the same rule as the penalty: its row appears only for a
					// non-empty value other than the literal "0".
					if (TextUtils.isEmpty(bean.getData().refund_interest) || "0".equals(bean.getData().refund_interest)){
						lixi_ll.setVisibility(View.GONE);
					}else{
						lixi.setText(bean.getData().refund_interest);
						lixi_ll.setVisibility(View.VISIBLE);
					}

				}else if (9999 == bean.getResult()) {
					String msg = bean.getMsg();
					UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
					event.setMsg(msg);
					EventBus.getDefault().post(event);
				}else{
					Toast.makeText(AlreadySettleDeatilActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			// Dismisses the progress indicator shown in initData after either success or error.
			@Override
			public void onFinished() {ProgressUtils.dismissProgress();}

			@Override
			public void onCancelled(CancelledException arg0) {}
		});
	}
	
	public void back(View v) {
		finish();
	}

	/**
	 * Opens TenantDetailActivity whenever a response with a data object was parsed, whatever its
	 * result code. Before any response it does nothing.
	 */
	public void detail(View v) {
		if (bean == null || bean.getData() == null) {
			return;
		}
		startActivity(new Intent(this, TenantDetailActivity.class).putExtra("oid", bean.getData().getOid()));
	}
}
