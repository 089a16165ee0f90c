/*
 * Collects an entry application of name, phone, city and optional company name and number, and
 * posts it to the server. onCreate loads the selectable cities through HttpImp.getCity into
 * cityList. Tapping the city field opens WheelSelectViewActy with that list and registers this
 * activity on the CustomObservable singleton. The picker's reply comes back through update, which
 * stores currentCity and its index. onSubmitClick validates the fields, sends them through
 * HttpImp.rent_landlord, and closes the screen on a non-null reply.
 */
package com.lorvafen.azb.main4new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.main4new.beans.ApplyEnterCity;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.ResultException;
import com.lorvafen.azb.net.response.Response;
import com.lorvafen.azb.net.response.ResponseNoData;
import com.lorvafen.azb.utils.AppUtils;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;
import com.lorvafen.azb.view.wheelview.WheelSelectViewActy;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class ApplyEnterActy extends BaseActivity implements Observer {

	/**
	 * Random token made once per class load and shared by every instance. It goes to the picker
	 * with each request, and update compares against it so that only replies carrying it are
	 * taken.
	 */
	private static final String UUID = java.util.UUID.randomUUID().toString();

	@BindView(R.id.title_root)
	RelativeLayout title_root;
	@BindView(R.id.center_tv)
	TextView center_tv;
	@BindView(R.id.back_iv)
	ImageView back_iv;

	@OnClick(R.id.back_iv)
	public void onBackClick() {
		back();
	}

	@BindView(R.id.name)
	EditText name;
	@BindView(R.id.phone)
	EditText phone;
	@BindView(R.id.city)
	TextView city;
	@BindView(R.id.department_name)
	EditText department_name;
	@BindView(R.id.department_house_num)
	EditText department_house_num;
	@BindView(R.id.submit)
	Button submit;

	@OnClick(R.id.city)
	public void onCityClick() {
		// cityList fills only when getCity's reply brings entries. A tap before that, or after an
		// empty or failed load, only shows a toast saying there is no city to choose.
		if(cityList == null || cityList.size() == 0) {
			ToastUtils.showShort("您还没有城市可选");
		} else {
			Intent intent = new Intent(context, WheelSelectViewActy.class);
			intent.putExtra("uuid", UUID);
			intent.putExtra("firstItems", cityList);
			// Sends the index last recorded by update, or -1 before any choice; the same key name
			// is used when reading the reply.
			intent.putExtra("fristSelectedIndex", fristSelectedIndex);
			intent.putExtra("title", "所在城市");
			context.startActivity(intent);

			// Registration follows the picker launch and is undone in update once a notification
			// carrying this UUID arrives.
			CustomObservable.getInstance().addObserver(this);
		}
	}

	@OnClick(R.id.submit)
	public void onSubmitClick() {
		submitApply();
	}

	private ArrayList<Config> cityList = new ArrayList<>();
	/**
	 * Index of the chosen city as returned by the picker; -1 means nothing chosen yet.
	 */
	private int fristSelectedIndex = -1;

	public static void jumpIn(Context context) {
		Intent intent = new Intent(context, ApplyEnterActy.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_enter_layout);
		AppUtils.setColor(this, ContextCompat.getColor(this, R.color.white));
		getWindow().getDecorView().setSystemUiVisibility
				(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		initView();

		// Runs once per activity creation, and its results are appended to cityList rather than
		// replacing it.
		getCity();
	}

	private void getCity() {
		HttpImp.getCity(new io.reactivex.Observer<Response<ApplyEnterCity>>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {

			}

			@Override
			public void onNext(@NonNull Response<ApplyEnterCity> response) {
				ApplyEnterCity applyEnterCity = response.getData();
				ArrayList<Config> list = applyEnterCity.cityList;

				if(list != null && list.size() > 0) {
					// A null or empty server list leaves cityList empty, so the city tap keeps
					// showing the toast.
					cityList.addAll(list);
				}
			}

			@Override
			public void onError(@NonNull Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});
	}

	private void initView() {
		center_tv.setText("");
		//titleARGB
		title_root.setBackgroundColor(getResources().getColor(R.color.white));
		back_iv.setImageResource(R.mipmap.back_black);
	}

	private void submitApply() {
		String nameS = name.getText().toString();
		String phoneS = phone.getText().toString();
		String cityS = city.getText().toString();
		String departmentNameS = department_name.getText().toString();
		String departmentHouseNumS = department_house_num.getText().toString();

		if(TextUtils.isEmpty(nameS)) {
			ToastUtils.showShort("请输入姓名");
			return;
		}

		// Only blankness and length are checked: 10 characters fail and any 11 characters pass.
		if(TextUtils.isEmpty(phoneS) || phoneS.length() != 11) {
			ToastUtils.showShort("请输入正确的手机号");
			return;
		}

		// A city counts as chosen only once update has set currentCity; the text shown in the city
		// view is not checked.
		if(currentCity == null) {
			ToastUtils.showShort("请选择您所在城市");
			return;
		}

		HashMap<String, String> params = new HashMap<>();
		params.put("name", nameS);
		params.put("phone", phoneS);
		// Sends the city's fieldNo, while the view shows its fieldName.
		params.put("city", currentCity.fieldNo);

		// Blank optional fields are left out of the map instead of being sent as empty strings.
		if(!TextUtils.isEmpty(departmentNameS)) {
			params.put("company", departmentNameS);
		}

		if(!TextUtils.isEmpty(departmentHouseNumS)) {
			params.put("num", departmentHouseNumS);
		}

		HttpImp.rent_landlord(params, new io.reactivex.Observer<ResponseNoData>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {

			}

			@Override
			public void onNext(@NonNull ResponseNoData responseNoData) {
				// On success, shows a toast and leaves the screen; a null item does nothing.
				if(responseNoData != null) {
					ToastUtils.showShort("申请成功");
					back();
				}
			}

			@Override
			public void onError(@NonNull Throwable e) {
				// A refusal shows the server's msg; any other failure a plain one.
				String msg = e instanceof ResultException ? ((ResultException) e).getMsg() : null;
				ToastUtils.showShort(TextUtils.isEmpty(msg) ? "提交失败，请稍后重试" : msg);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * The city picked in the wheel picker; it is null until update stores one.
	 */
	private Config currentCity;

	@Override
	public void update(Observable o, Object arg) {
		if(arg instanceof ObserveReturn) {
			ObserveReturn obj = (ObserveReturn) arg;
			// Notifications tagged with another UUID are ignored, and this activity stays
			// registered.
			if(UUID.equals(obj.uuid)) {
				Intent intent = obj.intent;
				if(intent != null) {
					// The picker returns the selected Config under "firstValue"; the index is
					// updated only when that value is present.
					currentCity = (Config) intent.getSerializableExtra("firstValue");

					if(currentCity != null) {
						fristSelectedIndex = intent.getIntExtra("fristSelectedIndex", -1);
					}
					city.setText(currentCity.fieldName);
				}

				// Unregisters after any matching notification, even one without an intent, so
				// receiving another reply needs another tap on the city field.
				CustomObservable.getInstance().deleteObserver(this);
			}
		}
	}
}
