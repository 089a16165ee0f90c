/*
 * Lets the user search renters and pick one, handing the choice back to the view that opened the
 * screen. A search action on the keyboard stores the typed text as the highlight keyword and sends
 * it to RequestImp.getRenterByCt. The reply arrives in handler, which refills the renters list
 * that RenterAdapter reads directly. Tapping a row wraps the renter in an ObserveReturn tagged
 * with the opener's "uuid" extra, broadcasts it through the CustomObservable singleton, and closes
 * the screen. Nothing is requested until the first search action.
 */
package com.lorvafen.azb.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.http.RequestImp;
import com.lorvafen.azb.http.RspBase;
import com.lorvafen.azb.http.beans.Renter;
import com.lorvafen.azb.http.response.RspRenterList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 租客选择界面
 */

public class TenantSelectActy extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.complish)
    TextView complish;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.listview)
    CustomListview listview;

    /**
     * Shared by three users: handler replaces its contents, RenterAdapter reads it for every row,
     * and the item click listener indexes into it.
     */
    private ArrayList<Renter> renters;
    private RenterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tenant_select_acty);
        renters = new ArrayList<>();
        initView();
    }

    private void initView() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // adapter is assigned further down in initView, but this listener only runs after
                // initView has returned, so adapter is already set. The keyword is stored before
                // the request is sent, so the next redraw already uses it.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    adapter.setKeyword(search.getText().toString());
                    refreshData();
                }
                // The keyboard is hidden for every editor action, not only search; returning false
                // leaves the default handling of the action in place.
                hideInput();
                return false;
            }
        });
        search.setHint("请输入房源名称、租客姓名");
        complish.setOnClickListener(this);

        listview.hiddenMore();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is reduced by one before indexing, so position 1 maps to
                // renters.get(0); the list is expected to place one row ahead of the data.
                Renter renter = renters.get(i-1);
                Intent intent = new Intent();
                intent.putExtra("renter", renter);
                ObserveReturn or = new ObserveReturn();
                or.intent = intent;
                // The opener's uuid travels with the result so the observer whose UUID matches can
                // claim it, while other observers of the same singleton skip it.
                or.uuid = getIntent().getStringExtra("uuid");
                CustomObservable.getInstance().notifyObservers(or);
                back();
            }
        });
        adapter = new RenterAdapter();
        listview.setAdapter(adapter);
    }

    /**
     * Replies from RequestImp arrive here as Messages; only RSP_RENTER_LIST is handled, and every
     * other what value is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case RspBase.RSP_RENTER_LIST: // 租客列表
                    RspRenterList rspRenterList = (RspRenterList)msg.obj;
                    // Both completion calls run before any branch, so they happen whatever the
                    // reply holds.
                    listview.onHistoryComplete();
                    listview.onRefreshComplete("");
                    if(rspRenterList.isSuccess) {
                        // Only code 1 replaces the list. Any other code, or a reply whose
                        // isSuccess is false, keeps the renters already shown, and the empty view
                        // appears only when nothing is shown. showEmptyView gets 1 for an empty
                        // successful list, 2 for another code and 3 when isSuccess is false.
                        if (rspRenterList.code == 1) {
                            renters.clear();
                            if(rspRenterList.renters!=null){
                                renters.addAll(rspRenterList.renters);
                            }
                            adapter.notifyDataSetChanged();
                            if(renters.size()<1){
                                showEmptyView(1);
                            }else{
                                hiddenEmptyView();
                            }
                        } else {
                            if(renters.size()<1){
                                showEmptyView(2);
                            }else{
                                hiddenEmptyView();
                            }
                        }
                    }else{
                        if(renters.size()<1){
                            showEmptyView(3);
                        }else{
                            hiddenEmptyView();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void refreshData(){
        HashMap<String,String> params = new HashMap<>();
        params.put("keyword",search.getText().toString());
        RequestImp.getRenterByCt(params,handler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.complish:
                back();
                break;
        }
    }

    public class RenterAdapter extends BaseAdapter{
        private String keyword;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public int getCount() {
            return renters.size();
        }

        @Override
        public Object getItem(int i) {
            return renters.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // The holder is created once per inflated row and stored as its tag, so recycled rows
            // skip the findViewById lookup.
            if(view==null){
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.area_select_list_item,null);
                holder.area_text = view.findViewById(R.id.area_text);
                view.setTag(holder);
            }else{
                holder = (ViewHolder)view.getTag();
            }
            final Renter renter = renters.get(i);
            // The three fields are joined with no separator, so a keyword can match across the
            // boundary between two fields.
            String fieldName = renter.housedetail+renter.roomname+renter.rentername;
            SpannableStringBuilder ssb = new SpannableStringBuilder(fieldName);
            // Only the first match is coloured. Example: housedetail "A栋", roomname "101",
            // rentername "张三" and keyword "101" give fieldName "A栋101张三", fstart 2 and fend 5. An
            // empty keyword matches at 0 and gives a zero-length span, so no text is coloured.
            if(keyword!=null&&fieldName.contains(keyword)){
                int fstart = fieldName.indexOf(keyword);
                int fend = fstart+keyword.length();
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff668c")), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.area_text.setText(ssb);
            }else {
                holder.area_text.setText(renter.housedetail+renter.roomname+renter.rentername);
            }
            return view;
        }
    }

    public class ViewHolder{
        TextView area_text;
    }
}
