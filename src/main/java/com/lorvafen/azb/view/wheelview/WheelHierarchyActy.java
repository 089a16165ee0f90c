/*
 * Shows a two-level picker. The first wheel lists Config entries passed in the launching Intent,
 * and the second lists copies of the detail entries of whichever first-level item is selected.
 * initView reads the lists, start indices and title, clamps the indices and fills the wheels, and
 * a listener on the first wheel rebuilds the second list on each change. Confirm wraps the chosen
 * items and positions, with the launcher's uuid and tag, in an ObserveReturn for CustomObservable
 * and then finishes; cancel finishes without notifying.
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
 * 双弹窗
 */
public class WheelHierarchyActy extends Activity implements View.OnClickListener {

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
     * Backing lists for the two wheels. secondItems is cleared and refilled in place whenever the
     * first selection changes.
     */
    private ArrayList<Config> firstItems = new ArrayList<Config>();
    private ArrayList<Config> secondItems = new ArrayList<Config>();
    /**
     * -1 is the default when the extra is absent, and it makes the wheel start at 0.
     */
    private int fristSelectedIndex = -1;
    private int secondSelectedIndex = -1;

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

        fristSelectedIndex = getIntent().getIntExtra("fristSelectedIndex", -1);
        secondSelectedIndex = getIntent().getIntExtra("secondSelectedIndex", -1);
        String wheelTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(wheelTitle)) {
            title.setText("请选择" + wheelTitle);
        }

        if (firstItemlist != null && firstItemlist.size() > 0) {
            first_wheel.setVisibility(View.VISIBLE);
            firstItems.addAll(firstItemlist);
            // An index past the end is clamped to the last item: with 3 items and an extra of 5,
            // the first wheel starts at 2.
            if (fristSelectedIndex >= firstItemlist.size()) {
                fristSelectedIndex = firstItemlist.size() - 1;
            }
            first_wheel.setItems(firstItems, fristSelectedIndex > -1 ? fristSelectedIndex : 0);
        } else {
            first_wheel.setVisibility(View.GONE);
        }
        // The second level comes from item 0's detail when no first index was given, and from the
        // chosen item otherwise. With no first-level items it stays empty.
        if (fristSelectedIndex == -1) {
            secondItems.clear();
            if (firstItems.size() > 0) {
                copyList(firstItems.get(0).detail, secondItems);
            }
        } else if (firstItems.size() > 0) {
            secondItems.clear();
            copyList(firstItems.get(fristSelectedIndex).detail, secondItems);
        }

        // An empty second level hides the second wheel. Otherwise its start index is clamped the
        // same way as the first.
        if (secondItems != null && secondItems.size() > 0) {
            if (secondSelectedIndex >= secondItems.size()) {
                secondSelectedIndex = secondItems.size() - 1;
            }
            second_wheel.setItems(secondItems, secondSelectedIndex > -1 ? secondSelectedIndex : 0);
        } else {
            second_wheel.setVisibility(View.GONE);
        }
        // This picker never shows the third wheel of the shared layout.
        third_wheel.setVisibility(View.GONE);

        first_wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // A new first-level choice drops the old second-level selection and restarts the
                // second wheel at 0. The wheel is hidden if the new item has no detail.
                secondItems.clear();
                copyList(firstItems.get(index).detail, secondItems);
                secondSelectedIndex = -1;
                second_wheel.setItems(secondItems, secondSelectedIndex > -1 ? secondSelectedIndex : 0);
                second_wheel.setVisibility(secondItems.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Appends to inner rather than replacing it, so callers clear it first, and a null source
     * appends nothing. Each new Config is built from just fieldName and fieldNo.
     */
    private void copyList(ArrayList<Config> configOuet, ArrayList<Config> inner) {
        for (int i = 0; configOuet != null && i < configOuet.size(); i++) {
            Config l = new Config(configOuet.get(i).fieldName, configOuet.get(i).fieldNo);
            inner.add(l);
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
                // Values and positions are added only for non-empty levels, so a receiver gets no
                // second-level extras when that wheel was hidden. The index keys match those read
                // in initView.
                if (firstItems != null && firstItems.size() > 0) {
                    intent.putExtra("firstValue", first_wheel.getSelectedItem());
                    intent.putExtra("fristSelectedIndex", first_wheel.getSelectedPosition());
                }
                if (secondItems != null && secondItems.size() > 0) {
                    intent.putExtra("secondValue", second_wheel.getSelectedItem());
                    intent.putExtra("secondSelectedIndex", second_wheel.getSelectedPosition());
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
        unbinder.unbind();
    }

}
