/*
 * Shows a company's renters as a paged list filtered by an order status, lets the user switch
 * status from a drop-down under the title, and opens search or a renter's detail screen. loadData
 * fetches one page of 20 with an xUtils request. A worker thread then waits 700 ms and hands the
 * page to handler, which replaces or extends list on the main thread. getItemCount fetches
 * per-status counts into countList, indexed like orderstatusList, and the title is rebuilt from
 * the entry at Currentpostion. The "tenantfragment" preference is 1 from onCreate until a count
 * request finishes, and onResume reloads only while it is 1.
 */
package com.cynovo.house.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.kn.event.UseEvent;
import com.lorvafen.azb.utils.SPUtil;
import com.google.gson.Gson;
import com.cynovo.house.adpter.GroupAdapter;
import com.cynovo.house.adpter.MoneyDeatilAdpter;
import com.cynovo.house.bean.GetCompanyRenterCountBean;
import com.cynovo.house.bean.GetCompanyRenterListBean;
import com.cynovo.house.bean.GetCompanyRenterListBean.Data;
import com.cynovo.house.utils.AutoListView;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.ProgressUtils;
import com.cynovo.house.utils.TitleBarUtils;
import com.cynovo.house.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the list's pull-to-refresh and load-more listener, and handles both row taps and the
 * back icon.
 */
