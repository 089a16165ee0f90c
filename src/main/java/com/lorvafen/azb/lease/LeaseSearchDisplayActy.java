/*
 * Lists the leases that match a search, loaded one page at a time. jumpIn passes either a house
 * and room id or a renter name; onCreate reads them, builds the list and loads the first page.
 * Pulling down calls refreshData, which goes back to page 0 and replaces the list. Pulling up
 * calls loadMore, which asks for the next page until an empty page has set mToEnd. Both go through
 * getData, whose reply adds to or replaces the shared leases list and hands it to the adapter.
 * Tapping a row opens LeaseInfoActy for that lease's ct_id.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.lease.adapter.LeaseListNoHeadAdapter;
import com.lorvafen.azb.lease.beans.Lease;
import com.lorvafen.azb.lease.beans.LeaseWrapper;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.cynovo.house.utils.TitleBarUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;

public class LeaseSearchDisplayActy extends BaseActivity {
  @BindView(R.id.center_tv) TextView center_tv;
  @BindView(R.id.recyclerview) RecyclerView recyclerview;
  @BindView(R.id.swipe_refresh_layout) SwipyRefreshLayout swipe_refresh_layout;

  private LeaseListNoHeadAdapter adapter;
  private LeaseWrapper leaseWrapper = new LeaseWrapper();
  private ArrayList<Lease> leases = new ArrayList<>();
  private String houseId;
  private String roomId;
  private String renterName;
  /**
   * count is the page size and offset is the page index, not a row offset; getData sends count *
   * offset, so page 2 asks from row 40.
   */
  private int count = 20;
  private int offset = 0;
  /**
   * Set once a page comes back empty or without a list, and reset only by refreshData.
   */
  private boolean mToEnd = false;

  @OnClick(R.id.back_iv) public void onBack() {
    back();
  }

  public static void jumpIn(Context context, String houseId, String roomId, String renterName) {
    Intent intent = new Intent(context, LeaseSearchDisplayActy.class);
    intent.putExtra("houseId", houseId);
    intent.putExtra("roomId", roomId);
    intent.putExtra("renterName", renterName);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lease_search_display_acty);
    TitleBarUtils.setColor(this, R.color.color_title_bar);
    houseId = getIntent().getStringExtra("houseId");
    roomId = getIntent().getStringExtra("roomId");
    renterName = getIntent().getStringExtra("renterName");
    initView();
    refreshData();
  }

  private void initView() {
    center_tv.setText("租约搜索");
    // BOTH lets the same layout report pulls at the top and at the bottom; the listener below
    // tells them apart by direction.
    swipe_refresh_layout.setDirection(SwipyRefreshLayoutDirection.BOTH);
    swipe_refresh_layout.setColorSchemeResources(R.color.colorAccent);
    swipe_refresh_layout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
          loadMore();
        } else {
          refreshData();
        }
      }
    });

    adapter = new LeaseListNoHeadAdapter(context, leaseWrapper, leases);
    recyclerview.setLayoutManager(new LinearLayoutManager(context));
    recyclerview.setAdapter(adapter);
    adapter.setOnItemClickListener(new LeaseListNoHeadAdapter.OnItemClickListener() {
      @Override public void onItemClick(int index) {
        if (leases != null) {
          String ct_id = leases.get(index).ct_id;
          String ct_status = leases.get(index).ct_status;

          LeaseInfoActy.jumpIn(context, ct_id);

        }
      }
    });
  }

  private void loadMore() {
    // The page index is raised before the request, so it already names the page being fetched when
    // the reply's offset == 0 check runs.
    if (!mToEnd) {
      // 加载更多
      swipe_refresh_layout.setRefreshing(true);
      offset++;
      getData();
    } else {
      swipe_refresh_layout.setRefreshing(false);
    }
  }

  private void refreshData() {
    // 刷新最新
    swipe_refresh_layout.setRefreshing(true);
    mToEnd = false;
    offset = 0;
    getData();
  }

  private void getData() {
    HashMap<String, String> map = new HashMap<>();
    // A non-empty houseId takes precedence; roomId is sent with it even if null, and renterName is
    // used only when houseId is empty.
    if (!TextUtils.isEmpty(houseId)) {
      map.put("house_id", houseId);
      map.put("room_id", roomId);
    } else {
      map.put("rentername", renterName);
    }
    map.put("count", ""+count);
    map.put("offset", "" + (count * offset));
    HttpImp.getLeaseList(map, new BaseObserver<Response<LeaseWrapper>>() {
      @Override public void onNext(Response<LeaseWrapper> leaseWrapperResponse) {
        leaseWrapper = leaseWrapperResponse.getData();
        // Only a first-page reply clears the list; later pages add to it.
        if (offset == 0) {
          leases.clear();
        }
        if (leaseWrapperResponse.getData().list != null) {
          leases.addAll(leaseWrapperResponse.getData().list);
        }
        if (leaseWrapperResponse.getData().list == null || leaseWrapperResponse.getData().list.isEmpty())
          mToEnd = true;
        // The third argument tells the adapter whether this reply is the first page.
        adapter.setData(leaseWrapper, leases, offset == 0 ? true : false);
        adapter.notifyDataSetChanged();
      }

      @Override public void onComplete() {
        super.onComplete();
        // The refresh layout field may already be null here if the view bindings were cleared
        // before the request completed.
        if (swipe_refresh_layout != null) {
          swipe_refresh_layout.setRefreshing(false);
        }
      }
    });
  }
}
