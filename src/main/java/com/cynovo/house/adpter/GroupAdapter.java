/*
 * Shows each string of a list as one text row of a list view, reusing rows the list view passes
 * back as convertView.
 */
package com.cynovo.house.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvafen.azb.R;

import java.util.List;

/**
 * Rows of the status popup: one name each.
 */
public class GroupAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public GroupAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The simple_list_item root is cast straight to TextView, so that layout must consist of a
        // single TextView.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.simple_list_item, null);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
