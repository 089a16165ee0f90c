/*
 * Screen that lists the strings passed in the "datas" extra and hands the tapped one back to the
 * row that opened it. The pick is wrapped in an ObserveReturn with the caller's "uuid", broadcast
 * through CustomObservable, and then the activity finishes. Back only finishes, with no
 * notification.
 */
package com.lorvafen.azb.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;

import java.util.ArrayList;

public class SelectViewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;
    private TextView center_tv;
    private CustomListview listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_view_acty);
        initView();
    }

    private void initView() {
        back_iv = findViewById(R.id.back_iv);
        center_tv = findViewById(R.id.center_tv);
        center_tv.setText("请选择");
        back_iv.setOnClickListener(this);

        listview = findViewById(R.id.listview);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.area_select_list_item);
        // The same list fills the adapter and resolves the tapped item in the click handler, which
        // is why it is final.
        final ArrayList<String> datas = (ArrayList<String>) getIntent().getSerializableExtra("datas");
        adapter.addAll(datas);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // positions are offset by one by the list header
                String item = datas.get(position-1);

                // Only the "item" extra is set; SelectView.update reads it under that key.
                Intent intent = new Intent();
                intent.putExtra("item", item);

                ObserveReturn ob = new ObserveReturn();
                ob.uuid = getIntent().getStringExtra("uuid");
                ob.intent = intent;
                // Each observer compares uuid with its own, so only the row that opened this
                // screen acts on it.
                CustomObservable.getInstance().notifyObservers(ob);
                finish();
            }
        });
        listview.hiddenMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
