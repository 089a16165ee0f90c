/*
 * Runs a search screen that keeps a keyword history in preferences and opens
 * SearchMyTenantActivity with the keyword as either a phone or a name. The history is stored under
 * keys otherHistory0, otherHistory1 and so on, with a count under otherHistorySize. initData loads
 * those keys newest first into an in-memory list that backs the ArrayAdapter. search adds a new
 * keyword both to preferences and to the top of that list. onClick wipes the stored keys and the
 * list together.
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

public class ManagerMyTenantSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R_ID_LISTVIEW)
    ListView listView;
    @BindView(R.id.bt_clear)
    Button bt_clear;

    /**
     * Equals R.id.listview, the same id the binding class uses for listView.
     */
    private static final int R_ID_LISTVIEW = R.id.listview;

    /**
     * Newest keyword first. It must stay in step with the stored keys, because onItemClick indexes
     * it directly.
     */
    List<String> managerMytenantHistroy = new ArrayList<String>();

    ArrayAdapter<String> managerMytenantAdapter;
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

        // A count that was never stored reads as 0, so the clear button starts hidden.
        int size = PrefUtils.getInt("otherHistorySize", 0, this);
        if (size == 0) {
            bt_clear.setVisibility(View.GONE);
        }
        // Reads the stored keys in reverse so the newest comes first. Example: a count of 3 reads
        // otherHistory2, otherHistory1, otherHistory0 in that order.
        for (int i = size - 1; i >= 0; i--) {
            managerMytenantHistroy.add(PrefUtils.getString("otherHistory" + i, "", this));
        }

        if (managerMytenantAdapter == null) {
            managerMytenantAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item, managerMytenantHistroy);
        }
        listView.setAdapter(managerMytenantAdapter);
        // Height is recomputed after every change to the list so all history rows show.
        SetListViewHeight.setListViewHeightBasedOnChildren(listView);
        et_search_content.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 输入框的键盘监听事件
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                }
                // Returning false leaves the key event unconsumed, even after a search.
                return false;
            }
        });

    }

    /**
     * Opens the results screen even for empty keywords. Only non-empty keywords that are not
     * already stored are added to the history.
     */
    public void search() {
        String phone = "";// 用于接受手机号
        String salesname = "";// 用于接受姓名
        String keywords = et_search_content.getText().toString().trim();
        // Keywords that PhoneUtils.isNumber accepts are sent as phone, and everything else as
        // salesname. The other extra stays empty.
        if (PhoneUtils.isNumber(keywords)) {
            phone = keywords;
        } else {
            salesname = keywords;
        }
        // 启动搜索结果页
        startActivity(new Intent(this, SearchMyTenantActivity.class).putExtra("phone", phone).putExtra("salesname", salesname));

        // Defaults to 1 here. With no stored count the loop checks only otherHistory0, which reads
        // as empty and cannot equal a non-empty keyword.
        int size = PrefUtils.getInt("otherHistorySize", 1, this);
        if (!TextUtils.isEmpty(keywords)) {
            // Stays true only when no stored entry equals the keywords, so true here means the
            // keyword is new.
            Boolean areadyIn = true;
            for (int i = 0; i < size; i++) {
                String content = PrefUtils.getString("otherHistory" + i, "", this);
                if (keywords.equals(content)) {
                    areadyIn = false;
                }
            }
            if (areadyIn) {
                // The -10 default marks a count that was never written, so the first keyword goes
                // to slot 0 with a count of 1.
                int otherHistorySize = PrefUtils.getInt("otherHistorySize", -10, this);
                if (otherHistorySize == -10) {
                    PrefUtils.putString("otherHistory0", keywords, this);
                    PrefUtils.putInt("otherHistorySize", 1, this);
                } else {
                    // Appends at the next free index. Example: with a stored count of 2, the
                    // keyword is written to otherHistory2 and the count becomes 3.
                    PrefUtils.putString("otherHistory" + size, keywords, this);
                    PrefUtils.putInt("otherHistorySize", ++size, this);
                }
                // Inserted at index 0 to match the newest-first order that initData builds.
                managerMytenantHistroy.add(0, keywords);
                managerMytenantAdapter.notifyDataSetChanged();
                SetListViewHeight.setListViewHeightBasedOnChildren(listView);
                bt_clear.setVisibility(View.VISIBLE);
            }
        }
    }

    public void cancel(View v) {
        finish();
    }

    /**
     * Removes every stored history key up to the current count and stores a count of 0, so the
     * next search writes to otherHistory0 again.
     */
    public void onClick(View v) {
        int size = PrefUtils.getInt("otherHistorySize", 0, this);
        for (int i = 0; i < size; i++) {
            PrefUtils.remove("otherHistory" + i, this);
        }
        PrefUtils.putInt("otherHistorySize", 0, this);

        managerMytenantHistroy.clear();
        managerMytenantAdapter.notifyDataSetChanged();
        SetListViewHeight.setListViewHeightBasedOnChildren(listView);
        bt_clear.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header row here, so position indexes the history list directly.
        String content = managerMytenantHistroy.get(position);
        String phone = "";
        String salesname = "";
        if (PhoneUtils.isNumber(content)) {
            phone = content;
        } else {
            salesname = content;
        }
        startActivity(new Intent(this, SearchMyTenantActivity.class).putExtra("phone", phone).putExtra("salesname", salesname));
    }
}
