/*
 * Drop-down single-choice list of Config entries, shown in a popup under an anchor view. The
 * popup's adapter and this class share the items list. Each selection path (a tap in the list,
 * setSelectedItem or setSelectedItemNoRefresh by Config or by index) rewrites the checked flag of
 * every item, records selectedConfig and hands the list back to the adapter. The tap and
 * setSelectedItem paths also notify the listener, while the NoRefresh paths do not. setTextView
 * must be called before any setSelectedItem variant, because those write the chosen name into that
 * text view.
 */
package com.lorvafen.azb.house.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house.adapter.HouseFieldWithIdAdapter;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.view.CustomListview;
import com.lorvafen.azb.view.Solve7PopupWindow;

import java.util.ArrayList;

/**功能：字段单选下拉弹出窗
 *
 */
public class HouseFieldWithIdSelectPop implements View.OnClickListener {
    private Context context;
    private View pop_root;
    private CustomListview listview;
    // 下拉浮动框
    private Solve7PopupWindow popupWindow;
    private LayoutInflater inflater;
    /**
     * Same list the adapter holds. A null list passed to the constructor is replaced by an empty
     * one, but setDatas stores whatever it receives.
     */
    private ArrayList<Config> items;
    private HouseFieldWithIdAdapter adapter;
    /**
     * Last item chosen. It stays null until a selection is made and is not cleared when setDatas
     * replaces the list.
     */
    private Config selectedConfig;
    private OnHouseFieldSelectListener listener;
    /**
     * Shows the chosen name and carries the arrow icon; it is null until setTextView is called.
     */
    private TextView showText;

    public HouseFieldWithIdSelectPop(final Context context, ArrayList<Config> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        View view = LayoutInflater.from(context).inflate(R.layout.house_field_select_layout, null);
        listview = (CustomListview) view.findViewById(R.id.listview);
        if (this.items == null) {
            this.items = new ArrayList<Config>();
        }
        listview.hiddenMore();
        adapter = new HouseFieldWithIdAdapter(context, this.items);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position runs one ahead of the list index: position 1 selects item 0.
                // Position 0 matches no item, so every check is cleared and selectedConfig keeps
                // its old value. The listener is called before that item's checked flag is set.
                ArrayList<Config> items = HouseFieldWithIdSelectPop.this.items;
                for (int i = 0; i < items.size(); i++) {
                    if (i == position - 1) {
                        selectedConfig = items.get(i);
                        if (listener != null) {
                            listener.fieldSelected(i, items.get(i));
                        }
                        items.get(i).checked = true;
                    } else {
                        items.get(i).checked = false;
                    }
                }
                adapter.setData(items);
                adapter.notifyDataSetChanged();
                // The popup closes after every tap, including one that matched no item.
                dismiss();
            }
        });
        pop_root = view.findViewById(R.id.pop_root);
        pop_root.setOnClickListener(this);

        popupWindow = new Solve7PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景透明
        // With outside touch and focus enabled, a tap outside the popup or the back key closes it,
        // and that also runs the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (showText != null) {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.down_arrow_gray);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // icon is sized to its minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    showText.setCompoundDrawables(null, null, drawable, null);//画在右边
                }
            }
        });

    }

    /**
     * Swaps in the new list without touching selectedConfig or the checked flags the new items
     * arrive with.
     */
    public void setDatas(ArrayList<Config> items) {
        this.items = items;
        adapter.setData(this.items);
        adapter.notifyDataSetChanged();
    }

    public void setTextView(TextView showText) {
        this.showText = showText;
    }

    public void show(View view) {
        // Works as a toggle: a call while the popup is already showing closes it instead.
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Shown again, the list marks its data changed but is not laid out, so it would keep its
            // old rows and ignore taps.
            listview.requestLayout();
            popupWindow.showAsDropDown(view);//方法定位在给定视图的左下
            if (showText != null) {
                Drawable drawable = context.getResources().getDrawable(R.mipmap.down_arrow_gray);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                showText.setCompoundDrawables(null, null, drawable, null);//画在右边
            }
        } else if (popupWindow != null) {
            dismiss();
        }
    }

    public void setSelectedItem(Config config) {
        // An item matches on an equal fieldName or an equal fieldNo, so several items can end up
        // checked. In that case selectedConfig holds the last match and the listener fires once
        // per match. A null config skips the loop and leaves every flag as it was, though the
        // adapter is still refreshed.
        for (int i = 0; config != null && i < items.size(); i++) {
            if ((items.get(i).fieldName != null && items.get(i).fieldName.equals(config.fieldName))
                    || (items.get(i).fieldNo != null && items.get(i).fieldNo.equals(config.fieldNo))) {
                items.get(i).checked = true;
                showText.setText(items.get(i).fieldName);
                selectedConfig = items.get(i);
                if (listener != null) {
                    listener.fieldSelected(i, items.get(i));
                }
            } else {
                items.get(i).checked = false;
            }
        }
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the same matching as setSelectedItem(Config), but the listener is not called.
     */
    public void setSelectedItemNoRefresh(Config config) {
        for (int i = 0; config != null && i < items.size(); i++) {
            if ((items.get(i).fieldName != null && items.get(i).fieldName.equals(config.fieldName))
                    || (items.get(i).fieldNo != null && items.get(i).fieldNo.equals(config.fieldNo))) {
                items.get(i).checked = true;
                showText.setText(items.get(i).fieldName);
                selectedConfig = items.get(i);
            } else {
                items.get(i).checked = false;
            }
        }
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * An index outside 0 to size minus 1 clears every check and leaves selectedConfig unchanged.
     * For example, index -1 on a three-item list unchecks all three items.
     */
    public void setSelectedItemNoRefresh(int index) {
        for (int i = 0; items != null && i < items.size(); i++) {
            if (i == index) {
                items.get(i).checked = true;
                showText.setText(items.get(i).fieldName);
                selectedConfig = items.get(i);
            } else {
                items.get(i).checked = false;
            }
        }
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Works like setSelectedItemNoRefresh(int), but also reports the chosen index and item to the
     * listener.
     */
    public void setSelectedItem(int index) {
        for (int i = 0; items != null && i < items.size(); i++) {
            if (i == index) {
                items.get(i).checked = true;
                showText.setText(items.get(i).fieldName);
                selectedConfig = items.get(i);
                if (listener != null) {
                    listener.fieldSelected(i, items.get(i));
                }
            } else {
                items.get(i).checked = false;
            }
        }
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    public Config getSelectedItem() {
        return selectedConfig;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the root area is handled, and a tap on it closes the popup.
            case R.id.pop_root:
                dismiss();
                break;
        }
    }

    /**
     * Receives the list index and the item for each selection made by a tap or by a
     * setSelectedItem call.
     */
    public interface OnHouseFieldSelectListener {
        void fieldSelected(int position, Config item);
    }

    public void setOnHouseFieldSelectListener(OnHouseFieldSelectListener listener) {
        this.listener = listener;
    }
}
