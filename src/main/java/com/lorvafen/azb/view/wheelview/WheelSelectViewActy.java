/*
 * Shows up to three wheels, each filled from its own Config list in the launching Intent. No
 * listener links the wheels. initView clamps each start index and hides any wheel whose list is
 * missing or empty. Confirm wraps the selected items and positions of the non-empty wheels, with
 * the launcher's uuid and tag, in an ObserveReturn for CustomObservable and then finishes; cancel
 * finishes without notifying.
 */
package com.lorvafen.azb.view.wheelview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;

import java.util.ArrayList;

/**
 * 三级联动
 */
public class WheelSelectViewActy extends Activity implements View.OnClickListener {

    @BindView(R.id.first_wheel)
    WheelView first_wheel;

    @BindView(R.id.second_wheel)
    WheelView second_wheel;

    @BindView(R.id.third_wheel)
    WheelView third_wheel;

    @BindView(R.id.cancel)
    TextView cancel;

    @BindView(R.id.confirm)
    TextView confirm;

    @BindView(R.id.title)
    TextView title;

    /**
     * Filled once from the Intent; a level left empty here is also skipped on confirm.
     */
    private ArrayList<Config> firstItems = new ArrayList<Config>();
    private ArrayList<Config> secondItems = new ArrayList<Config>();
    private ArrayList<Config> thirdItems = new ArrayList<Config>();
    /**
     * -1 is the default when an extra is absent, and it starts that wheel at 0.
     */
    private int fristSelectedIndex = -1;
    private int secondSelectedIndex = -1;
    private int thirdSelectedIndex = -1;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_select_view_acty_layout);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        cancel.setOnClickListener( this);
        confirm.setOnClickListener(this);
        ArrayList<Config> firstItemlist = (ArrayList<Config>) getIntent().getSerializableExtra("firstItems");
        ArrayList<Config> secondItemlist = (ArrayList<Config>) getIntent().getSerializableExtra("secondItems");
        ArrayList<Config> thirdItemlist = (ArrayList<Config>) getIntent().getSerializableExtra("thirdItems");
        fristSelectedIndex = getIntent().getIntExtra("fristSelectedIndex", -1);
        secondSelectedIndex = getIntent().getIntExtra("secondSelectedIndex", -1);
        thirdSelectedIndex = getIntent().getIntExtra("thirdSelectedIndex", -1);
        String wheelTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(wheelTitle)) {
            title.setText("请选择" + wheelTitle);
        }
        if (firstItemlist != null && firstItemlist.size() > 0) {
            first_wheel.setVisibility(View.VISIBLE);
            firstItems.addAll(firstItemlist);
            // With 4 items and an index of 9, the wheel starts at the last item, index 3.
            if (fristSelectedIndex >= firstItemlist.size()) {
                fristSelectedIndex = firstItemlist.size() - 1;
            }
            first_wheel.setItems(firstItems, fristSelectedIndex > -1 ? fristSelectedIndex : 0);
        } else {
            first_wheel.setVisibility(View.GONE);
        }

        // Each level is checked on its own, so a missing second list hides only the second wheel
        // even while the third is shown.
        if (secondItemlist != null && secondItemlist.size() > 0) {
            second_wheel.setVisibility(View.VISIBLE);
            secondItems.addAll(secondItemlist);
            if (secondSelectedIndex >= secondItemlist.size()) {
                secondSelectedIndex = secondItemlist.size() - 1;
            }

            second_wheel.setItems(secondItems, secondSelectedIndex > -1 ? secondSelectedIndex : 0);
        } else {
            second_wheel.setVisibility(View.GONE);
        }

        if (thirdItemlist != null && thirdItemlist.size() > 0) {
            third_wheel.setVisibility(View.VISIBLE);
            thirdItems.addAll(thirdItemlist);
            if (thirdSelectedIndex >= thirdItemlist.size()) {
                thirdSelectedIndex = thirdItemlist.size() - 1;
            }

            third_wheel.setItems(thirdItems, thirdSelectedIndex > -1 ? thirdSelectedIndex : 0);
        } else {
            third_wheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.confirm:
                Intent intent = new Intent();
                // Each level adds its value and position only when its list is non-empty. The
                // index keys are the same ones read in initView.
                if (firstItems != null && firstItems.size() > 0) {
                    intent.putExtra("firstValue", first_wheel.getSelectedItem());
                    intent.putExtra("fristSelectedIndex", first_wheel.getSelectedPosition());
                }
                if (secondItems != null && secondItems.size() > 0) {
                    intent.putExtra("secondValue", second_wheel.getSelectedItem());
                    intent.putExtra("secondSelectedIndex", second_wheel.getSelectedPosition());
                }
                if (thirdItems != null && thirdItems.size() > 0) {
                    intent.putExtra("thirdValue", third_wheel.getSelectedItem());
                    intent.putExtra("thirdSelectedIndex", third_wheel.getSelectedPosition());
                }
                // The result is handed to the CustomObservable singleton, with uuid and tag copied
                // from the launching Intent so they travel with it.
                ObserveReturn observeReturn = new ObserveReturn();
                observeReturn.uuid = getIntent().getStringExtra("uuid");
                observeReturn.tag = getIntent().getIntExtra("tag", 0);
                observeReturn.intent = intent;
                CustomObservable.getInstance().notifyObservers(observeReturn);
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the bindings made in onCreate; the binding object throws if unbind runs
        // twice.
        unbinder.unbind();
    }

}