public class TenantListActivity extends com.lorvafen.azb.base.BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener,
	AdapterView.OnItemClickListener, View.OnClickListener{
	
	@BindView(R.id.listview) public AutoListView listView;
	@BindView(R.id.tv_title) public TextView title;
	@BindView(R.id.ibt_search)
	public ImageButton ibt_search;
	@BindView(R.id.left_loan)
	TextView left_loan;
	@BindView(R.id.left_orders)
	TextView left_orders;
	@BindView(R.id.iv_back)
	ImageView back_iv;
	@BindView(R.id.view)
	public View view2;
	/**
	 * Opens the list with no extras, so orderstatus is null: the filter is sent empty and initData
	 * leaves the title as laid out.
	 */
	public static void jumpIn(Context mContext) {
		Intent intent = new Intent(mContext, TenantListActivity.class);
		mContext.startActivity(intent);
	}


	/**
	 * status must equal the fieldNo of an order-status entry to preselect it; justMe limits both
	 * requests to the logged-in user's uid through manager_id.
	 */
	public static void jumpIn(Context mContext, String status, boolean justMe) {
		Intent intent = new Intent(mContext, TenantListActivity.class);
		intent.putExtra("status",status);
		intent.putExtra("justMe",justMe);
		mContext.startActivity(intent);
	}


	private Boolean flag = true;
	private Boolean flagerror = true;// 判断是否联网失败
	private List<Data> list = new ArrayList<Data>();
	private MoneyDeatilAdpter adapter;
	/**
	 * Offset sent as "offset" for the next page; it grows by 20 on each successful response and
	 * goes back to 0 on refresh.
	 */
	private int page = 0;
	private PopupWindow popupWindow;
	private View view3;
	ListView lv_group;
	ArrayList<String> countList;
	ArrayList<Config> orderstatusList;
	List<String> stateList;
	/**
	 * fieldNo of the selected status; null or empty sends no filter.
	 */
	private String orderstatus;
	private String status;
	private boolean justMe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarUtils.setColor(this, R.color.color_title_bar);
		setContentView(R.layout.fragment_tenant);
		// Marks that the coming onResume must reload; the completion of getItemCount later sets it
		// to -10.
		PrefUtils.putInt("tenantfragment", 1, context);
		orderstatus= getIntent().getStringExtra("status");
		justMe = getIntent().getBooleanExtra("justMe",false);
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This holds only until a count request finishes, so returning to this screen later does
		// not reload unless the flag is set to 1 again.
		if (PrefUtils.getInt("tenantfragment", -10, context) == 1) {
			getItemCount();
			listView.setSelection(0);
			onRefresh();
		}

	}

	public void initData() {
		orderstatusList = LoginGlobal.getInstance().getOrderStatus();
		// The emptiness check sits in the loop condition, so with no status the loop never runs
		// and Currentpostion stays 0. Example: a status matching entry 2 sets Currentpostion to 2
		// and the title to that entry's name, with "全部" shown as "租客 ".
		for (int i = 0; !TextUtils.isEmpty(orderstatus) && i < orderstatusList.size(); i++) {
			if (orderstatus.equals(orderstatusList.get(i).fieldNo)) {
				Currentpostion = i;
				if ("全部".equals(orderstatusList.get(i).fieldName)) {
					title.setText("租客 ");
				} else {
					title.setText(orderstatusList.get(i).fieldName);

				}
			}
		}


		adapter = new MoneyDeatilAdpter(context, list);
		listView.setOnItemClickListener(this);
		// 设置Adapter
		listView.setAdapter(adapter);
		// 设置下拉刷新的监听.
		listView.setOnRefreshListener(this);
		// 设置加载更多的监听.
		listView.setOnLoadListener(this);
		// The first page is requested only after the adapter is attached, because handler writes
		// into list and notifies adapter.
		loadData(0);
		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopWindow(v);
			}
		});
		ibt_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, TenantSearchActivity.class));
			}
		});
		back_iv.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		// Reset before loadData so the request asks for offset 0.
		page = 0;
		loadData(0);
	}

	@Override
	public void onLoad() {
		// Sends the current offset, which the last successful response already advanced.
		loadData(1);
	}

	/**
	 * Runs on the main thread; message.what is the load mode and message.obj the page just
	 * fetched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			List<Data> mList = (List<Data>) message.obj;
			switch (message.what) {
				case 0:
					listView.onRefreshComplete();
					// A refresh replaces the whole list, while a load-more (case 1) appends to it.
					list.clear();
					list.addAll(mList);
					break;
				case 1:
					listView.onLoadComplete();
					list.addAll(mList);
					break;
			}
			// Tells AutoListView how many rows this page had, in either mode.
			listView.setResultSize(mList.size());
			adapter.notifyDataSetChanged();
			ProgressUtils.dismissProgress();
		}
	};

	/**
	 * 加载网络数据
	 *
	 * @param what
	 *            加载方式：0刷新，1加载更多
	 */
	private void loadData(final int what) {
		// Re-arms the single retry allowed for this request.
		flagerror = true;
		ProgressUtils.ShowProgressNormal(context,false,false);
		RequestParams params = new RequestParams(UrlUtils.getCompanyRenterList());
		params.addBodyParameter("cid", PrefUtils.getString("cid", "",context));
		params.addBodyParameter("token", PrefUtils.getString("token", "",context));
		params.addBodyParameter("offset", page + "");
		params.addBodyParameter("orderstatus", TextUtils.isEmpty(orderstatus) ? "" : orderstatus);
		// manager_id is empty unless justMe is set, in which case it is the logged-in user's uid.
		params.addBodyParameter("manager_id",justMe? AppUserConfig.getInstance().getUserInfo().getUid():"");

		// dep_id is sent only when a department_id is stored.
		if (!TextUtils.isEmpty((SPUtil.getPreference(context, "department_id","")))){
			params.addBodyParameter("dep_id",SPUtil.getPreference(context, "department_id",""));
		}
		params.addBodyParameter("devicetype", AZBApplication.phonemodel);
		params.addBodyParameter("deviceid", AZBApplication.deviceid);
		params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
		params.addBodyParameter("version", AZBApplication.version);
		x.http().get(params, new Callback.CacheCallback<String>() {
			@Override
			public void onSuccess(String result) {
				GetCompanyRenterListBean json = new Gson().fromJson(result,
					GetCompanyRenterListBean.class);
				// A result of 9999 fills nothing. Its message is posted as
				// UseEvent(TYPE_ACCOUNT_DISABLED) and the offset does not advance.
				if (9999 == json.getResult()) {
					String msg = json.getMsg();
					UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
					event.setMsg(msg);
					EventBus.getDefault().post(event);
				} else {
					// Quota line; the count of orders waiting for quota is shown only when the
					// remaining quota is zero or less.
					left_loan.setText("剩余额度："+json.data.left_loan+"元");
					if (json.data.left_loan<=0){
						left_orders.setText("排队等额度订单数："+json.data.left_orders+"笔");
					}else {
						left_orders.setText("");
					}
					final List<Data> mList = json.getData();
					// Delivery goes through a thread that sleeps 700 ms and then posts to handler,
					// so list and adapter are only touched on the main thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(700);
							} catch (Exception e) {
								e.printStackTrace();
							}
							Message message = handler
								.obtainMessage();
							message.what = what;
							message.obj = mList;
							handler.sendMessage(message);

						}
					}).start();
					// The offset moves by 20 for each successful response: 0, then 20, then 40. A
					// refresh starts again from 0.
					page = (what == 0 ? 0 : page) + 20;
				}

			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				ProgressUtils.dismissProgress();
				// The retry's loadData sets flagerror back to true and this line then clears it,
				// so a failure of the retried request ends the refresh or load.
				if (flagerror) {
					// On the first failure the same mode is retried once and a toast is shown.
					loadData(what);
					Toast.makeText(context, "网络错误，请稍后重试",
						Toast.LENGTH_SHORT).show();
					flagerror = false;
				} else if (what == 0) {
					listView.onRefreshComplete();
				} else {
					listView.onLoadComplete();
				}
			}

			@Override
			public void onCancelled(CancelledException e) {
				ProgressUtils.dismissProgress();
			}

			@Override
			public void onFinished() {
				// Counts are refetched after every list request, whether it succeeded or failed.
				getItemCount();
			}

			@Override
			public boolean onCache(String s) {
				// Returning false means the cached text is not taken as the result, so the request
				// still goes to the network.
				ProgressUtils.dismissProgress();
				return false;
			}
		});

	}
	/**
	 * Index into orderstatusList and countList of the selected status; initData and a drop-down
	 * pick set it.
	 */
	int Currentpostion=0;
	public void showPopWindow(View view) {
		// The popup and its status list are built once, from orderstatusList as it was on the
		// first open.
		if (popupWindow == null) {
			view3 = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.group_list, null);
			lv_group = (ListView) view3.findViewById(R.id.lvGroup);
			stateList = new ArrayList<String>();
			for (int i = 0; i < orderstatusList.size(); i++) {
				stateList.add("  " + orderstatusList.get(i).fieldName + "  ");
			}
			GroupAdapter adapter = new GroupAdapter(context, stateList);
			lv_group.setAdapter(adapter);
			popupWindow = new PopupWindow(view3,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		}
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setOutsideTouchable(true);
		// Dims the activity window to 0.8 alpha while the popup is shown; the dismiss listener
		// restores it to 1.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.8f;
		getWindow().setAttributes(params);
		// 弹窗消失时恢复窗口透明度
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		popupWindow.showAsDropDown(title);

		// The listener is set again on each open; it uses position for both orderstatusList and
		// countList.
		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Before counts arrive the title shows only the status name. Afterwards it appends
				// the count, e.g. "租客( 12 )" for the "全部" entry.
				if (countList == null) {
					title.setText("全部".equals(orderstatusList.get(position).fieldName)
						? "租客 " : orderstatusList.get(position).fieldName);
				} else if ("全部".equals(orderstatusList.get(position).fieldName)) {
					title.setText("租客" + "( "
						+ countList.get(position)
						+ " )");
				} else {
					title.setText(orderstatusList.get(position).fieldName
						+ "( " + countList.get(position) + " )");

				}
				// orderstatus must change before onRefresh so the new request carries the new
				// filter.
				orderstatus = orderstatusList.get(position).fieldNo;
				onRefresh();
				popupWindow.dismiss();
				Currentpostion=position;
				// Currentpostion is updated first so that the count reply titles the newly chosen
				// status.
				getItemCount();
			}

		});

	}
	/**
	 * Requests the per-status counts without orderstatus; the title update and the reset of the
	 * reload flag happen in onFinished.
	 */
	public void getItemCount() {
		RequestParams params = new RequestParams(UrlUtils.getCompanyRenterCount());
		params.addBodyParameter("token", PrefUtils.getString("token", "",context));
		params.addBodyParameter("cid", PrefUtils.getString("cid", "",context));
		params.addBodyParameter("manager_id",justMe? AppUserConfig.getInstance().getUserInfo().getUid():"");

		if (!TextUtils.isEmpty((SPUtil.getPreference(context, "department_id","")))){
			params.addBodyParameter("dep_id",SPUtil.getPreference(context, "department_id",""));
		}
		params.addBodyParameter("devicetype", AZBApplication.phonemodel);
		params.addBodyParameter("deviceid", AZBApplication.deviceid);
		params.addBodyParameter("phonemodel", AZBApplication.phonemodel);
		params.addBodyParameter("version", AZBApplication.version);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				GetCompanyRenterCountBean json = new Gson().fromJson(result,
						GetCompanyRenterCountBean.class);
				if (9999 == json.getResult()) {
					String msg = json.getMsg();
					UseEvent event = new UseEvent(UseEvent.TYPE_ACCOUNT_DISABLED);
					event.setMsg(msg);
					EventBus.getDefault().post(event);
				} else {
					 // Kept as the index-aligned count list read by the popup and the title.
					 countList = (ArrayList<String>) json.getData();



				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {

			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {
				// 计数未加载成功时保留当前标题
				if (countList != null && Currentpostion < countList.size()) {
					if ("全部".equals(orderstatusList.get(Currentpostion).fieldName)) {
						title.setText("租客" + "( "
								+ countList.get(Currentpostion)
								+ " )");
					} else {
						title.setText(orderstatusList.get(Currentpostion).fieldName
								+ "( " + countList.get(Currentpostion) + " )");

					}
				}
				// Clears the reload flag read by onResume, after success or failure alike.
				PrefUtils.putInt("tenantfragment", -10, context);
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is not a data row, so row n maps to list index n - 1 and the detail screen
		// gets that renter's oid.
		if (position>0&&position<=list.size()){
			startActivity(new Intent(context,TenantDetailActivity.class).putExtra("oid",list.get(position-1).getOid()));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is registered with this listener.
		if (v.getId() == R.id.iv_back) {
			back();
		}

	}
}
