/*
 * Shows a two-level choice whose second level is generated from the first: setFirstSelectedItem
 * rebuilds secondItems as a list of day counts or of days of the month, depending on the chosen
 * first entry. Tapping the content text sends firstItems, both indices, the UUID and the title to
 * WheelSelectViewDynamicActy and registers with CustomObservable. update takes the ObserveReturn
 * carrying this view's UUID, stores the returned values and indices, shows the names and
 * unregisters. createDefaultValue applies the entry flagged as selected, so setFirstItems has to
 * run before it.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.view.wheelview.WheelSelectViewDynamicActy;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class WheelSelectViewDynamic extends CustomView implements Observer {
    private TextView content;
    private ImageView ivMust;
    private ImageView arrow;

    private OnWheelSelectedListener onWheelSelectedListener;
    private ArrayList<Config> firstItems = new ArrayList<>();
    private ArrayList<Config> secondItems = new ArrayList<>();
    private Config firstValue;
    private Config secondValue;
    private int fristSelectedIndex = -1;
    private int secondSelectedIndex = -1;

    public WheelSelectViewDynamic(Context context) {
        super(context);
        init();
    }

    public WheelSelectViewDynamic(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelSelectViewDynamic(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.wheel_select_view, null, false);
        name = v.findViewById(R.id.name);
        content = v.findViewById(R.id.content);
        ivMust = v.findViewById(R.id.ivMust);
        arrow = v.findViewById(R.id.arrow);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WheelSelectViewDynamicActy.class);
                intent.putExtra("uuid", UUID);
                // secondItems is not put in the Intent; the picker gets only the first level and
                // the two indices.
                intent.putExtra("firstItems", firstItems);

                intent.putExtra("fristSelectedIndex", fristSelectedIndex);
                intent.putExtra("secondSelectedIndex", secondSelectedIndex);

                intent.putExtra("title", getTitle());
                context.startActivity(intent);
                CustomObservable.getInstance().addObserver(WheelSelectViewDynamic.this);
            }
        });
        this.addView(v);
    }

    public String getFirstItemName() {
        return firstValue != null ? firstValue.fieldName : "";
    }

    public String getFirstItemValue() {
        return firstValue != null ? firstValue.fieldNo : "";
    }

    public String getSecondItemName() {
        return secondValue != null ? secondValue.fieldName : "";
    }


    public String getSecondItemValue() {
        return secondValue != null ? secondValue.fieldNo : "";
    }


    /**
     * Concatenates the names at both indices with no separator. Example: first entry "A" at index
     * 0 and the day-of-month list at index 4 give "A5号".
     */
    private void spellValue() {
        StringBuilder stringBuilder = new StringBuilder();
        if (fristSelectedIndex > -1) {
            stringBuilder.append(firstItems.get(fristSelectedIndex).fieldName);
        }
        if (secondSelectedIndex > -1) {
            stringBuilder.append(secondItems.get(secondSelectedIndex).fieldName);
        }
        setValue(stringBuilder.toString());
    }


    /**
     * Takes the first entry matching by name or number; without a match the index is -1 and
     * firstValue keeps its old value. secondItems is then regenerated, replacing anything passed
     * to setSecondItems.
     */
    public void setFirstSelectedItem(Config firstValue) {
        fristSelectedIndex = -1;
        if (firstValue != null && firstItems != null) {
            for (int i = 0; i < firstItems.size(); i++) {
                if (firstValue.fieldName.equals(firstItems.get(i).fieldName) || firstValue.fieldNo.equals(firstItems.get(i).fieldNo)) {
                    this.firstValue = firstItems.get(i);
                    fristSelectedIndex = i;
                    break;
                }
            }
        }
        // No selection or fieldNo "1": a count of days 0..30; otherwise a day of the month 1..28
        if (fristSelectedIndex == -1 || "1".equals(firstItems.get(fristSelectedIndex).fieldNo)) {
            // Each entry's fieldNo equals its index here: index 0 is "0天" with "0", index 30 is
            // "30天" with "30".
            secondItems.clear();
            for (int i = 0; i < 31; i++) {
                Config config = new Config(i + "天", i + "");
                secondItems.add(config);
            }
        } else {
            secondItems.clear();
            // Here index i holds fieldNo i + 1, from "1号" at index 0 to "28号" at index 27.
            for (int i = 1; i < 29; i++) {
                Config config = new Config(i + "号", i + "");
                secondItems.add(config);
            }
        }
        // secondSelectedIndex is kept when it still fits the rebuilt list of 31 or 28 entries,
        // and becomes -1 otherwise.
        if (secondSelectedIndex >= secondItems.size()) {
            // Example: index 30 ("30天") becomes -1 on switching to the 28-entry list, while index
            // 5 is kept but then shows "6号" instead of "5天".
            secondSelectedIndex = -1;
        }
        spellValue();
    }

    /**
     * Searches the current secondItems, generated or set, by name or number; without a match the
     * index is -1 and secondValue keeps its previous value.
     */
    public void setSecondSelectedItem(Config secondValue) {
        secondSelectedIndex = -1;
        if (secondValue != null && secondItems != null) {
            for (int i = 0; i < secondItems.size(); i++) {
                if (secondValue.fieldName.equals(secondItems.get(i).fieldName) || secondValue.fieldNo.equals(secondItems.get(i).fieldNo)) {
                    this.secondValue = secondItems.get(i);
                    secondSelectedIndex = i;
                    break;
                }
            }
        }
        spellValue();
    }


    /**
     * Removes the first entry matching by name or number, then finds the previously selected entry
     * again so the index follows it: removing A from [A, B, C] with C selected moves the index
     * from 2 to 1. secondItems and the shown text are not rebuilt.
     */
    public void removeFirstSelectableItem(Config firstValueTemp) {
        Config selectedItem = null;
        if (fristSelectedIndex != -1 && fristSelectedIndex < firstItems.size()) {
            selectedItem = firstItems.get(fristSelectedIndex);
        }
        if (firstValueTemp != null && firstItems != null) {
            for (int i = 0; i < firstItems.size(); i++) {
                if (firstValueTemp.fieldName.equals(firstItems.get(i).fieldName) || firstValueTemp.fieldNo.equals(firstItems.get(i).fieldNo)) {
                    firstItems.remove(i);
                    break;
                }
            }
        }


        fristSelectedIndex = -1;
        if (selectedItem != null && firstItems != null) {
            for (int i = 0; i < firstItems.size(); i++) {
                if (selectedItem.fieldName.equals(firstItems.get(i).fieldName) || selectedItem.fieldNo.equals(firstItems.get(i).fieldNo)) {
                    fristSelectedIndex = i;
                    break;
                }
            }
        }

    }


    public void setFirstItems(ArrayList<Config> firstItems) {
        this.firstItems.clear();
        this.firstItems.addAll(firstItems);
    }

    /**
     * The copy lasts only until the next setFirstSelectedItem call, which regenerates the list.
     */
    public void setSecondItems(ArrayList<Config> secondItems) {
        this.secondItems.clear();
        this.secondItems.addAll(secondItems);
    }

    /**
     * When not editable, taps on the content are disabled, so the picker cannot open, and the
     * arrow leaves the layout.
     */
    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        content.setEnabled(canEdit);
        arrow.setVisibility(canEdit ? VISIBLE : GONE);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof ObserveReturn) {
            ObserveReturn data = (ObserveReturn) o;
            if (UUID.equals(data.uuid)) {
                Intent intent = data.intent;
                if (intent != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    firstValue = (Config) intent.getSerializableExtra("firstValue");
                    if (firstValue != null) {
                        stringBuilder.append(firstValue.fieldName);
                        fristSelectedIndex = intent.getIntExtra("fristSelectedIndex", -1);
                    }
                    secondValue = (Config) intent.getSerializableExtra("secondValue");
                    if (secondValue != null) {
                        stringBuilder.append(secondValue.fieldName);
                        secondSelectedIndex = intent.getIntExtra("secondSelectedIndex", -1);
                    }
                    setValue(stringBuilder.toString());
                    if (onWheelSelectedListener != null) {
                        onWheelSelectedListener.onSelected();
                    }
                }
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }


    @Override
    public void setTitle(String str) {
        if (str == null) {
            str = "";
        }
        name.setText(str);
    }

    @Override
    public void setHintStr(String str) {
        // The superclass gets the argument as given, possibly null, while the content hint gets ""
        // in place of null.
        super.setHintStr(str);
        if (str == null) {
            str = "";
        }
        content.setHint(str);
    }


    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
    }

    @Override
    public String getValue() {
        return content.getText().toString();
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        content.setText(value);
    }

    @Override
    public String getTitle() {
        // Strips ordinary spaces and the full-width ideographic space, so label padding is not
        // sent with the title.
        String titleStr = name.getText().toString().replaceAll(" ", "").replaceAll("　", "");
        return TextUtils.isEmpty(titleStr) ? "" : titleStr;
    }


    public void setOnWheelSelectedListener(OnWheelSelectedListener onWheelSelectedListener) {
        this.onWheelSelectedListener = onWheelSelectedListener;
    }


    /**
     * Applies only the first entry whose selected is "1", then searches the list
     * setFirstSelectedItem has just built for a fieldNo equal to that entry's day. Example: an
     * entry with fieldNo "2", selected "1" and day "15" builds the 28-entry list and selects index
     * 14, showing the entry's name followed by "15号". With no flagged entry nothing changes, and
     * with no day match only the first level is set.
     */
    public void createDefaultValue() {
        for (int i = 0; firstItems != null && i < firstItems.size(); i++) {
            Config firstConfig = firstItems.get(i);
            if ("1".equals(firstConfig.selected)) {
                setFirstSelectedItem(firstConfig);
                for (int j = 0; secondItems != null && j < secondItems.size(); j++) {
                    if (firstConfig.day.equals(secondItems.get(j).fieldNo)) {
                        setSecondSelectedItem(secondItems.get(j));
                        break;
                    }
                }
                break;
            }
        }

    }

    public interface OnWheelSelectedListener {
        void onSelected();
    }


}
