/*
 * Lets the user search tenants by name or phone and keeps a search history in preferences. History
 * entries are stored as "mytenantHistory0", "mytenantHistory1", and so on, with their count under
 * "mytenantHistorySize". initData loads them newest first into the list, search appends new keys,
 * and onClick wipes them all. A typed search and a tapped history entry both open
 * SearchMyTenantActivity, passing the key either as the phone or as the name.
 */
package com.cynovo.house.activity;

import android.content.Context;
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

public class MyTenantSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.bt_clear)
    Button bt_clear;
    /**
     * Wraps mytenantHistroy directly, so changes to that list appear after notifyDataSetChanged.
     */
    ArrayAdapter<String> mytenantAdapter;
    List<String> mytenantHistroy = new ArrayList<String>();

    @Override
    public View initView() {
        View view = View.inflate(this, R.layout.activity_search, null);
        // 设置系统通知栏颜色
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        return view;
    }

    @Override
    public void initData() {
        listView.setOnItemClickListener(this);
        // 获取历史记录
        et_search_content.setHint("请输入租客的姓名或手机号");

        int size = PrefUtils.getInt("mytenantHistorySize", 0, this);
        if (size == 0) {
            bt_clear.setVisibility(View.GONE);
        }
        // Reads the slots from highest to lowest so the most recent search comes first; for
        // example, size 3 shows slot 2, then 1, then 0.
        for (int i = size - 1; i >= 0; i--) {
            String searchHistory = PrefUtils.getString("mytenantHistory" + i, "", this);
            mytenantHistroy.add(searchHistory);
        }

        if (mytenantAdapter == null) {
            mytenantAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item, mytenantHistroy);
        }
        listView.setAdapter(mytenantAdapter);
        // Resizes the list to fit its content after each data change.
        SetListViewHeight.setListViewHeightBasedOnChildren(listView);

        et_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-down hides the keyboard and runs the search; returning false lets
                // the key event continue to other handlers.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                }
                return false;
            }
        });
    }


    /**
     * 搜索
     */
    public void search() {
        String key = et_search_content.getText().toString().trim();
        String renterphone = "";
        String rentername = "";
        // A key that PhoneUtils treats as a number goes out as the phone extra and anything else
        // as the name; the other extra stays empty.
        if (PhoneUtils.isNumber(key)) {
            renterphone = key;
        } else {
            rentername = key;
        }
        // The search screen opens even for an empty key; only the history step below skips empty
        // keys.
        startActivity(new Intent(MyTenantSearchActivity.this, SearchMyTenantActivity.class).putExtra("phone", renterphone).putExtra("salesname", rentername));
        // The default of 1 makes the duplicate check read slot 0 even when no size has been
        // stored.
        int size = PrefUtils.getInt("mytenantHistorySize", 1, this);
        // 关键字不为空
        if (!(TextUtils.isEmpty(key))) {
            Boolean isBoolean = true;
            // A key that is already stored in any slot is not added again.
            for (int i = 0; i < size; i++) {
                String searchHistory = PrefUtils.getString("mytenantHistory" + i, "", this);
                if (key.equals(searchHistory)) {
                    isBoolean = false;
                }
            }
            if (isBoolean) {
                // -10 means the size was never written, so the key takes slot 0. Otherwise it goes
                // to the next free slot: with size 2 it stores slot 2 and sets the size to 3.
                if (PrefUtils.getInt("mytenantHistorySize", -10, this) == -10) {
                    PrefUtils.putString("mytenantHistory" + 0, key, this);
                    PrefUtils.putInt("mytenantHistorySize", 1, this);
                } else {
                    PrefUtils.putString("mytenantHistory" + size, key, this);
                    PrefUtils.putInt("mytenantHistorySize", (size + 1), this);
                }
                // Inserted at the top to match the newest-first order used in initData.
                mytenantHistroy.add(0, key);
                mytenantAdapter.notifyDataSetChanged();
                SetListViewHeight.setListViewHeightBasedOnChildren(listView);
                bt_clear.setVisibility(View.VISIBLE);
            }
        }
    }

    public void cancel(View view) {
        finish();
    }

    /**
     * Clears the history: removes every stored slot, resets the count to 0, empties the list and
     * hides the clear button.
     */
    public void onClick(View view) {
        int size = PrefUtils.getInt("mytenantHistorySize", 0, this);
        for (int i = 0; i < size; i++) {
            PrefUtils.remove("mytenantHistory" + i, this);
        }
        PrefUtils.putInt("mytenantHistorySize", 0, this);
        mytenantHistroy.clear();
        mytenantAdapter.notifyDataSetChanged();
        SetListViewHeight.setListViewHeightBasedOnChildren(listView);
        bt_clear.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Repeats a past search, using the same phone-or-name split as search.
        String key = mytenantHistroy.get(position);
        String renterphone = "";
        String rentername = "";
        if (PhoneUtils.isNumber(key)) {
            renterphone = key;
        } else {
            rentername = key;
        }
        startActivity(new Intent(MyTenantSearchActivity.this, SearchMyTenantActivity.class).putExtra("phone", renterphone).putExtra("salesname", rentername));
    }
}
