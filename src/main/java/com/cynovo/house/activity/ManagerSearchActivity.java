/*
 * Search screen that takes a name or phone number, opens SearchManageContentActivity with it, and
 * keeps a search history in preferences. The history is stored under the keys "managerHistory0",
 * "managerHistory1" and so on, plus a count under "managerHistorySize". initData loads it into
 * managerHistroy with the newest entry first. search appends a new entry to preferences and puts
 * it at the top of the list, and onClick wipes both. Pressing Enter in the text field runs search,
 * and tapping a history row repeats that search.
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

public class ManagerSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.et_search_content)
    EditText et_search_content;

    @BindView(R.id.listview)
    ListView listView;
    /**
     * Created once in initData and backed directly by managerHistroy, so changes to the list
     * appear after notifyDataSetChanged.
     */
    ArrayAdapter<String> tenantAdapter;
    /**
     * In-memory copy of the stored history, newest first: the entry at preference index size-1
     * sits at position 0.
     */
    List<String> managerHistroy = new ArrayList<>();
    @BindView(R.id.bt_clear)
    Button bt_clear;

    @Override
    public View initView() {
        View view = View.inflate(this, R.layout.activity_search, null);
        TitleBarUtils.setColor(this, R.color.color_title_bar);
        return view;
    }

    @Override
    public void initData() {

        listView.setOnItemClickListener(this);

        // "searchType" picks the hint: the one value compared against gives the first hint, and
        // any other value gives the second.
        String subject = getIntent().getStringExtra("searchType");

        if (subject.equals("管家")) {
            et_search_content.setHint("请输入管家的姓名或手机号");
        } else {
            et_search_content.setHint("请输入租客的姓名或手机号");
        }

        // When no count is stored, the default 0 hides the clear button and the loop below reads
        // nothing.
        int size = PrefUtils.getInt("managerHistorySize", 0, this);
        if (size == 0) {
            bt_clear.setVisibility(View.GONE);
        }
        // Reading backwards puts the latest stored entry first; with a size of 3 the list becomes
        // entries 2, 1, 0.
        for (int i = size - 1; i >= 0; i--) {
            managerHistroy.add(PrefUtils.getString("managerHistory" + i, "", this));
        }
        if (tenantAdapter == null) {
            tenantAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item, managerHistroy);
        }

        listView.setAdapter(tenantAdapter);
        // The list is re-measured after each change so the ListView's height fits its rows.
        SetListViewHeight.setListViewHeightBasedOnChildren(listView);
        et_search_content.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 按下回车时收起键盘并搜索
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ManagerSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        ManagerSearchActivity.this.search();
                    }
                }
                // Returning false lets the key event continue to the field's normal handling after
                // the search runs.
                return false;
            }
        });
    }


    public void search() {
        String phone = "";
        String name = "";
        // Text that PhoneUtils.isNumber accepts is sent as "phone" and anything else as
        // "salesname"; the other extra stays empty.
        String subject = et_search_content.getText().toString().trim();
        if (PhoneUtils.isNumber(subject)) {
            phone = subject;
        } else {
            name = subject;
        }

        startActivity(new Intent(this, SearchManageContentActivity.class).putExtra("phone", phone).putExtra("salesname", name));
        // The default of 1 means that, before any history exists, the loop checks index 0, whose
        // default "" never equals a non-empty search.
        int size = PrefUtils.getInt("managerHistorySize", 1, this);
        // Blank input still opens the results screen but is not recorded.
        if (!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(name)) {
            Boolean aBoolean = true;
            // Duplicate check: text equal to any stored entry is not stored again, so searching
            // "Li" a second time adds nothing.
            for (int j = 0; j < size; j++) {
                String his = PrefUtils.getString("managerHistory" + j, "", this);
                if (subject.equals(his)) {
                    aBoolean = false;
                }
            }
            if (aBoolean) {
                // The -10 default detects a count that was never written, so the entry goes to
                // index 0 and the count becomes 1. After a clear the count is 0, so the else
                // branch also writes to index 0. With a count of 2, the entry goes to
                // "managerHistory2" and the count becomes 3.
                if (PrefUtils.getInt("managerHistorySize", -10, this) == -10) {
                    PrefUtils.putString("managerHistory0", subject, this);

                    PrefUtils.putInt("managerHistorySize", 1, this);

                } else {
                    PrefUtils.putString("managerHistory" + size, subject, this);
                    PrefUtils.putInt("managerHistorySize", size + 1, this);

                }
                // Inserting at 0 keeps the list in the same newest-first order that initData would
                // load.
                managerHistroy.add(0, subject);
                tenantAdapter.notifyDataSetChanged();
                SetListViewHeight.setListViewHeightBasedOnChildren(listView);

                bt_clear.setVisibility(View.VISIBLE);
            }
        }


    }

    public void cancel(View v) {

        finish();
    }


    /**
     * Removes every stored entry below the count, resets the count to 0 and empties the list, so
     * the screen and the preferences agree.
     */
    public void onClick(View v) {
        int size = PrefUtils.getInt("managerHistorySize", 0, this);
        for (int i = 0; i < size; i++) {
            PrefUtils.remove("managerHistory" + i, this);
        }
        PrefUtils.putInt("managerHistorySize", 0, this);
        managerHistroy.clear();
        tenantAdapter.notifyDataSetChanged();
        SetListViewHeight.setListViewHeightBasedOnChildren(listView);
        bt_clear.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        String name = "";
        String phone = "";
        // Applies the same phone-or-name split as search to the tapped history text.
        String his = managerHistroy.get(position);
        if (!PhoneUtils.isNumber(his)) {
            name = his;
        } else {
            phone = his;
        }

        startActivity(new Intent(this, SearchManageContentActivity.class).putExtra("phone", phone).putExtra("salesname", name));
    }
}
