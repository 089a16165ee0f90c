/*
 * Shows a list of lease charges passed in by the caller and, on save, turns them into refund lines
 * and a total that it posts on the default EventBus before closing. jumpIn puts the list in the
 * intent under "ret". onCreate reads it back and hands it to LeaseReturnAdapter, and onSave walks
 * the same list.
 */
package com.lorvafen.azb.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.lease.adapter.LeaseReturnAdapter;
import com.lorvafen.azb.lease.beans.LeaseCheckoutInfo;
import com.lorvafen.azb.lease.events.LeaseReturnEvent;
import com.cynovo.house.utils.TitleBarUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaseReturnListActy extends BaseActivity {
  @BindView(R.id.center_tv) TextView center_tv;
  @BindView(R.id.recyclerview) RecyclerView recyclerview;

  private LeaseReturnAdapter adapter;

  private ArrayList<LeaseCheckoutInfo.LeaseCharge> ret;

  @OnClick(R.id.back_iv) public void onBack() {
    back();
  }

  /**
   * The list travels as a Serializable extra, so every LeaseCharge in it must be serializable.
   */
  public static void jumpIn(Context context,ArrayList<LeaseCheckoutInfo.LeaseCharge> ret) {
    Intent intent = new Intent(context, LeaseReturnListActy.class);
    intent.putExtra("ret",ret);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lease_return_list_acty);
    TitleBarUtils.setColor(this, R.color.color_title_bar);
    ret = (ArrayList<LeaseCheckoutInfo.LeaseCharge>) getIntent().getSerializableExtra("ret");
    initView();
  }

  private void initView() {
    center_tv.setText("应退明细");
    recyclerview.setLayoutManager(new LinearLayoutManager(this));
    adapter = new LeaseReturnAdapter(context,ret);
    recyclerview.setAdapter(adapter);
  }

  @OnClick(R.id.save) public void onSave() {
    JSONArray jsonArray = new JSONArray();
    float value = 0f;
    try {
      // A null list gives an empty JSON array and a total of 0, and the event is still posted.
      for (int i = 0; ret != null && i< ret.size(); i++) {
        LeaseCheckoutInfo.LeaseCharge charge = ret.get(i);

        // Each amount goes through its float string into BigDecimal, so money minus cut is exact
        // in decimal; with money 100.5 and cut 20.2 the line gets "80.3".
        BigDecimal money = new BigDecimal(""+charge.money);
        BigDecimal cut = new BigDecimal("" + charge.cut);
        JSONObject obj = new JSONObject();
        obj.put("id", charge.bid);
        obj.put("relation_id", charge.relation_id);
        obj.put("money",""+((money.subtract(cut)).floatValue()));
        jsonArray.put(obj);

        // The running total is rebuilt from its float string at each step; for lines of 80.3 and
        // 19.7 it goes 0, then 80.3, then 100.0.
        BigDecimal tmp = new BigDecimal("" + value);
        value = tmp.add(money.subtract(cut)).floatValue();
      }

      LeaseReturnEvent leaseReturnEvent = new LeaseReturnEvent();
      leaseReturnEvent.json = jsonArray.toString();
      leaseReturnEvent.value = value;
      leaseReturnEvent.ret = ret;
      EventBus.getDefault().post(leaseReturnEvent);
      back();

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
