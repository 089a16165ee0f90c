/*
 * Shows a list of unpaid lease charges passed in through the launching Intent and, on save, hands
 * them back to whoever listens on the EventBus. jumpIn stores the list under the "unpaid" extra,
 * onCreate reads it back under the same key, and initView gives it to LeaseUnpaidAdapter. onSave
 * walks that same list object, so whatever isSelected flags it holds at save time decide which
 * charges are free. The screen closes only when building the JSON raised no JSONException.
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
import com.lorvafen.azb.lease.adapter.LeaseUnpaidAdapter;
import com.lorvafen.azb.lease.beans.LeaseCheckoutInfo;
import com.lorvafen.azb.lease.events.LeaseUnpaidEvent;
import com.cynovo.house.utils.TitleBarUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaseUnpaidListActy extends BaseActivity {

	@BindView(R.id.center_tv)
	TextView center_tv;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	private ArrayList<LeaseCheckoutInfo.LeaseCharge> unpaid;

	@OnClick(R.id.back)
	public void onBack() {
		back();
	}

	/**
	 * The extra key "unpaid" must match the key onCreate reads; the list travels as a Serializable
	 * extra.
	 */
	public static void jumpIn(Context context, ArrayList<LeaseCheckoutInfo.LeaseCharge> unpaid) {
		Intent intent = new Intent(context, LeaseUnpaidListActy.class);
		intent.putExtra("unpaid", unpaid);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lease_unpaid_list_acty);
		TitleBarUtils.setColor(this, R.color.color_title_bar);
		// Unchecked cast; unpaid stays null when the activity is started without the extra, which
		// onSave tolerates by posting an empty array and a zero total.
		unpaid = (ArrayList<LeaseCheckoutInfo.LeaseCharge>) getIntent().getSerializableExtra("unpaid");
		initView();
	}

	private void initView() {
		center_tv.setText("欠款明细");
		LeaseUnpaidAdapter unpaidAdapter = new LeaseUnpaidAdapter(context, unpaid);
		recyclerview.setLayoutManager(new LinearLayoutManager(context));
		recyclerview.setAdapter(unpaidAdapter);
	}

	/**
	 * Builds one JSON object per charge, marking selected charges free ("1"), and sums the money
	 * of only the unselected ones. Example: charges 100 (selected) and 50.5 (unselected) give free
	 * flags "1" and "0" and a value of 50.5.
	 */
	@OnClick(R.id.save)
	public void onSave() {
		JSONArray array = new JSONArray();
		try {
			float allprice = 0;
			if (unpaid != null) {
				for (int i = 0; i < unpaid.size(); i++) {
					LeaseCheckoutInfo.LeaseCharge bean = unpaid.get(i);
					JSONObject object = new JSONObject();
					object.put("id", bean.bid);
					object.put("charge_type", bean.charge_type);
					object.put("money", bean.money + "");
					object.put("free", bean.isSelected ? "1" : "0");
					array.put(object);
					if (!bean.isSelected) {
						BigDecimal value = new BigDecimal(bean.money + "");
						// Each addition goes through BigDecimal built from the string forms, but
						// the running total is turned back into a float after every step.
						allprice = new BigDecimal(allprice + "").add(value).floatValue();
					}
				}
			}
			LeaseUnpaidEvent unpaidEvent = new LeaseUnpaidEvent();
			unpaidEvent.json = array.toString();
			unpaidEvent.value = allprice;
			// The same list instance is posted, so the receiver sees the current selection flags.
			unpaidEvent.unpaid = unpaid;
			EventBus.getDefault().post(unpaidEvent);
			back();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
