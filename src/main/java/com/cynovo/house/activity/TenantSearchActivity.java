/*
 * Lets the user type a renter's name or phone number and opens SearchContentActivity with it,
 * keeping a search history in preferences. History is stored under the keys "tenantHistory0"
 * onward, with "tenantHistorySize" holding how many there are. Entries are shown newest first, and
 * tapping one runs the same search again. onClick wipes the stored entries and the shown list
 * together.
 */
package com.cynovo.house.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.cynovo.house.utils.PhoneUtils;
import com.cynovo.house.utils.PrefUtils;
import com.cynovo.house.utils.SetListViewHeight;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class TenantSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	@BindView(R.id.et_search_content) EditText et_search_content;

	@BindView(R.id.listview) ListView listView;

	@BindView(R.id.bt_clear) Button bt_clear;

	ArrayAdapter<String> tenantAdapter;

    /**
     * History as displayed, newest first, so index 0 holds the highest stored key.
     */
    List<String> tenantHistroy = new ArrayList<>();

	@Override
	public View initView() {
		View view = View.inflate(this, R.layout.activity_search, null);
		
		TitleBarUtils.setColor(this, R.color.color_title_bar);
		return view;
	}

	@Override
	public void initData() {
		listView.setOnItemClickListener(this);
		et_search_content.setHint("请输入租客的姓名或手机号");
		// A missing count reads as 0: nothing is loaded and the clear button is hidden.
		int size = PrefUtils.getInt("tenantHistorySize",0,this);
		if(size == 0){
			bt_clear.setVisibility(View.GONE);
		}
		// Reads from the highest index down, e.g. a size of 3 gives keys 2, 1, 0.
		for (int i=size-1;i>=0;i--){
			tenantHistroy.add(PrefUtils.getString("tenantHistory"+i,"",this));
		}
		if(tenantAdapter==null){
			tenantAdapter = new ArrayAdapter<String>(this,R.layout.simple_list_item,tenantHistroy);
		}
		listView.setAdapter(tenantAdapter);
		// The height is recomputed after every change to the list's contents.
		SetListViewHeight.setListViewHeightBasedOnChildren(listView);
		et_search_content.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction()==KeyEvent.ACTION_DOWN&&keyCode == KeyEvent.KEYCODE_ENTER){
					((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					search();
				}
				// Returning false lets the Enter key continue on to the EditText.
				return false;
			}
		});
	}

	/**
	 * 确定
	 */
	public void search(){
		String content = et_search_content.getText().toString().trim();
		String phone = "";
		String name = "";
		// Input that PhoneUtils.isNumber accepts is sent as phone, anything else as salesname; the
		// other extra stays empty.
		if(PhoneUtils.isNumber(content)){
			phone = content;
		}else{
			name = content;
		}
		startActivity(new Intent(this,SearchContentActivity.class).putExtra("phone",phone).putExtra("salesname",name));
		// With no count stored this reads 1, so slot 0 is checked, and the branch below writes
		// slot 0 and a count of 1. Example: with a count of 2, a new term goes to key 2 and the
		// count becomes 3.
		int size = PrefUtils.getInt("tenantHistorySize", 1, this);
		if(!TextUtils.isEmpty(content)){
			Boolean flag = true;
			for(int i=0;i<size;i++){
				if(content.equals(PrefUtils.getString("tenantHistory" + i,"",this))){
					flag = false;
				}
			}
			// Only a term not already stored is added, both to preferences and to the top of the
			// shown list.
			if(flag){
				if(PrefUtils.getInt("tenantHistorySize",-10,this)==-10){
					PrefUtils.putString("tenantHistory" + 0, content, this);
					PrefUtils.putInt("tenantHistorySize",1,this);
				}else{
					PrefUtils.putString("tenantHistory" + size, content, this);
					PrefUtils.putInt("tenantHistorySize",size+1 ,this);
				}
				tenantHistroy.add(0,content);
				tenantAdapter.notifyDataSetChanged();
				SetListViewHeight.setListViewHeightBasedOnChildren(listView);
				bt_clear.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 取消
	 *
	 * @param view
	 */
	public void cancel(View view){
		finish();
	}

    public void onClick(View view) {
        // Removes each stored key, then stores a count of 0 so later searches append from slot 0.
        int size = PrefUtils.getInt("tenantHistorySize",0,this);
        for(int i=0;i<size;i++){
            PrefUtils.remove("tenantHistory"+i,this);
        }
        PrefUtils.putInt("tenantHistorySize",0,this);
        tenantHistroy.clear();
        tenantAdapter.notifyDataSetChanged();
        SetListViewHeight.setListViewHeightBasedOnChildren(listView);
        bt_clear.setVisibility(View.GONE);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes tenantHistroy directly, newest first.
		String content = tenantHistroy.get(position);
		String phone = "";
		String name = "";
		if(PhoneUtils.isNumber(content)){
			phone = content;
		}else{
			name = content;
		}
		startActivity(new Intent(this,SearchContentActivity.class).putExtra("phone",phone).putExtra("salesname",name));
	}
}
