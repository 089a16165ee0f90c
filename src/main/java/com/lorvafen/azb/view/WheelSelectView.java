/*
 * Shows up to three independent levels of choice as one clickable row. toSelect, run on a tap of
 * the content text or called directly, sends all three Config lists, the three indices, the UUID
 * and the title to WheelSelectViewActy and registers the view with CustomObservable. update then
 * takes the ObserveReturn carrying this view's UUID, stores the returned values and indices, shows
 * the names joined with no separator, notifies the listener and unregisters. Selections made in
 * code are looked up in each level's own list by name or number, so a list must be set before its
 * selection.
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
import com.lorvafen.azb.view.wheelview.WheelSelectViewActy;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class WheelSelectView extends CustomView implements Observer {
    private TextView content;
    private ImageView ivMust;
    private ImageView arrow;

    private OnWheelSelectedListener onWheelSelectedListener;
    private ArrayList<Config> firstItems = new ArrayList<>();
    private ArrayList<Config> secondItems = new ArrayList<>();
    private ArrayList<Config> thirdItems = new ArrayList<>();
    private Config firstValue;
    private Config secondValue;
    private Config thirdValue;
    /**
     * -1 means no choice at that level; otherwise each index points into its own list, firstItems,
     * secondItems or thirdItems, with no link between the levels.
     */
    private int fristSelectedIndex = -1;
    private int secondSelectedIndex = -1;
    private int thirdSelectedIndex = -1;

    public WheelSelectView(Context context) {
        super(context);
        init();
    }

    public WheelSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelSelectView(Context context, @Nullable AttributeSet attrs, int defStyle) {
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
                toSelect();
            }
        });
        this.addView(v);
    }

    /**
     * Public, so the picker can be opened without a tap; it does not consult the editable state,
     * which setCanEdit applies only to the tap.
     */
    public void toSelect() {
        Intent intent = new Intent(context, WheelSelectViewActy.class);
        intent.putExtra("uuid", UUID);
        intent.putExtra("firstItems", firstItems);
        intent.putExtra("secondItems", secondItems);
        intent.putExtra("thirdItems", thirdItems);

        intent.putExtra("fristSelectedIndex", fristSelectedIndex);
        intent.putExtra("secondSelectedIndex", secondSelectedIndex);
        intent.putExtra("thirdSelectedIndex", thirdSelectedIndex);

        intent.putExtra("title", getTitle());
        context.startActivity(intent);
        // Stays registered until update sees a result with this UUID; results for other views are
        // ignored.
        CustomObservable.getInstance().addObserver(WheelSelectView.this);
    }

    public Config getFirstConfig() {
        return firstValue;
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


    public String getThirdItemName() {

        return thirdValue != null ? thirdValue.fieldName : "";
    }


    public String getThirdItemValue() {
        return thirdValue != null ? thirdValue.fieldNo : "";
    }


    /**
     * Concatenates the names at the three indices, skipping any level at -1; the stored Config
     * values are not read. Example: indices 0, -1 and 2 over firstItems ["A"] and thirdItems ["p",
     * "q", "r"] give "Ar".
     */
    private void spellValue() {
        StringBuilder stringBuilder = new StringBuilder();
        if (fristSelectedIndex > -1) {
            stringBuilder.append(firstItems.get(fristSelectedIndex).fieldName);
        }
        if (secondSelectedIndex > -1) {
            stringBuilder.append(secondItems.get(secondSelectedIndex).fieldName);
        }
        if (thirdSelectedIndex > -1) {
            stringBuilder.append(thirdItems.get(thirdSelectedIndex).fieldName);
        }
        setValue(stringBuilder.toString());
    }


    /**
     * Value and index are cleared before the search, so a null argument or one with no name or
     * number match in firstItems leaves this level empty. On a match the list's own entry is kept,
     * not the argument. Other levels are untouched.
     */
    public void setFirstSelectedItem(Config firstValue) {
        fristSelectedIndex = -1;
        this.firstValue = null;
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
     * Same lookup and clearing as setFirstSelectedItem, against secondItems.
     */
    public void setSecondSelectedItem(Config secondValue) {
        secondSelectedIndex = -1;
        this.secondValue = null;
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
     * Same lookup and clearing as setFirstSelectedItem, against thirdItems.
     */
    public void setThirdSelectedItem(Config thirdValue) {
        thirdSelectedIndex = -1;
        this.thirdValue = null;
        if (thirdValue != null && thirdItems != null) {
            for (int i = 0; i < thirdItems.size(); i++) {
                if (thirdValue.fieldName.equals(thirdItems.get(i).fieldName) || thirdValue.fieldNo.equals(thirdItems.get(i).fieldNo)) {
                    this.thirdValue = thirdItems.get(i);
                    thirdSelectedIndex = i;
                    break;
                }
            }
        }
        spellValue();
    }

    /**
     * Removes the first entry matching by name or number, then locates the previously selected
     * entry again so the index follows it. Example: [A, B, C] with C at 2; removing A gives [B, C]
     * and index 1. If the selected entry was removed, the index becomes -1 unless another entry
     * shares its name or number. The second and third levels and the shown text are unchanged.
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
     * Copies the entries into the view's own list; the argument must be non-null and this level's
     * index keeps its value. setSecondItems and setThirdItems work the same way.
     */
    public void setFirstItems(ArrayList<Config> firstItems) {
        this.firstItems.clear();
        this.firstItems.addAll(firstItems);
    }

    public void setSecondItems(ArrayList<Config> secondItems) {
        this.secondItems.clear();
        this.secondItems.addAll(secondItems);
    }


    public void setThirdItems(ArrayList<Config> thirdItems) {
        this.thirdItems.clear();
        this.thirdItems.addAll(thirdItems);
    }

    /**
     * When not editable, taps on the content are disabled and the arrow leaves the layout;
     * toSelect can still be called directly.
     */
    @Override
    public void setCanEdit(boolean canEdit) {
        super.setCanEdit(canEdit);
        content.setEnabled(canEdit);
        arrow.setVisibility(canEdit ? VISIBLE : GONE);
    }

    /**
     * Each of the three values is read from the result Intent, and its index only when the value
     * is present, so a missing value becomes null while its old index remains. The text is built
     * from the returned names, not through spellValue. Any result with this UUID unregisters the
     * view, even one without an Intent.
     */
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
                    thirdValue = (Config) intent.getSerializableExtra("thirdValue");
                    if (thirdValue != null) {
                        stringBuilder.append(thirdValue.fieldName);
                        thirdSelectedIndex = intent.getIntExtra("thirdSelectedIndex", -1);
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


    /**
     * The superclass gets the argument as given, possibly null, while the content hint gets "" in
     * place of null.
     */
    @Override
    public void setHintStr(String str) {
        super.setHintStr(str);
        if (str == null) {
            str = "";
        }
        content.setHint(str);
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
