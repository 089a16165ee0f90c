/*
 * Builds the quick-add popup in code and shows it over the whole screen. init creates the views
 * and must run before showMoreWindow, which shows the popup at the bottom of the anchor's window.
 * Each entry closes the popup and then hands its number to the listener set by
 * setOnAddItemClickListener.
 */
package com.lorvafen.azb.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The quick-add panel of the main screen's "+" button: eight entries in two rows of four and a
 * close button. A tap closes the panel and hands the entry's number (1-8) to the listener.
 */
public class MoreWindow extends PopupWindow {
    /**
     * Indexed by entry number minus one, in reading order: row 0 holds entries 1-4 and row 1 holds
     * entries 5-8.
     */
    private static final String[] ENTRIES = {"整租", "合租", "公寓", "月付", "预定", "房源推广", "批量管理", "登记"};

    private final Activity activity;
    private OnAddItemClickListener onAddItemClickListener;

    public MoreWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void init() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The popup is as tall as the screen, so bottom gravity keeps the rows and the close
        // button at the bottom, with the rest of the screen covered by the translucent background.
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(Color.parseColor("#F2FFFFFF"));
        for (int row = 0; row < 2; row++) {
            LinearLayout line = new LinearLayout(activity);
            for (int col = 0; col < 4; col++) {
                // Example: row 1, col 2 gives 7, whose label is ENTRIES[6] (批量管理). It is final so
                // each click listener keeps its own number.
                final int which = row * 4 + col + 1;
                TextView entry = new TextView(activity);
                entry.setText(ENTRIES[which - 1]);
                entry.setTextColor(Color.parseColor("#333333"));
                entry.setTextSize(14);
                entry.setGravity(Gravity.CENTER);
                entry.setPadding(0, 40, 0, 40);
                entry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing first means the panel is already gone when the listener acts on
                        // the choice.
                        dismiss();
                        if (onAddItemClickListener != null) {
                            onAddItemClickListener.onAddItemClick(which);
                        }
                    }
                });
                // A width of 0 with weight 1 gives each of the four entries an equal quarter of
                // the row.
                line.addView(entry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(line);
        }
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(24);
        close.setTextColor(Color.parseColor("#999999"));
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, 30, 0, 30);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable lets the popup respond to touches outside it and to the back key,
        // which setOutsideTouchable and setFocusable rely on.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnAddItemClickListener(OnAddItemClickListener onAddItemClickListener) {
        this.onAddItemClickListener = onAddItemClickListener;
    }

    public void showMoreWindow(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface OnAddItemClickListener {
        void onAddItemClick(int which);
    }
}
