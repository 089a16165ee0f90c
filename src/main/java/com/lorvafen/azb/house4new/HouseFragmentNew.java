/*
 * Shows two paged lists of rental units, one for centralized (JZS) apartments and one for
 * scattered (FSS) houses. They sit in sibling layouts, only one is visible at a time, and the
 * chosen tab is saved in preferences. Each tab keeps its own filter strings, page index, loading
 * and end-of-data flags, and a row list shared with its adapter. Filter popups, pull-to-refresh,
 * search results, activity results and EventBus events all end in refreshJZSData or
 * refreshFSSData, which fetch page zero; scrolling to the bottom fetches the next page. Fetch
 * callbacks pack consecutive units of one building into rows of up to three cells.
 */
package com.lorvafen.azb.house4new;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.AZBApplication;
import com.lorvafen.azb.base.AppUserConfig;
import com.lorvafen.azb.base.BaseFragment;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.house.view.HouseFieldWithIdSelectPop;
import com.lorvafen.azb.house4new.adapter.HouseStatusAdapter;
import com.lorvafen.azb.house4new.bean.HouseStatus;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;
import com.lorvafen.azb.house4new.bean.JZSHouseStatusWrapper;
import com.lorvafen.azb.house4new.event.FssHouseDetail;
import com.lorvafen.azb.house4new.event.HouseNoticeEvent;
import com.lorvafen.azb.house4new.event.HouseSearchEvent;
import com.lorvafen.azb.house4new.view.HouseMoreFilterPop;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.lease.events.LeaseInfoModifyEvent;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseList;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.utils.SPUtil;
import com.lorvafen.azb.view.Solve7PopupWindow;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseFragmentNew extends BaseFragment implements View.OnClickListener {
	/**
	 * Tab identifiers, also stored under the houseIndex preference and passed to the search
	 * screen; JZS equals 100, the string handleSearch compares houseType against.
	 */
	public static final int JZS = 100;
	public static final int FSS = 101;
	/**
	 * Request code for the apartment management screen; onActivityResult reacts only to results
	 * carrying it.
	 */
	public static final int TO_MANAGE_APARTMENT = 1002;

	/**
	 * Empty-state views inflated from each tab's ViewStub on the first empty result, then only
	 * toggled between visible and gone.
	 */
	private View jzsNoDataView, fssNoDataView;
	private SwipeRefreshLayout jzs_swipe_refresh_layout, fss_swipe_refresh_layout;
	private HouseStatusAdapter jzsAdapter, fssAdapter;

	@BindView(R.id.jzs_layout)
	View jzs_layout;

	@BindView(R.id.fss_layout)
	View fss_layout;

	//集中式房源和分散式房源切换的弹窗
	private Solve7PopupWindow titlePop;

	@BindView(R.id.search_ll)
	LinearLayout search_ll;

	@BindView(R.id.title_root)
	RelativeLayout title_root;

	@BindView(R.id.center_tv)
	TextView center_tv;

	@BindView(R.id.right_iv)
	ImageView right_iv;

	@BindView(R.id.search_et)
	EditText search_et;

	@BindView(R.id.house_tips)
	ImageView house_tips;

	@BindView(R.id.complish)
	TextView complish;

	/**
	 * Filter popups for the JZS tab; the apartment popup must exist before getMyXiaoqu("2")
	 * answers, because that response pushes the apartment list into it.
	 */
	private HouseFieldWithIdSelectPop jzsFilterPopApart, jzsFilterPopRent, jzsFilterPopPublish;
	private HouseMoreFilterPop jzsMoreFilterPop;

	private HouseFieldWithIdSelectPop fssFilterPopApart, fssFilterPopRent, fssFilterPopPublish;
	private HouseMoreFilterPop fssMoreFilterPop;

	//集中式
	private TextView filter_one_tv, filter_two_tv, filter_three_tv;
	//分散式
	private TextView fss_filter_one_tv, fss_filter_two_tv, fss_filter_three_tv;

	private RecyclerView jzs_recyclerview, fss_recyclerview;

	/**
	 * Filter values sent with the next request; an empty or null value leaves its parameter out of
	 * the query. The community filters hold the selected name, not its id.
	 */
	private String jzsXiaoquStatus;//集中式
	private String fssXiaoquStatus;//分散式
	private String jzsPublishStatus;//集中式
	private String fssPublishStatus;//分散式
	private String jzsRentStatus;//集中式
	private String fssRentStatus;//分散式
	private String jzsLayoutStauts;//集中式
	private String fssLayoutStauts;//分散式
	private String fssRid;//分散式房源 房源ID
	private String jzsRid;//集中式房源 房源ID
	private String fssUserName;//分散式房源 用户名
	private String jzsUserName;//集中式房源 用户名
	private String r_image_status;//分散式房源 是否带图
	private String lease_model;//分散式房源 整租&合租
	
	/**
	 * Totals reported by the server for each tab, shown in the shared title text after the tab
	 * name.
	 */
	private int jzsTotalCount = 0;
	private int fssTotalCount = 0;
	/**
	 * Visible tab. It starts as JZS, so changeHouseType(JZS) during startup changes no views and
	 * only saves the preference.
	 */
	private int PAGE_TYPE = JZS;

	/**
	 * Page index for the JZS list, sent unchanged as the offset parameter; jzsCount is the page
	 * size used to detect the last page.
	 */
	private int jzsOffset = 0;
	private int jzsCount = 20;

	/**
	 * Page index for the FSS list; getFSSData multiplies it by fssCount, so index 2 with count 20
	 * requests items starting at 40.
	 */
	private int fssOffset = 0;
	private int fssCount = 20;

	/**
	 * Unit id held between opening the confirmation dialog and the user's answer; cancel sets it
	 * to empty, confirm sends it to changeRentalStatus.
	 */
	private String releaseZXHouseId;

	/**
	 * Row lists owned here and handed by reference to the adapters, so the fetch callbacks mutate
	 * them in place and then call notifyDataSetChanged.
	 */
	private ArrayList<JZSHouseStatusWrapper> jzsWrappers = new ArrayList<>();
	private ArrayList<JZSHouseStatusWrapper> fssWrappers = new ArrayList<>();

	/**
	 * Set when a page request starts and cleared on error or completion; the scroll listeners skip
	 * loading while it is true so the same page is not requested twice.
	 */
	private boolean jzsLoading = false;
	private boolean fssLoading = false;

	//是否加载完最后一页的数据标志
	private boolean jzsLoadAllData = false;
	private boolean fssLoadAllData = false;

	/**
	 * Option lists given to the filter popups at construction; the apartment and community lists
	 * start empty and get their options later through setDatas in getMyXiaoqu.
	 */
	private ArrayList<Config> apartsConfigs = new ArrayList<>();
	private ArrayList<Config> publishConfigs = new ArrayList<>();
	private ArrayList<Config> rentConfigs = new ArrayList<>();

	private ArrayList<Config> fssApartsConfigs = new ArrayList<>();
	private ArrayList<Config> fssPublishConfigs = new ArrayList<>();
	private ArrayList<Config> fssRentConfigs = new ArrayList<>();

	private PopupWindow popupWindow;

	@BindView(R.id.back_iv)
	ImageView back_iv;
	/**
	 * 当前所选部门
	 */
	private String currentDepId = "";

	@Override
	protected int initLayout() {
		return R.layout.house_fragment_new_layout;
	}

	/**
	 * Order matters here: both tab views and their popups are built before getMyXiaoqu and the
	 * first fetch, whose callbacks write into those popups, adapters and refresh layouts. The
	 * search box is made unfocusable so a tap arrives as a click that opens the search screen
	 * instead of a keyboard. Community lists are fetched for both tabs, but only the JZS list is
	 * loaded here; the FSS list loads when changeHouseType switches to it while it is still empty.
	 */
	@Override
	protected void initData() {
		EventBus.getDefault().register(this);
		center_tv.setText("集中式房源(" + jzsTotalCount + ")");
		center_tv.setOnClickListener(this);
		right_iv.setOnClickListener(this);
		house_tips.setOnClickListener(this);
		complish.setOnClickListener(this);
		search_et.setOnClickListener(this);
		search_et.setCursorVisible(false);//设置输入框中的光标不可见
		search_et.setFocusable(false);//无焦点
		search_et.setFocusableInTouchMode(false);//触摸时也得不到焦点

		initJZSView();
		initFSSView();
		initPop();
		initAlertDialog();
		// Prepares the end-renovation confirmation dialog with this fragment as listener; its two
		// buttons arrive in onClick as dialog_left and dialog_right.
		setDialogTextAndListener("提示", "确认解除装修吗？", "取消", "确定", this);
		getMyXiaoqu("1");//获取分散式小区
		getMyXiaoqu("2");//获取集中式小区
		refreshJZSData();//刷新列表中的数据
		// Restores the last shown tab, falling back to FSS when nothing was saved.
		changeHouseType(SPUtil.getPreference(AZBApplication.context, "houseIndex", FSS));
	}

	/**
	 * Builds the JZS query from cid, department, page index, page size and every non-empty filter,
	 * then fetches one page. The end-of-data flag is cleared first and set again from the size of
	 * the page that comes back.
	 */
	private void getJZSData() {
		jzsLoading = true;
		//加载全部数据标志位,每次请求初始化
		jzsLoadAllData = false;

		Map<String, String> map = new HashMap<>();
		map.put("cid", LoginGlobal.getInstance().getCid());
		if (!TextUtils.isEmpty(currentDepId)) {
			map.put("dep_id", currentDepId);
		}
		map.put("offset", jzsOffset + "");
		map.put("count", jzsCount + "");
		if (!TextUtils.isEmpty(jzsRentStatus))
			map.put("r_rental_status", jzsRentStatus);
		if (!TextUtils.isEmpty(jzsPublishStatus))
			map.put("r_sign_status", jzsPublishStatus);
		if (!TextUtils.isEmpty(jzsLayoutStauts))
			map.put("room", jzsLayoutStauts);
		if (!TextUtils.isEmpty(jzsXiaoquStatus))
			map.put("xiaoqu_name", jzsXiaoquStatus);
		if (!TextUtils.isEmpty(jzsRid))
			map.put("r_id", jzsRid);
		if (!TextUtils.isEmpty(jzsUserName))
			map.put("user_name", jzsUserName);

		HttpImp.apartmentIndex(map, new Observer<Response<HouseStatus>>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				// Added to the shared compositeDisposable so this request can be disposed together
				// with the fragment's other requests.
				compositeDisposable.add(disposable);
			}

			@Override
			public void onNext(Response<HouseStatus> response) {
				Log.d("house_status", response.getMsg());
				// Result 1 is success; any other result leaves the rows untouched, steps the page
				// index back and shows the server message.
				if (response.getResult() == 1) {

					// Page zero replaces the rows; later pages append to them.
					if (jzsOffset == 0)
						jzsWrappers.clear();

					HouseStatus houseStatus = response.getData();
					List<HouseStatus.HouseStatusInner> datas = houseStatus.data_list;
					jzsTotalCount = houseStatus.data_num;

					// Both tabs share center_tv, so the title is only updated while this tab is
					// visible; changeHouseType shows the stored total on switching.
					if (PAGE_TYPE == JZS)
						center_tv.setText("集中式房源(" + jzsTotalCount + ")");

					// A short page marks the end: with count 20, a page of 13 sets the flag and
					// stops scroll loading, while a full page of 20 keeps it open even when
					// nothing follows.
					if (datas != null && datas.size() >= jzsCount)
						jzsLoadAllData = false;
					else
						jzsLoadAllData = true;

					// Groups units into rows of up to three cells. A unit whose a_id and floor_no
					// match the last row fills that row's center, then its right; a fourth unit of
					// the same building, or any other unit, starts a new row with itself on the
					// left. A page A1..A4 in one building and B1 in another gives rows [A1,A2,A3],
					// [A4], [B1]. The last row may come from the previous page, so a new page can
					// fill its open cells.
					for (int i = 0; datas != null && i < datas.size(); i++) {
						HouseStatus.HouseStatusInner data = datas.get(i);
						if (jzsWrappers.size() > 0) {
							JZSHouseStatusWrapper lastWrapper = jzsWrappers.get(jzsWrappers.size() - 1);
							//与上一条在同一个单元楼
							if (lastWrapper.xiaoqu_id.equals(data.a_id) && lastWrapper.building_no.equals(data.floor_no)) {
								if (lastWrapper.center == null) {
									lastWrapper.center = data;
								} else if (lastWrapper.right == null) {
									lastWrapper.right = data;
								} else {
									JZSHouseStatusWrapper wrapper = new JZSHouseStatusWrapper();
									wrapper.left = data;
									wrapper.xiaoqu_id = data.a_id;
									wrapper.xiaoqu_name = data.xiaoqu_name;
									wrapper.building_no = data.floor_no;
									wrapper.house_num = data.house_num;
									wrapper.a_id = data.a_id;
									jzsWrappers.add(wrapper);
								}
							} else if (lastWrapper.xiaoqu_id.equals(data.a_id)) {
								JZSHouseStatusWrapper wrapper = new JZSHouseStatusWrapper();
								wrapper.left = data;
								wrapper.xiaoqu_id = data.a_id;
								wrapper.xiaoqu_name = data.xiaoqu_name;
								wrapper.building_no = data.floor_no;
								wrapper.house_num = data.house_num;
								wrapper.a_id = data.a_id;
								jzsWrappers.add(wrapper);
							} else {
								JZSHouseStatusWrapper wrapper = new JZSHouseStatusWrapper();
								wrapper.left = data;
								wrapper.xiaoqu_id = data.a_id;
								wrapper.xiaoqu_name = data.xiaoqu_name;
								wrapper.a_id = data.a_id;
								wrapper.building_no = data.floor_no;
								wrapper.house_num = data.house_num;
								jzsWrappers.add(wrapper);
							}
						} else {
							JZSHouseStatusWrapper wrapper = new JZSHouseStatusWrapper();
							wrapper.left = data;
							wrapper.xiaoqu_id = data.a_id;
							wrapper.a_id = data.a_id;
							wrapper.xiaoqu_name = data.xiaoqu_name;
							wrapper.building_no = data.floor_no;
							wrapper.house_num = data.house_num;
							jzsWrappers.add(wrapper);
						}
					}
					// An empty result shows the no-data text; otherwise any earlier empty view is
					// hidden again.
					if (jzsWrappers.size() == 0)
						showJZSEmptyView(1, "");
					else
						hiddenJZSNoDataView();
					jzsAdapter.notifyDataSetChanged();
				} else {
					// Stepping the page index back makes the next scroll to the bottom ask for the
					// same page again.
					if (jzsOffset > 0)
						jzsOffset--;
					Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable throwable) {
				// On failure the page index is stepped back and the spinner and loading flag are
				// cleared so the user can retry by scrolling or pulling.
				if (jzsOffset > 0)
					jzsOffset--;
				jzsLoading = false;
				jzs_swipe_refresh_layout.setRefreshing(false);
			}

			@Override
			public void onComplete() {
				jzsLoading = false;
				jzs_swipe_refresh_layout.setRefreshing(false);
			}
		});
	}

	/**
	 * 当权限允许时,请求集中式数据
	 */
	private void refreshJZSData() {
		// Without view permission no request is made and the empty view shows the permission
		// message instead.
		if (AppUserConfig.getInstance().getUserPermission().getView_apart()) {
			// Page zero makes the response replace the rows rather than append to them.
			jzsOffset = 0;
			getJZSData();
		} else {
			showJZSEmptyView(1, getString(R.string.app_permission_tip));
		}
	}

	/**
	 * 请求分散式数据
	 */
	private void refreshFSSData() {
		if (AppUserConfig.getInstance().getUserPermission().getView_house()) {
			fssOffset = 0;
			getFSSData();
		} else {
			showFSSEmptyView(1, getString(R.string.app_permission_tip));
		}
	}

	/**
	 * 初始化集中式房源
	 */
	private void initJZSView() {

		// Lookups are scoped to jzs_layout because the FSS layout uses the same ids for its own
		// copies.
		LinearLayout layoutApart = (LinearLayout) jzs_layout.findViewById(R.id.filter_one_ll);
		LinearLayout layoutPublish = (LinearLayout) jzs_layout.findViewById(R.id.filter_two_ll);
		LinearLayout layoutRent = (LinearLayout) jzs_layout.findViewById(R.id.filter_three_ll);
		LinearLayout layoutMore = (LinearLayout) jzs_layout.findViewById(R.id.filter_four_ll);

		filter_one_tv = (TextView) jzs_layout.findViewById(R.id.filter_one_tv);
		filter_two_tv = (TextView) jzs_layout.findViewById(R.id.filter_two_tv);
		filter_three_tv = (TextView) jzs_layout.findViewById(R.id.filter_three_tv);
		TextView filter_four_tv = (TextView) jzs_layout.findViewById(R.id.filter_four_tv);

		jzs_recyclerview = (RecyclerView) jzs_layout.findViewById(R.id.jzs_recyclerview);
		jzs_swipe_refresh_layout = (SwipeRefreshLayout) jzs_layout.findViewById(R.id.jzs_swipe_refresh_layout);

		// One listener for the four filter tabs; each opens its popup anchored at that tab's
		// label.
		View.OnClickListener clickListener = view -> {
			switch (view.getId()) {
				case R.id.filter_one_ll:
					jzsFilterPopApart.show(filter_one_tv);
					break;
				case R.id.filter_two_ll:
					jzsFilterPopPublish.show(filter_two_tv);
					break;
				case R.id.filter_three_ll:
					jzsFilterPopRent.show(filter_three_tv);
					break;
				case R.id.filter_four_ll:
					jzsMoreFilterPop.show(filter_four_tv);
					break;
			}
		};

		layoutApart.setOnClickListener(clickListener);
		layoutPublish.setOnClickListener(clickListener);
		layoutRent.setOnClickListener(clickListener);
		layoutMore.setOnClickListener(clickListener);

		//构造公寓下拉
		jzsFilterPopApart = new HouseFieldWithIdSelectPop(getActivity(), apartsConfigs);
		jzsFilterPopApart.setTextView(filter_one_tv);
		jzsFilterPopApart.setOnHouseFieldSelectListener(new HouseFieldWithIdSelectPop.OnHouseFieldSelectListener() {
			@Override
			public void fieldSelected(int position, Config config) {
				//点击全部时不传小区状态为空
				if (position == 0) {
					filter_one_tv.setText("全部公寓");
					jzsXiaoquStatus = "";
				} else {
					// The community name, not its id, becomes the value sent as xiaoqu_name.
					filter_one_tv.setText(config.fieldName);
					jzsXiaoquStatus = config.fieldName;
				}
				refreshJZSData();
			}
		});

		//构造发布状态下拉
		publishConfigs.clear();
		publishConfigs.addAll(LoginGlobal.getInstance().getSignStatus(true));
		jzsFilterPopPublish = new HouseFieldWithIdSelectPop(getActivity(), publishConfigs);
		jzsFilterPopPublish.setTextView(filter_two_tv);
		jzsFilterPopPublish.setOnHouseFieldSelectListener(new HouseFieldWithIdSelectPop.OnHouseFieldSelectListener() {
			@Override
			public void fieldSelected(int position, Config config) {
				if (position == 0) {
					filter_two_tv.setText("发布状态");
				} else {
					filter_two_tv.setText(config.fieldName);
				}
				// Position 0 only changes the label back to the default; the value sent is still
				// that item's fieldNo.
				jzsPublishStatus = config.fieldNo;
				refreshJZSData();
			}
		});

		//构造出租状态下拉
		rentConfigs.clear();
		// Copies the rent statuses into new Config objects; a null list leaves this popup without
		// options.
		for (int i = 0; LoginGlobal.getInstance().getRentStatus(true) != null && i < LoginGlobal.getInstance().getRentStatus(true).size(); i++)
			rentConfigs.add(new Config(LoginGlobal.getInstance().getRentStatus(true).get(i).fieldName, LoginGlobal.getInstance().getRentStatus(true).get(i).fieldNo));
		jzsFilterPopRent = new HouseFieldWithIdSelectPop(getActivity(), rentConfigs);
		jzsFilterPopRent.setTextView(filter_three_tv);
		jzsFilterPopRent.setOnHouseFieldSelectListener(new HouseFieldWithIdSelectPop.OnHouseFieldSelectListener() {
			@Override
			public void fieldSelected(int position, Config config) {
				if (position == 0) {
					filter_three_tv.setText("出租状态");
				} else {
					filter_three_tv.setText(config.fieldName);
				}
				jzsRentStatus = config.fieldNo;
				refreshJZSData();
			}
		});

		//构造更多条件下拉
		jzsMoreFilterPop = new HouseMoreFilterPop(getActivity(), 1);
		jzsMoreFilterPop.setTextView(filter_four_tv);
		jzsMoreFilterPop.setOnHouseMoreFilterListener(new HouseMoreFilterPop.OnHouseMoreFilterListener() {
			@Override
			public void fieldSelected(String layoutStatus, String leaseModel, String rImageStatu) {
				if (!TextUtils.isEmpty(layoutStatus)) {
					filter_four_tv.setText(layoutStatus);
				} else {
					filter_four_tv.setText("更多筛选");
				}
				jzsLayoutStauts = layoutStatus;
				refreshJZSData();
			}
		});

		//设置adapter
		jzsAdapter = new HouseStatusAdapter(getActivity(), jzsWrappers, HouseStatusAdapter.JZS);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		jzs_recyclerview.setLayoutManager(manager);
		jzs_recyclerview.setAdapter(jzsAdapter);
		jzsAdapter.setOnHouseStatusClickListener(new HouseStatusAdapter.OnHouseStatusClickListener() {
			@Override
			public void onManageApartment(int position) {
				// The position indexes jzsWrappers, and that row's a_id identifies the apartment
				// handed to the management screen.
				JZSHouseStatusWrapper jzsHouseStatus = jzsWrappers.get(position);
				startActivityForResult(ManageApartmentActy.framentJumpIn(getActivity(), jzsHouseStatus.a_id), TO_MANAGE_APARTMENT);
			}

			@Override
			public void releaseZX(HouseStatus.HouseStatusInner inner) {
				// Remembered for the dialog's confirm button, which sends it to
				// changeRentalStatus.
				releaseZXHouseId = inner.r_id;
				showDialog();
			}
		});
		//设置下拉刷新
		jzs_swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh also reloads the apartment options, type 2 being the JZS tab.
				getMyXiaoqu("2");
				refreshJZSData();
			}
		});
		//设置上拉加载
		jzs_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The list is at the bottom when the visible extent plus the scroll offset reaches
				// the full scroll range.
				if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
					// The next page is requested only when no request is pending and the last page
					// came back full.
					if (!jzsLoading && !jzsLoadAllData) {
						jzsOffset++;
						getJZSData();
					}
				}
			}
		});
	}

	//请求没有数据的时候
	private void showJZSEmptyView(final int type, String message) {
		// The ViewStub is inflated once; after that it is no longer in the tree, so the inflated
		// view is kept and only made visible again. Type 1 picks the no-data text, 2 the
		// load-failure text and any other value the no-network text; a non-empty message overrides
		// all three.
		if (jzsNoDataView == null) {
			ViewStub view_stub = jzs_layout.findViewById(R.id.view_stub);
			// Without a stub in the layout nothing can be shown, so the call does nothing.
			if (view_stub == null)
				return;
			jzsNoDataView = view_stub.inflate();
		} else {
			jzsNoDataView.setVisibility(View.VISIBLE);
		}
		TextView no_data_tv = jzsNoDataView.findViewById(R.id.no_data_tv);
		if (TextUtils.isEmpty(message)) {
			if (type == 1) {
				message = "暂时还没有数据哦";
			} else if (type == 2) {
				message = "数据加载失败\n请稍后再试";
			} else {
				message = "世上最远的距离是无网\n请刷新或检查网络";
			}
		}
		if (no_data_tv != null) {
			no_data_tv.setText(message);
		}
	}

	private void hiddenJZSNoDataView() {
		if (jzsNoDataView != null) {
			jzsNoDataView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化分散式房源
	 */
	private void initFSSView() {
		// Mirrors initJZSView for the FSS tab, with community labels and all three more-filter
		// values kept.
		LinearLayout layoutApart = (LinearLayout) fss_layout.findViewById(R.id.filter_one_ll);
		LinearLayout layoutPublish = (LinearLayout) fss_layout.findViewById(R.id.filter_two_ll);
		LinearLayout layoutRent = (LinearLayout) fss_layout.findViewById(R.id.filter_three_ll);
		LinearLayout layoutMore = (LinearLayout) fss_layout.findViewById(R.id.filter_four_ll);

		fss_filter_one_tv = (TextView) fss_layout.findViewById(R.id.filter_one_tv);
		fss_filter_two_tv = (TextView) fss_layout.findViewById(R.id.filter_two_tv);
		fss_filter_three_tv = (TextView) fss_layout.findViewById(R.id.filter_three_tv);
		TextView filter_four_tv = (TextView) fss_layout.findViewById(R.id.filter_four_tv);
		fss_filter_one_tv.setText("全部小区");

		// fss_layout reuses the JZS ids for its list and refresh layout; scoping the lookup to
		// fss_layout picks its own copies.
		fss_recyclerview = (RecyclerView) fss_layout.findViewById(R.id.jzs_recyclerview);
		fss_swipe_refresh_layout = (SwipeRefreshLayout) fss_layout.findViewById(R.id.jzs_swipe_refresh_layout);

		View.OnClickListener clickListener = view -> {
			switch (view.getId()) {
				case R.id.filter_one_ll:
					fssFilterPopApart.show(fss_filter_one_tv);
					break;
				case R.id.filter_two_ll:
					fssFilterPopPublish.show(fss_filter_two_tv);
					break;
				case R.id.filter_three_ll:
					fssFilterPopRent.show(fss_filter_three_tv);
					break;
				case R.id.filter_four_ll:
					fssMoreFilterPop.show(filter_four_tv);
					break;
			}
		};
		layoutApart.setOnClickListener(clickListener);
		layoutPublish.setOnClickListener(clickListener);
		layoutRent.setOnClickListener(clickListener);
		layoutMore.setOnClickListener(clickListener);

		fssFilterPopApart = new HouseFieldWithIdSelectPop(getActivity(), fssApartsConfigs);
		fssFilterPopApart.setTextView(fss_filter_one_tv);
		fssFilterPopApart.setOnHouseFieldSelectListener(new HouseFieldWithIdSelectPop.OnHouseFieldSelectListener() {
			@Override
			public void fieldSelected(int position, Config config) {
				if (position == 0) {
					fss_filter_one_tv.setText("全部小区");
					fssXiaoquStatus = "";
				} else {
					fss_filter_one_tv.setText(config.fieldName);
					// As on the JZS tab, the community name is the filter value.
					fssXiaoquStatus = config.fieldName;
				}
				refreshFSSData();
			}
		});
		fssPublishConfigs.clear();
		fssPublishConfigs.addAll(LoginGlobal.getInstance().getSignStatus(true));
		fssFilterPopPublish = new HouseFieldWithIdSelectPop(getActivity(), fssPublishConfigs);
		fssFilterPopPublish.setTextView(fss_filter_two_tv);
		fssFilterPopPublish.setOnHouseFieldSelectListener(new HouseFieldWithIdSelectPop.OnHouseFieldSelectListener() {
			@Override
			public void fieldSelected(int position, Config config) {
				if (position == 0) {
					fss_filter_two_tv.setText("发布状态");
				} else {
					fss_filter_two_tv.setText(config.fieldName);
				}
				fssPublishStatus = config.fieldNo;
				refreshFSSData();
			}
		});
		fssRentConfigs.clear();
		for (int i = 0; LoginGlobal.getInstance().getRentStatus(true) != null && i < LoginGlobal.getInstance().getRentStatus(true).size(); i++)
			fssRentConfigs.add(new Config(LoginGlobal.getInstance().getRentStatus(true).get(i).fieldName, LoginGlobal.getInstance().getRentStatus(true).get(i).fieldNo));
		fssFilterPopRent = new HouseFieldWithIdSelectPop(getActivity(), fssRentConfigs);
		fssFilterPopRent.setTextView(fss_filter_three_tv);
		fssFilterPopRent.setOnHouseFieldSelectListener(new HouseFieldWithIdSelectPop.OnHouseFieldSelectListener() {
			@Override
			public void fieldSelected(int position, Config config) {
				if (position == 0) {
					fss_filter_three_tv.setText("出租状态");
				} else {
					fss_filter_three_tv.setText(config.fieldName);
				}
				fssRentStatus = config.fieldNo;
				refreshFSSData();
			}
		});
		// Mode 2 popup; layout, lease model and image status are all kept and sent by getFSSData.
		fssMoreFilterPop = new HouseMoreFilterPop(getActivity(), 2);
		fssMoreFilterPop.setTextView(filter_four_tv);
		fssMoreFilterPop.setOnHouseMoreFilterListener(new HouseMoreFilterPop.OnHouseMoreFilterListener() {

			@Override
			public void fieldSelected(String layoutStatus, String leaseModel, String rImageStatu) {
				if (!TextUtils.isEmpty(layoutStatus)) {
					filter_four_tv.setText(layoutStatus);
				} else {
					filter_four_tv.setText("更多筛选");
				}
				fssLayoutStauts = layoutStatus;
				r_image_status = rImageStatu;
				lease_model = leaseModel;
				refreshFSSData();
			}
		});
		fssAdapter = new HouseStatusAdapter(getActivity(), fssWrappers, HouseStatusAdapter.FSS);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		fss_recyclerview.setLayoutManager(manager);
		fss_recyclerview.setAdapter(fssAdapter);

		fssAdapter.setOnHouseStatusClickListener(new HouseStatusAdapter.OnHouseStatusClickListener() {

			@Override
			public void onManageApartment(int position) {
			}

			@Override
			public void releaseZX(HouseStatus.HouseStatusInner inner) {
				releaseZXHouseId = inner.r_id;
				showDialog();
			}
		});
		fss_swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Type 1 is the FSS community list.
				getMyXiaoqu("1");
				refreshFSSData();
			}
		});

		fss_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
					if (!fssLoading && !fssLoadAllData) {
						fssOffset++;
						getFSSData();
					}
				}
			}
		});
	}

	//请求没有数据的时候
	private void showFSSEmptyView(final int type, String message) {
		if (fssNoDataView == null) {
			ViewStub view_stub = fss_layout.findViewById(R.id.view_stub);
			if (view_stub == null)
				return;
			fssNoDataView = view_stub.inflate();
		} else {
			fssNoDataView.setVisibility(View.VISIBLE);
		}
		TextView no_data_tv = fssNoDataView.findViewById(R.id.no_data_tv);
		if (TextUtils.isEmpty(message)) {
			if (type == 1) {
				message = "暂时还没有数据哦";
			} else if (type == 2) {
				message = "数据加载失败\n请稍后再试";
			} else {
				message = "世上最远的距离是无网\n请刷新或检查网络";
			}
		}
		if (no_data_tv != null) {
			no_data_tv.setText(message);
		}
	}

	private void hiddenFSSNoDataView() {
		if (fssNoDataView != null) {
			fssNoDataView.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles the title, the search icon and box, the title popup entries, the close-search button
	 * and the confirmation dialog buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.right_iv:
			case R.id.search_et:
				// Both the search icon and the tapped search box open the search screen for the
				// visible tab.
				HouseSearchActy.jumpIn(getActivity(), PAGE_TYPE, 0);
				break;
			case R.id.house_tips:
				//没有展开的进行展开操作
				if (popupWindow != null && !popupWindow.isShowing()) {
					// The negative y offset lifts the popup by back_iv's height, so its top lines
					// up with back_iv's top instead of its bottom.
					popupWindow.showAsDropDown(back_iv, 0, 0 - back_iv.getMeasuredHeight());
				}
				break;
			case R.id.title_fss_house:
				// Tab entries only act while the title popup is open; changeHouseType also
				// dismisses it.
				if (titlePop != null && titlePop.isShowing()) {
					changeHouseType(FSS);
				}
				break;
			case R.id.title_jzs_house:
				if (titlePop != null && titlePop.isShowing()) {
					changeHouseType(JZS);
				}
				break;
			case R.id.center_tv:
				//列表布局的切换
				if (titlePop == null) {
					//没有展开的进行展开操作
					View view = LayoutInflater.from(getActivity()).inflate(R.layout.house_title_select_pop_layout, null);
					// Built on the first tap and reused afterwards; later taps toggle between
					// showing and dismissing it.
					titlePop = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					TextView title_jzs_house = view.findViewById(R.id.title_jzs_house);
					TextView title_fss_house = view.findViewById(R.id.title_fss_house);
					title_jzs_house.setOnClickListener(this);
					title_fss_house.setOnClickListener(this);
					titlePop.showAsDropDown(center_tv);
				} else if (titlePop != null && !titlePop.isShowing()) {
					//没有展开的进行展开操作
					titlePop.showAsDropDown(center_tv);
				} else {
					//已展开的进行收起操作
					if (null != titlePop)
						titlePop.dismiss();
				}
				break;
			//点击取消时,重置为默认状态
			case R.id.complish:
				// Leaves search mode: the title comes back, the visible tab's filters and its unit
				// id and user name search terms are cleared, and that tab is reloaded.
				search_ll.setVisibility(View.GONE);
				title_root.setVisibility(View.VISIBLE);
				if (PAGE_TYPE == JZS) {
					resetJZSFilter();
					jzsRid = null;
					jzsUserName = null;
					refreshJZSData();
				} else if (PAGE_TYPE == FSS) {
					resetFSSFilter();
					fssRid = null;
					fssUserName = null;
					refreshFSSData();
				}
				break;
			case R.id.dialog_left://取消
				releaseZXHouseId = "";
				dismissDialog();
				break;
			case R.id.dialog_right://确定
				dismissDialog();
				// Rental status 1 is sent for the remembered unit; the list is reloaded when the
				// response arrives.
				changeRentalStatus(releaseZXHouseId, 1);
				break;
			default:
				break;
		}
	}

	/**
	 * Fetches the communities for one tab, "1" for FSS and "2" for JZS, and replaces that tab's
	 * community popup options. An "全部" entry with id -1 goes first, so position 0 means no
	 * community filter. Errors and null data leave the current options in place.
	 */
	private void getMyXiaoqu(final String type) {
		HashMap<String, String> params = new HashMap<>();
		params.put("house_type", type);
		if (!TextUtils.isEmpty(currentDepId)) {
			params.put("dep_id", currentDepId);
		}
		HttpImp.getMyXiaoqu(params, new Observer<ResponseList<HouseXiaoqu>>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(ResponseList<HouseXiaoqu> stringResponseList) {
				List<HouseXiaoqu> datas = stringResponseList.getData();
				if (datas != null) {
					if ("2".equals(type)) {
						ArrayList<Config> configList = new ArrayList<>();
						configList.add(new Config("全部", "-1"));
						for (int i = 0; i < datas.size(); i++)
							configList.add(new Config(datas.get(i).xiaoqu_name, datas.get(i).xiaoqu_id));
						jzsFilterPopApart.setDatas(configList);
					} else if ("1".equals(type)) {
						ArrayList<Config> configList = new ArrayList<>();
						configList.add(new Config("全部", "-1"));
						for (int i = 0; i < datas.size(); i++)
							configList.add(new Config(datas.get(i).xiaoqu_name, datas.get(i).xiaoqu_id));
						fssFilterPopApart.setDatas(configList);
					}
				}
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onComplete() {
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//公寓管理-->取消公寓
		if (TO_MANAGE_APARTMENT == requestCode) {
			// If the deleted apartment is the selected filter, the popup returns to position 0
			// before the apartment options and the JZS list are reloaded; fieldNo holds the
			// xiaoqu_id set in getMyXiaoqu.
			if (data != null && data.getBooleanExtra("isDelete", false)) {
				String jzsXiaoquId = data.getStringExtra("apartmentId");
				if (null != jzsFilterPopApart.getSelectedItem() && jzsFilterPopApart.getSelectedItem().fieldNo.equals(jzsXiaoquId)) {
					jzsFilterPopApart.setSelectedItem(0);
				}
				getMyXiaoqu("2");
				refreshJZSData();
			} else if (data != null && data.getBooleanExtra("isModify", false)) {
				refreshJZSData();
			}
		}
	}

	//更改处理搜索
	public void handleSearch(HashMap<String, String> map) {
		// houseType "100" selects JZS and any other value FSS; switching first makes the branch
		// below act on the chosen tab.
		if (map.containsKey("houseType")) {
			changeHouseType(map.get("houseType").equals("100") ? JZS : FSS);
		}
		if (JZS == PAGE_TYPE) {
			// Clears the tab's filters without reloading, then applies the search terms.
			resetJZSFilter();
			jzsXiaoquStatus = map.get("xiaoqu_name");
			jzsRid = map.get("r_id");
			jzsUserName = map.get("user_name");
			// With a community name the reload is left to the popup selection rather than called
			// here; without one the list is reloaded directly.
			if (!TextUtils.isEmpty(jzsXiaoquStatus)) {
				jzsFilterPopApart.setSelectedItem(new Config(jzsXiaoquStatus, ""));
			} else {
				refreshJZSData();
			}
		} else {
			resetFSSFilter();
			fssXiaoquStatus = map.get("xiaoqu_name");
			fssRid = map.get("r_id");
			fssUserName = map.get("user_name");
			if (!TextUtils.isEmpty(fssXiaoquStatus)) {
				fssFilterPopApart.setSelectedItem(new Config(fssXiaoquStatus, ""));
			} else {
				refreshFSSData();
			}
		}
		String key = map.get("key");
		if (!TextUtils.isEmpty(key)) {
			search_et.setText(key);
		}
		// Swaps the title bar for the search bar until complish restores it.
		search_ll.setVisibility(View.VISIBLE);
		title_root.setVisibility(View.GONE);
	}

	private void initPop() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.house_status_pop, null);
		// Full-screen popup built once and shown from the tips button; outside touches are not set
		// to close it, and its back icon dismisses it.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(false);
		View viewById = view.findViewById(R.id.iv_back);
		viewById.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * 当切换部门时
	 */
	public void changeDepartment(String depId) {
		// Only a different department triggers work: both tabs' filters are reset, both community
		// lists fetched again and both lists reloaded.
		if (!currentDepId.equals(depId)) {
			currentDepId = depId;
			resetFSSFilter();
			resetJZSFilter();
			//重新请求小区
			getMyXiaoqu("1");
			getMyXiaoqu("2");
			//重新请求数据
			refreshJZSData();
			refreshFSSData();
		}
	}

	/**
	 * Same flow as getJZSData against the FSS endpoint. Offset here counts items: page index 3
	 * with count 20 sends 60. Image status and lease model go out as "0" when unset, so they are
	 * always part of the query.
	 */
	private void getFSSData() {
		fssLoading = true;
		//加载全部数据标志为初始化
		fssLoadAllData = false;

		Map<String, String> map = new HashMap<>();
		map.put("cid", LoginGlobal.getInstance().getCid());
		if (!TextUtils.isEmpty(currentDepId)) {
			map.put("dep_id", currentDepId);
		}
		map.put("offset", fssOffset * fssCount + "");
		map.put("count", fssCount + "");
		map.put("r_image_status", TextUtils.isEmpty(r_image_status) ? "0" : r_image_status);
		map.put("lease_model", TextUtils.isEmpty(lease_model) ? "0" : lease_model);
		if (!TextUtils.isEmpty(fssRentStatus))
			map.put("r_rental_status", fssRentStatus);
		if (!TextUtils.isEmpty(fssPublishStatus))
			map.put("r_sign_status", fssPublishStatus);
		if (!TextUtils.isEmpty(fssLayoutStauts))
			map.put("room", fssLayoutStauts);
		if (!TextUtils.isEmpty(fssXiaoquStatus))
			map.put("xiaoqu_name", fssXiaoquStatus);
		if (!TextUtils.isEmpty(fssRid))
			map.put("r_id", fssRid);
		if (!TextUtils.isEmpty(fssUserName))
			map.put("user_name", fssUserName);

		HttpImp.houseIndex(map, new Observer<Response<HouseStatus>>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				compositeDisposable.add(disposable);
			}

			@Override
			public void onNext(Response<HouseStatus> response) {
				Log.d("house_status", response.getMsg());
				if (response.getResult() == 1) {

					if (fssOffset == 0)
						fssWrappers.clear();

					HouseStatus houseStatus = response.getData();
					List<HouseStatus.HouseStatusInner> datas = houseStatus.data_list;
					fssTotalCount = houseStatus.data_num;

					if (PAGE_TYPE == FSS) {
						center_tv.setText("分散式房源(" + fssTotalCount + ")");
					}

					// Same end-of-page rule as the JZS tab, using fssCount.
					if (datas != null && datas.size() >= fssCount)
						fssLoadAllData = false;
					else
						fssLoadAllData = true;

					// Grouped as in getJZSData, but a row is matched by xiaoqu_id and h_building.
					for (int i = 0; datas != null && i < datas.size(); i++) {
						HouseStatus.HouseStatusInner data = datas.get(i);
						if (fssWrappers.size() > 0) {
							JZSHouseStatusWrapper lastWrapper = fssWrappers.get(fssWrappers.size() - 1);
							//与上一条在同一个单元楼
							if (lastWrapper.xiaoqu_id.equals(data.xiaoqu_id) && lastWrapper.building_no.equals(data.h_building)) {
								if (lastWrapper.center == null) {
									lastWrapper.center = data;
								} else if (lastWrapper.right == null) {
									lastWrapper.right = data;
								} else {
									JZSHouseStatusWrapper wrapper = new JZSHouseStatusWrapper();
									wrapper.left = data;
									wrapper.xiaoqu_id = data.xiaoqu_id;
									wrapper.xiaoqu_name = data.xiaoqu_name;
									wrapper.building_no = data.h_building;
									wrapper.house_num = data.house_num;
									wrapper.a_id = data.a_id;
									fssWrappers.add(wrapper);
								}
							} else if (lastWrapper.xiaoqu_id.equals(data.xiaoqu_id)) {
								JZSHouseStatusWrapper wrapper = new JZSHouseStatusWrapper();
								wrapper.left = data;
								wrapper.xiaoqu_id = data.xiaoqu_id;
								wrapper.xiaoqu_name = data.xiaoqu_name;
								wrapper.building_no = data.h_building;
								wrapper.house_num = data.house_num;
								wrapper.a_id = data.a_id;
								fssWrappers.add(wrapper);
							} else {
								JZSHouseStatusWrapper wrapper = new JZSHouseStatusWrapper();
								wrapper.left = data;
								wrapper.xiaoqu_id = data.xiaoqu_id;
								wrapper.xiaoqu_name = data.xiaoqu_name;
								wrapper.a_id = data.a_id;
								wrapper.building_no = data.h_building;
								wrapper.house_num = data.house_num;
								fssWrappers.add(wrapper);
							}
						} else {
							JZSHouseStatusWrapper wrapper = new JZSHouseStatusWrapper();
							wrapper.left = data;
							wrapper.xiaoqu_id = data.xiaoqu_id;
							wrapper.a_id = data.a_id;
							wrapper.xiaoqu_name = data.xiaoqu_name;
							wrapper.building_no = data.h_building;
							wrapper.house_num = data.house_num;
							fssWrappers.add(wrapper);
						}
					}
					if (fssWrappers.size() == 0)
						showFSSEmptyView(1, "");
					else
						hiddenFSSNoDataView();
					fssAdapter.notifyDataSetChanged();
				} else {
					// Steps the page index back so the next scroll retries the same page.
					if (fssOffset > 0)
						fssOffset--;
					Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable throwable) {
				if (fssOffset > 0)
					fssOffset--;
				fssLoading = false;
				fss_swipe_refresh_layout.setRefreshing(false);
			}

			@Override
			public void onComplete() {
				fssLoading = false;
				fss_swipe_refresh_layout.setRefreshing(false);
			}
		});
	}

	//更改出租状态
	private void changeRentalStatus(String r_ids, int r_rental_status) {
		// Posts the rental status for r_ids; on any non-null response it shows the server message
		// and reloads the visible tab, whatever the result code.
		HashMap<String, String> params = new HashMap<>();
		params.put("r_ids", r_ids);
		params.put("r_rental_status", r_rental_status + "");
		HttpImp.changeRentalStatus(params, new BaseObserver<ResponseNoData>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				compositeDisposable.add(disposable);
			}

			@Override
			public void onNext(ResponseNoData response) {
				if (response != null) {
					Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
					//获取当前房源列表
					if (PAGE_TYPE == JZS)
						refreshJZSData();
					else
						refreshFSSData();
				}
			}

			@Override
			public void onComplete() {
			}
		});
	}

	//分散式或者是集中式之间的切换
	private void changeHouseType(int houseTye) {
		// Switches only between different tabs; asking for the visible one changes no views. The
		// preference is saved on every call, so initData restores the tab next time. Only
		// switching to FSS triggers a load, and only while its list is empty.
		if (titlePop != null && titlePop.isShowing()) {
			titlePop.dismiss();
		}
		if (houseTye == JZS && PAGE_TYPE == FSS) {
			PAGE_TYPE = JZS;
			center_tv.setText("集中式房源(" + jzsTotalCount + ")");
			jzs_layout.setVisibility(View.VISIBLE);
			fss_layout.setVisibility(View.GONE);
		} else if (houseTye == FSS && PAGE_TYPE == JZS) {
			PAGE_TYPE = FSS;
			center_tv.setText("分散式房源(" + fssTotalCount + ")");
			jzs_layout.setVisibility(View.GONE);
			fss_layout.setVisibility(View.VISIBLE);
			if (fssWrappers == null || fssWrappers.size() == 0)
				refreshFSSData();
		}
		SPUtil.setPreference(AZBApplication.context, "houseIndex", PAGE_TYPE);
	}

	//更新是分散式还是集中式房源
	public void refreshNewData(int houseType) {
		// Switches to the given tab and reloads it in every case; any value other than FSS means
		// JZS.
		if (houseType == FSS) {
			changeHouseType(FSS);
			refreshFSSData();
		} else {
			changeHouseType(JZS);
			refreshJZSData();
		}
	}

	//刷新当前列表
	public void refreshCurrentTabData() {
		if (PAGE_TYPE == JZS) {
			refreshJZSData();
		} else {
			refreshFSSData();
		}
	}

	//重置集中式状态
	private void resetJZSFilter() {
		// Clears the filter values and popups without reloading, so callers decide when to fetch;
		// jzsRid and jzsUserName are left for callers to clear.
		jzsXiaoquStatus = "";
		jzsPublishStatus = "";
		jzsRentStatus = "";

		// Each popup goes back to position 0, matching the default labels set below.
		jzsFilterPopApart.setSelectedItemNoRefresh(0);
		jzsFilterPopPublish.setSelectedItemNoRefresh(0);
		jzsFilterPopRent.setSelectedItemNoRefresh(0);

		filter_one_tv.setText("全部公寓");
		filter_two_tv.setText("发布状态");
		filter_three_tv.setText("出租状态");

		jzsMoreFilterPop.clearStatus();
	}

	//重置分散式状态
	private void resetFSSFilter() {
		fssXiaoquStatus = "";
		fssPublishStatus = "";
		fssRentStatus = "";

		fssFilterPopApart.setSelectedItemNoRefresh(0);
		fssFilterPopPublish.setSelectedItemNoRefresh(0);
		fssFilterPopRent.setSelectedItemNoRefresh(0);

		fss_filter_one_tv.setText("全部小区");
		fss_filter_two_tv.setText("发布状态");
		fss_filter_three_tv.setText("出租状态");

		fssMoreFilterPop.clearStatus();
	}

	//按事件中的房源类型、发布状态和出租状态筛选
	public void changeStatus(HouseNoticeEvent event) {
		// houseType "1" means FSS and any other value JZS. After resetting and switching, publish
		// and rent filters are selected by fieldNo with an empty name; no reload is called here
		// directly.
		if (event != null) {
			String publishStatus = event.getPublishStatus();
			String rentStatus = event.getRentStatus();
			if ("1".equals(event.gethouseType())) {
				resetFSSFilter();
				changeHouseType(FSS);
				if (!TextUtils.isEmpty(publishStatus))
					fssFilterPopPublish.setSelectedItem(new Config("", publishStatus));
				if (!TextUtils.isEmpty(rentStatus))
					fssFilterPopRent.setSelectedItem(new Config("", rentStatus));
			} else {
				resetJZSFilter();
				changeHouseType(JZS);
				if (!TextUtils.isEmpty(publishStatus))
					jzsFilterPopPublish.setSelectedItem(new Config("", publishStatus));
				if (!TextUtils.isEmpty(rentStatus))
					jzsFilterPopRent.setSelectedItem(new Config("", rentStatus));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initData.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Any ResponseNoData posted on the bus reloads the visible tab.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addAppointBack(ResponseNoData event) {
		if (PAGE_TYPE == JZS) {
			refreshJZSData();
		} else {
			refreshFSSData();
		}
	}

	//分散式房源更新列表
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void fssHouseDetailBack(FssHouseDetail fssHouseDetail) {
		// Only the FSS list is reloaded, even when the JZS tab is visible.
		if (fssHouseDetail.getIsModify()) {
			refreshFSSData();
		}
	}

	//租约信息修改后刷新当前列表
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void leaseInfoBack(LeaseInfoModifyEvent address) {
		// Reloads whichever tab is visible when the event reports a modification.
		if (address.isModify) {
			if (PAGE_TYPE == JZS) {
				refreshJZSData();
			} else {
				refreshFSSData();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void searchBack(HouseSearchEvent event) {
		// Search results arrive through the bus and are applied by handleSearch.
		handleSearch(event.searchParams);
	}
}
