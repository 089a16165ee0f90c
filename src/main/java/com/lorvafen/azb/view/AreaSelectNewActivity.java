/*
 * Same pick-and-broadcast flow as AreaSelectActivity, but the choices come from a serialized
 * ArrayList of Config in the launching intent's "datas" extra rather than from LoginGlobal. The
 * tapped entry goes back under the "district" key in an ObserveReturn tagged with the caller's
 * "uuid" extra, sent through CustomObservable, and the screen then finishes.
 */
package com.lorvafen.azb.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.view.adapter.AreaSelectAdapter;

import java.util.ArrayList;

public class AreaSelectNewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;
    private TextView center_tv;
    private CustomListview listview;
    /**
     * Holds the caller-supplied choices; both the adapter and the click handler index into this
     * same list.
     */
    private ArrayList<Config> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_select_acty);
        // Unchecked cast, so the caller must put an ArrayList of Config under "datas".
        datas = (ArrayList<Config>) getIntent().getSerializableExtra("datas");
        initView();
    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        center_tv = (TextView) findViewById(R.id.center_tv);
        center_tv.setText("请选择");
        back_iv.setOnClickListener(this);
        listview = (CustomListview) findViewById(R.id.listview);
        AreaSelectAdapter adapter = new AreaSelectAdapter(context, datas);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is one past the index in datas, so a tap on position 3 returns
                // datas.get(2).
                final Config areaConfig = datas.get((int) (position - 1));
                Intent intent = new Intent();
                intent.putExtra("district", areaConfig);
                ObserveReturn observeReturn = new ObserveReturn();
                observeReturn.intent = intent;
                observeReturn.uuid = getIntent().getStringExtra("uuid");
                CustomObservable.getInstance().notifyObservers(observeReturn);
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
