/*
 * Lists Config entries by their fieldName and colours the first occurrence of an optional keyword
 * in each row. setKeyword and setData only replace fields, so the caller must call
 * notifyDataSetChanged for the list to redraw. Rows reuse recycled views through a ViewHolder kept
 * as the view's tag.
 */
package com.lorvafen.azb.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.Config;

import java.util.ArrayList;

public class AreaSelectAdapter extends BaseAdapter {
    private ArrayList<Config> areas;
    private Context context;
    private String keyword;

    public AreaSelectAdapter(Context context, ArrayList<Config> areas) {
        this.context = context;
        this.areas = areas;
    }

    public void setKeyword(String str) {
        this.keyword = str;
    }

    /**
     * Replaces the backing list by reference and sends no change notification.
     */
    public void setData(ArrayList<Config> xiaoqu) {
        this.areas = xiaoqu;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.area_select_list_item, null);
            holder.area_text = (TextView) convertView.findViewById(R.id.area_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String fieldName = areas.get(position).fieldName;
        SpannableStringBuilder ssb = new SpannableStringBuilder(fieldName);
        // For example, fieldName "浦东新区" with keyword "新区" gives start 2 and end 4, so those two
        // characters are coloured; a null keyword shows plain text.
        if (keyword != null && fieldName.contains(keyword)) {              //如果包含了关键字，就高亮显示
            int start = fieldName.indexOf(keyword);
            int end = start + keyword.length();
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff668c")), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.area_text.setText(ssb);
        } else {
            holder.area_text.setText(areas.get(position).fieldName);
        }
        return convertView;
    }

    /**
     * Caches the row's TextView so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView area_text;
    }
}
