/*
 * Adapts a list of HouseApartment stores to a list view, with one recycled row per store showing
 * its c_name.
 */
package com.lorvafen.azb.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.http.beans.HouseApartment;

import java.util.ArrayList;

/**
 * Rows of the store list: one line with the store's name.
 */
public class StoreSelectAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and must not be null, since getCount reads its size.
     */
    private ArrayList<HouseApartment> stores;

    public StoreSelectAdapter(Context context, ArrayList<HouseApartment> stores) {
        this.context = context;
        this.stores = stores;
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged for the rows to update.
     */
    public void setData(ArrayList<HouseApartment> stores) {
        this.stores = stores;
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled one is offered.
            convertView = View.inflate(context, R.layout.area_select_list_item, null);
        }
        ((TextView) convertView.findViewById(R.id.area_text)).setText(stores.get(position).c_name);
        return convertView;
    }
}
