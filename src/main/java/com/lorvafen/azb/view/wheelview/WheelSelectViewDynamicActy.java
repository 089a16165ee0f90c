/*
 * Shows a picker screen with up to two wheels, built from intent extras, and reports the choice to
 * observers. The first wheel lists the Config items passed in. The second wheel's list is
 * generated from whichever first item is selected, and is rebuilt whenever that selection changes.
 * Preset indexes from the caller are clamped to each list's size. Confirm packs the selected items
 * and positions into an Intent, wraps it in an ObserveReturn and publishes it through the
 * CustomObservable singleton before finishing; cancel only finishes.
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
import java.util.List;

public class WheelSelectViewDynamicActy extends Activity implements View.OnClickListener {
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

    private ArrayList<Config> firstItems = new ArrayList<>();
    private ArrayList<Config> secondItems = new ArrayList<>();

    private Unbinder unbinder;

    /**
     * Preset positions from the caller. A value of -1, or any negative value, makes the wheel
     * start at position 0.
     */
    private int fristSelectedIndex = -1;
    private int secondSelectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.wheel_select_view_acty_layout);
        // Binding has to happen before initView, which uses the bound views at once; the Unbinder
        // is kept so onDestroy can release them.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // If the extra is missing this is null, and the first wheel is hidden below.
        List<Config> dataList = (ArrayList<Config>) getIntent().getSerializableExtra("firstItems");
        fristSelectedIndex = getIntent().getIntExtra("fristSelectedIndex", -1);
        secondSelectedIndex = getIntent().getIntExtra("secondSelectedIndex", -1);
        String str = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(str)) {
            // The title is set only when a non-empty name was passed; otherwise the layout's own
            // text stays.
            title.setText("请选择" + str);
        }
        if (dataList != null && dataList.size() > 0) {
            first_wheel.setVisibility(View.VISIBLE);
            firstItems.addAll(dataList);
            // Clamps an out-of-range preset to the last item, e.g. a preset of 7 with 5 items
            // becomes 4.
            if (fristSelectedIndex >= dataList.size()) {
                fristSelectedIndex = dataList.size() - 1;
            }
            first_wheel.setItems(firstItems, fristSelectedIndex > -1 ? fristSelectedIndex : 0);
        } else {
            first_wheel.setVisibility(View.GONE);
        }
        // An item whose fieldNo is "1" pairs with a day count from 0 to 30, and any other item
        // pairs with a day of month from 1 to 28. With no preset index (-1), item 0, which the first
        // wheel shows, decides the list. With no first items, the day-count list is used.
        int shownIndex = fristSelectedIndex > -1 ? fristSelectedIndex : 0;
        if (firstItems.isEmpty() || "1".equals(firstItems.get(shownIndex).fieldNo)) {
            //加载0到30天
            secondItems.clear();
            for (int i = 0; i < 31; i++) {
                Config config_i = new Config(i + "天", "" + i);
                secondItems.add(config_i);
            }
        } else {
            //加载1到28号
            secondItems.clear();
            for (int i = 1; i < 29; i++) {
                Config config_i = new Config(i + "号", "" + i);
                secondItems.add(config_i);
            }
        }

        if (secondItems != null && secondItems.size() > 0) {
            // The same clamp for the generated list, e.g. a preset of 30 against the 28-entry list
            // becomes 27, the "28号" entry.
            if (secondSelectedIndex >= secondItems.size()) {
                secondSelectedIndex = secondItems.size() - 1;
            }
            second_wheel.setItems(secondItems, secondSelectedIndex > -1 ? secondSelectedIndex : 0);
        } else {
            second_wheel.setVisibility(View.GONE);
        }
        // The third wheel is hidden in every case.
        third_wheel.setVisibility(View.GONE);


        // Each new first selection rebuilds the second list and resets its wheel to position 0, so
        // any preset second index only applies to the initial display.
        first_wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                if ("1".equals(firstItems.get(selectedIndex).fieldNo)) {
                    //加载0到30天
                    secondItems.clear();
                    for (int i = 0; i < 31; i++) {
                        Config config_i = new Config(i + "天", "" + i);
                        secondItems.add(config_i);
                    }
                } else {
                    //加载1到28号
                    secondItems.clear();
                    for (int i = 1; i < 29; i++) {
                        Config config_i = new Config(i + "号", "" + i);
                        secondItems.add(config_i);
                    }
                }
                // The old position may not fit the new list (31 versus 28 entries), so the
                // position is reset rather than kept.
                secondSelectedIndex = -1;
                second_wheel.setItems(secondItems, secondSelectedIndex > -1 ? secondSelectedIndex : 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                WheelSelectViewDynamicActy.this.finish();
                break;
            case R.id.confirm:
                Intent intent = new Intent();
                // A value and its position are put only when that wheel's list has items, so the
                // receiver has to handle either pair being absent.
                if (firstItems != null && firstItems.size() > 0) {
                    intent.putExtra("firstValue", first_wheel.getSelectedItem());
                    intent.putExtra("fristSelectedIndex", first_wheel.getSelectedPosition());//选中第几个下标
                }
                if (secondItems != null && secondItems.size() > 0) {
                    intent.putExtra("secondValue", second_wheel.getSelectedItem());
                    intent.putExtra("secondSelectedIndex", second_wheel.getSelectedPosition());//选中第几个下标
                }

                // The uuid and tag from the launching intent let the receiver match this result to
                // its request; tag defaults to 0 when absent.
                ObserveReturn or = new ObserveReturn();
                or.uuid = getIntent().getStringExtra("uuid");
                or.tag = getIntent().getIntExtra("tag", 0);
                or.intent = intent;
                CustomObservable.getInstance().notifyObservers(or);
                WheelSelectViewDynamicActy.this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references bound in onCreate.
        unbinder.unbind();
    }
}
