/*
 * Shows a two-level choice as one clickable row. Tapping the content text opens WheelHierarchyActy
 * with the first-level Config list, both current indices, the UUID and the title, and registers
 * the view with CustomObservable. When update receives an ObserveReturn carrying the same UUID, it
 * reads the chosen first and second Config from its Intent, shows their names joined with no
 * separator, notifies the listener and unregisters. The second level has no list here; spellValue
 * reads it from the selected first item's detail list.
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
import com.lorvafen.azb.view.wheelview.WheelHierarchyActy;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class WheelHierarchyView extends CustomView implements Observer {
    private TextView content;
    private ImageView ivMust;
    private ImageView arrow;

    private OnWheelSelectedListener onWheelSelectedListener;
    private ArrayList<Config> firstItems = new ArrayList<>();
    private Config firstValue;
    private Config secondValue;
    /**
     * -1 means nothing chosen; otherwise an index into firstItems, while secondSelectedIndex
     * indexes that item's detail list. Both are sent to the picker with the list.
     */
    private int fristSelectedIndex = -1;
    private int secondSelectedIndex = -1;

    public WheelHierarchyView(Context context) {
        super(context);
        init();
    }

    public WheelHierarchyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelHierarchyView(Context context, @Nullable AttributeSet attrs, int defStyle) {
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
                Intent intent = new Intent(context, WheelHierarchyActy.class);
                intent.putExtra("uuid", UUID);
                intent.putExtra("firstItems", firstItems);

                intent.putExtra("fristSelectedIndex", fristSelectedIndex);
                intent.putExtra("secondSelectedIndex", secondSelectedIndex);

                intent.putExtra("title", getTitle());
                context.startActivity(intent);
                // Registration lasts until update sees a result with this view's UUID, so results
                // for other views sharing the observable are ignored.
                CustomObservable.getInstance().addObserver(WheelHierarchyView.this);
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
     * Builds the text from the indices only, not from firstValue or secondValue. Example: a first
     * item named "A" whose detail list has "x" at index 1 gives "Ax" for indices 0 and 1, "A" when
     * the second index is -1, and "" when the first index is -1.
     */
    private void spellValue() {
        StringBuilder stringBuilder = new StringBuilder();
        if (fristSelectedIndex > -1) {
            stringBuilder.append(firstItems.get(fristSelectedIndex).fieldName);
        }
        if (fristSelectedIndex > -1 && secondSelectedIndex > -1) {
            stringBuilder.append(firstItems.get(fristSelectedIndex).detail.get(secondSelectedIndex).fieldName);
        }
        setValue(stringBuilder.toString());
    }


    /**
     * Takes the first entry whose fieldName or fieldNo equals the argument's and keeps the list's
     * own object. Without a match the index becomes -1 but the earlier firstValue stays.
     * secondSelectedIndex is untouched, so the text then uses the detail entry at that index of
     * the newly found item.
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

        spellValue();
    }


    /**
     * Removes the first entry matching by name or number, then finds the previously selected entry
     * again so the index follows it. Example: [A, B, C] with C at 2; removing A leaves [B, C] and
     * the index becomes 1. The shown text is not rebuilt here.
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


    /**
     * Copies the entries into the view's own list; the argument must be non-null, and both indices
     * keep their old values.
     */
    public void setFirstItems(ArrayList<Config> firstItems) {
        this.firstItems.clear();
        this.firstItems.addAll(firstItems);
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


    public interface OnWheelSelectedListener {
        void onSelected();
    }


}
