/*
 * Shows the shared area list from LoginGlobal and hands the tapped entry back to whichever view
 * launched this screen. The result is not returned through setResult. It is wrapped, with the
 * caller's "uuid" extra, in an ObserveReturn and broadcast through the CustomObservable singleton,
 * where the AreaSelectView holding that UUID picks it up; then the screen closes.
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
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.view.adapter.AreaSelectAdapter;

public class AreaSelectActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;
    private TextView center_tv;
    private CustomListview listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_select_acty);
        initView();
    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        center_tv = (TextView) findViewById(R.id.center_tv);
        center_tv.setText("选择区域");
        back_iv.setOnClickListener(this);
        listview = (CustomListview) findViewById(R.id.listview);
        // The adapter and the click handler both read the list held by LoginGlobal, so indices
        // match only while that list stays unchanged.
        AreaSelectAdapter adapter = new AreaSelectAdapter(context, LoginGlobal.getInstance().getAreaConfig());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of the data index: position 1 selects element 0.
                final Config areaConfig = LoginGlobal.getInstance().getAreaConfig().get((int) (position - 1));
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
