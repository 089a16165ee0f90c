/*
 * Shows XiaoquHouse entries in a list view, one item_xiaoqu_house row per entry with xiaoqu_name
 * and address_info in two text views.
 */
package com.cynovo.house.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynovo.house.bean.XiaoquHouse;
import com.lorvafen.azb.R;

import java.util.ArrayList;

/**
 * Communities found for a keyword: name and address per row.
 */
public class XiaoquAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<XiaoquHouse> houses;

    public XiaoquAdapter(Context context, ArrayList<XiaoquHouse> houses) {
        this.context = context;
        this.houses = houses;
    }

    /**
     * Only replaces the list reference; the caller has to call notifyDataSetChanged afterwards for
     * the list view to redraw.
     */
    public void setData(ArrayList<XiaoquHouse> houses) {
        this.houses = houses;
    }

    @Override
    public int getCount() {
        return houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when convertView is given, but the two text views are looked up again on
        // every bind since no holder is kept.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_xiaoqu_house, null);
        }
        XiaoquHouse house = houses.get(position);
        ((TextView) convertView.findViewById(R.id.xiaoqu_name)).setText(house.xiaoqu_name);
        ((TextView) convertView.findViewById(R.id.address_info)).setText(house.address_info);
        return convertView;
    }
}
