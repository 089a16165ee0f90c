/*
 * Searches leases as the user types and opens the matching lease list when a result is tapped.
 * Each non-empty change to the search box sends the whole current text as "keyword" to
 * HttpImp.search_lease. A response is used only if the box still holds that keyword, and it
 * replaces the shared datas list the adapter shows. Tapping a result of type "renter" opens
 * LeaseSearchDisplayActy by renter name; any other type opens it by house and room id. The
 * complish view hides the keyboard and closes the screen.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.lease.adapter.LeaseSearchAdapter;
import com.lorvafen.azb.lease.beans.LeaseSearch;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.ResponseList;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeaseSearchActy extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.complish) TextView complish;
  @BindView(R.id.et_search_content) EditText et_search_content;
  @BindView(R.id.recyclerview) RecyclerView recyclerview;
  private LeaseSearchAdapter adapter;
  /**
   * The adapter is built on this same list object, so clearing and refilling it here changes what
   * the list shows once notifyDataSetChanged is called.
   */
  private ArrayList<LeaseSearch> datas = new ArrayList<>();


  public static void jumpIn(Context context) {
    Intent intent = new Intent(context, LeaseSearchActy.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lease_search_acty);
    TitleBarUtils.setColor(this, R.color.color_title_bar);
    initView();
  }

  private void initView() {
    complish.setOnClickListener(this);
    adapter = new LeaseSearchAdapter(context, datas);
    recyclerview.setLayoutManager(new LinearLayoutManager(this));
    recyclerview.setAdapter(adapter);
    adapter.setOnLeaseSearchClickListener(new LeaseSearchAdapter.OnLeaseSearchClickListener() {
      @Override public void onLeaseSearch(int index) {
        LeaseSearch leaseSearch = datas.get(index);
        if ("renter".equals(leaseSearch.search_type)) {
          LeaseSearchDisplayActy.jumpIn(context,null,null,leaseSearch.rentername);
        }else{
          LeaseSearchDisplayActy.jumpIn(context,leaseSearch.houseid,leaseSearch.roomid,null);
        }
      }
    });
    et_search_content.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Clearing the box sends no request, so the last results stay on screen.
        if (!TextUtils.isEmpty(s.toString())) {
          search();
        }
      }
    });
  }

  private void search() {
    final String keyword = et_search_content.getText().toString();
    TextUtils.isEmpty(keyword);
    // renter 或 house
    HashMap<String, String> map = new HashMap<>();
    map.put("keyword", keyword);
    HttpImp.search_lease(map, new BaseObserver<ResponseList<LeaseSearch>>() {
      // Each response for the current keyword replaces the whole list.
      @Override public void onNext(ResponseList<LeaseSearch> responseList) {
        // Responses can arrive out of order: typing "ab" then "abc" fires two requests, and if the
        // "ab" reply comes after the box reads "abc", that reply is dropped.
        if (!keyword.equals(et_search_content.getText().toString())) {
          return;
        }

        List<LeaseSearch> leaseSearches = responseList.getData();
        datas.clear();
        if (leaseSearches != null) {
          datas.addAll(leaseSearches);
        }
        adapter.notifyDataSetChanged();
      }
    });
  }

  @Override public void onClick(View v) {
    // Only complish is registered with this listener, so no other id reaches here.
    switch (v.getId()) {
      case R.id.complish:
        hideInput();
        back();
        break;
    }
  }
}
