/*
 * Collects an address split into four free-text parts, each in its own EditText: building, unit,
 * number and room. Each configuration call applies the same setting to all four fields, except
 * setCanEditRoom, which touches only the room. Values go in and out per part through the set and
 * get pairs; the setters map null or empty to "", and the getters return the raw text untrimmed.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvafen.azb.R;

public class BuildingTextView extends CustomView {
    /**
     * Codes for setInputType; values outside 1 to 4 change nothing.
     */
    public static final int PASSWORD = 1;
    public static final int NUMBER = 2;
    public static final int TEXT = 3;
    public static final int DECIMAL = 4;//0-9和小数点"."
    private ImageView ivMust;
    /**
     * The four part fields are private and are reached only through the per-part setters and
     * getters below.
     */
    private EditText h_building;
    private EditText h_unit;
    private EditText h_number;
    private EditText h_room;

    public BuildingTextView(Context context) {
        super(context);
        init();
    }

    public BuildingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BuildingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.building_textview, null);
        ivMust = (ImageView) inflate.findViewById(R.id.ivMust);
        name = (TextView) inflate.findViewById(R.id.name);
        h_building = (EditText) inflate.findViewById(R.id.h_building);
        h_unit = (EditText) inflate.findViewById(R.id.h_unit);
        h_number = (EditText) inflate.findViewById(R.id.h_number);
        h_room = (EditText) inflate.findViewById(R.id.h_room);

        // The initial enabled state comes from the inherited canEdit as it stands after the
        // superclass constructor.
        h_building.setEnabled(canEdit);
        h_unit.setEnabled(canEdit);
        h_number.setEnabled(canEdit);
        h_room.setEnabled(canEdit);
        addView(inflate);
    }

    public void setDecimalFilter(int count) {
        // There is one watcher per field because each watcher is built around a single EditText.
        // Each call adds four more without removing earlier ones.
        DecimalTextWatcher watcher = new DecimalTextWatcher(h_building, count);
        h_building.addTextChangedListener(watcher);
        DecimalTextWatcher watcher2 = new DecimalTextWatcher(h_unit, count);
        h_unit.addTextChangedListener(watcher2);
        DecimalTextWatcher watcher3 = new DecimalTextWatcher(h_number, count);
        h_number.addTextChangedListener(watcher3);
        DecimalTextWatcher watcher4 = new DecimalTextWatcher(h_room, count);
        h_room.addTextChangedListener(watcher4);
    }

    public void setBankAccountFilter() {
        // Same pattern as setDecimalFilter: one watcher per field, and repeated calls stack more
        // watchers.
        BankAccountTextWatcher watcher = new BankAccountTextWatcher(h_building);
        h_building.addTextChangedListener(watcher);
        BankAccountTextWatcher watcher2 = new BankAccountTextWatcher(h_unit);
        h_unit.addTextChangedListener(watcher2);
        BankAccountTextWatcher watcher3 = new BankAccountTextWatcher(h_number);
        h_number.addTextChangedListener(watcher3);
        BankAccountTextWatcher watcher4 = new BankAccountTextWatcher(h_room);
        h_room.addTextChangedListener(watcher4);
    }

    public void setNumberDefault() {
        // Each field accepts only ASCII digits and letters. A later setInputType replaces these
        // key listeners.
        h_building.setKeyListener(DigitsKeyListener
                .getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));

        h_unit.setKeyListener(DigitsKeyListener
                .getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));

        h_number.setKeyListener(DigitsKeyListener
                .getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));

        h_room.setKeyListener(DigitsKeyListener
                .getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
    }

    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        h_building.setEnabled(canEdit);
        h_unit.setEnabled(canEdit);
        h_number.setEnabled(canEdit);
        h_room.setEnabled(canEdit);
    }

    /**
     * Changes only the room field. A later setCanEdit resets all four fields, room included, so
     * call this afterwards to keep the room different.
     */
    public void setCanEditRoom(boolean canEdit) {
        h_room.setEnabled(canEdit);
    }

    @Override
    public void setIsMust(boolean isMust) {
        super.setIsMust(isMust);
        if (isMust) {
            ivMust.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the title does not shift.
            ivMust.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setTitle(String title) {
        // super.setTitle runs first, and then a null title is shown as empty.
        super.setTitle(title);
        title = (title == null) ? "" : title;
        name.setText(title);
    }

    @Override
    public void setValue(String value) {
        // Goes to the inherited setContent; the four part fields are filled only through
        // setBuilding, setUnit, setNumber and setRoom.
        setContent(value);
    }

    public void setInputType(int type) {
        switch (type) {
            case NUMBER:
                h_building.setInputType(InputType.TYPE_CLASS_NUMBER);
                h_unit.setInputType(InputType.TYPE_CLASS_NUMBER);
                h_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                h_room.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case PASSWORD:
                // The password variation masks the characters of each part.
                h_building.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                        InputType.TYPE_CLASS_TEXT);
                h_unit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                        InputType.TYPE_CLASS_TEXT);
                h_number.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                        InputType.TYPE_CLASS_TEXT);
                h_room.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                        InputType.TYPE_CLASS_TEXT);
                break;
            case TEXT:
                h_building.setInputType(InputType.TYPE_CLASS_TEXT);
                h_unit.setInputType(InputType.TYPE_CLASS_TEXT);
                h_number.setInputType(InputType.TYPE_CLASS_TEXT);
                h_room.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case DECIMAL:
                h_building.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                h_unit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                h_number.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                h_room.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    public void setMaxLength(int length) {
        // Each field gets its own limit, and setFilters replaces any filter it already had. With
        // length 4, each part takes up to 4 characters, 16 in all.
        h_building.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        h_unit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        h_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        h_room.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setBuilding(String building) {
        // Null and "" both clear the field, so a missing part never leaves stale text behind.
        if (!TextUtils.isEmpty(building)) {
            h_building.setText(building);
        } else {
            h_building.setText("");
        }
    }

    public String getBuilding() {
        // Returns the text as typed, spaces included, unlike BlankTextView.getValue.
        return h_building.getText().toString();
    }

    public void setUnit(String unit) {
        if (!TextUtils.isEmpty(unit)) {
            h_unit.setText(unit);
        } else {
            h_unit.setText("");
        }
    }

    public String getUnit() {
        return h_unit.getText().toString();
    }

    /**
     * Writes the h_number field.
     */
    public void setNumber(String floor) {
        if (!TextUtils.isEmpty(floor)) {
            h_number.setText(floor);
        } else {
            h_number.setText("");
        }
    }

    /**
     * Writes the h_room field.
     */
    public void setRoom(String number) {
        if (!TextUtils.isEmpty(number)) {
            h_room.setText(number);
        } else {
            h_room.setText("");
        }
    }

    public String getRoom() {
        return h_room.getText().toString();
    }

    public String getNumber() {
        return h_number.getText().toString();
    }

    @Override
    public String getTitle() {
        // Both ASCII and full-width spaces are removed before the title is returned.
        String title = name.getText().toString();
        title = title.replaceAll(" ", "");
        title = title.replaceAll("　", "");
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }
}
