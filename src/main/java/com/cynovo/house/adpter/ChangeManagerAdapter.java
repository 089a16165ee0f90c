/*
 * Feeds a list of GetSalesListBean.Data to a list view as single text rows, each showing the
 * entry's truename and mobile separated by four spaces.
 */
package com.cynovo.house.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynovo.house.bean.GetSalesListBean;
import com.lorvafen.azb.R;

import java.util.List;

/**
 * Keepers a tenant can be handed to: name and phone per row.
 */
public class ChangeManagerAdapter extends BaseAdapter {

    private Context context;
    private List<GetSalesListBean.Data> list;

    public ChangeManagerAdapter(Context context, List<GetSalesListBean.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        // A simple_list_item view is inflated only when there is no recycled row, and the row
        // itself is cast to TextView, so that layout's root must be a TextView.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.simple_list_item, null);
        }
        GetSalesListBean.Data data = list.get(position);
        ((TextView) convertView).setText(data.getTruename() + "    " + data.getMobile());
        return convertView;
    }
}
