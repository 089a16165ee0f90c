/*
 * Lists departments to switch to and reports the choice over the default EventBus. The current
 * department arrives as an intent extra from jumpIn and is shown at the top. Tapping it reposts
 * that same object, tapping a row posts that row's entry, and either way the screen closes.
 * getData fills departments from HttpImp.department, with an added "全部" entry whose id is empty
 * placed first.
 */
package com.lorvafen.azb.main4new;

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
import com.lorvafen.azb.main4new.adapter.ChangeDepartmentAdapter;
import com.lorvafen.azb.main4new.beans.ChangeDepartment;
import com.lorvafen.azb.net.HttpImp;
import com.lorvafen.azb.net.observer.BaseObserver;
import com.lorvafen.azb.net.response.Response;
import com.cynovo.house.utils.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ChangeDepartmentActy extends BaseActivity {

	@BindView(R.id.center_tv)
	TextView center_tv;

	@OnClick(R.id.back_iv)
	public void onBackClick() {
		back();
	}

	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.current_department)
	TextView current_department;

	@OnClick(R.id.current_department)
	public void onCurrentClick() {
		// Posts the department received in the intent, unchanged, then closes the screen.
		EventBus.getDefault().post(currentDepartment);
		back();
	}

	private ChangeDepartmentAdapter adapter;
	/**
	 * The same list instance is handed to the adapter, so the adapter's row positions index
	 * directly into it.
	 */
	private ArrayList<ChangeDepartment.Department> departments = new ArrayList<>();
	private ChangeDepartment.Department currentDepartment;

	public static void jumpIn(Context context, ChangeDepartment.Department department) {
		Intent intent = new Intent(context, ChangeDepartmentActy.class);
		intent.putExtra("currentDepartment", department);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_department_acty);
		TitleBarUtils.setColor(this, R.color.color_title_bar);

		initView();
		getData();
	}

	private void initView() {
		center_tv.setText("部门切换");

		// Read before the adapter is built. The label is set only when the department and its name
		// are present; otherwise the layout's own text stays.
		currentDepartment = (ChangeDepartment.Department) getIntent().getSerializableExtra("currentDepartment");
		if(currentDepartment != null) {
			if(!TextUtils.isEmpty(currentDepartment.depname)) {
				current_department.setText(currentDepartment.depname);
			}
		}
		adapter = new ChangeDepartmentAdapter(context, departments);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerview.setLayoutManager(layoutManager);
		recyclerview.setAdapter(adapter);

		adapter.setOnDepartmentClickListener(new ChangeDepartmentAdapter.OnDepartmentClickListener() {
			@Override
			public void onDepartmentClick(int position) {
				// position indexes departments directly, so position 0 is the added "全部" entry
				// with id "".
				EventBus.getDefault().post(departments.get(position));
				back();
			}
		});
	}

	private void getData() {
		HttpImp.department(new HashMap<String, String>(), new BaseObserver<Response<ChangeDepartment>>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(Response<ChangeDepartment> changeDepartmentResponse) {
				if(changeDepartmentResponse != null) {
					ChangeDepartment changeDepartment = changeDepartmentResponse.getData();
					if(changeDepartment != null && changeDepartment.department != null) {
						// getData runs once from onCreate into an empty list, so this entry ends
						// up at index 0, ahead of the server's departments.
						ChangeDepartment.Department department = new ChangeDepartment.Department();
						department.depname = "全部";
						department.id = "";
						departments.add(department);
						departments.addAll(changeDepartment.department);
						// When the response, its data or its department list is null, nothing is
						// added, and only the current department can be tapped.
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onComplete() {
			}
		});
	}
}
