/*
 * Lists tenant search results in a RecyclerView, one row per TenantsSearchHouse in datas. Each
 * bind fills the renter name and phone, the area and subway text, a rent-type label, a house-type
 * label and the added time. Taps are reported with the row position through an optional
 * OnItemClickListener. House-type names come from the list LoginGlobal returns when the adapter is
 * constructed, matched against each row's housetype code.
 */
package com.lorvafen.azb.kn.sales.hoder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.base.LoginGlobal;
import com.lorvafen.azb.http.beans.Config;
import com.lorvafen.azb.kn.sales.model.TenantsSearchHouse;

import java.util.ArrayList;

public class TenantsSearchHouseAdapter extends RecyclerView.Adapter<TenantsSearchHouseAdapter.TenantsSearchHolder> {
    /**
     * Backing list; may be null, in which case getItemCount reports zero rows.
     */
    private ArrayList<TenantsSearchHouse> datas;
    private Context context;
    /**
     * Fetched once in the constructor and reused for every bind.
     */
    private ArrayList<Config> houseTypes;

    public TenantsSearchHouseAdapter(Context context, ArrayList<TenantsSearchHouse> datas) {
        this.context = context;
        this.datas = datas;
        houseTypes = LoginGlobal.getInstance().getHouseType();
    }

    /**
     * Only replaces the reference; the caller has to notify the adapter before the rows redraw
     * with the new list.
     */
    public void setDatas(ArrayList<TenantsSearchHouse> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public TenantsSearchHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.tenants_search_item_view, viewGroup, false);
        return new TenantsSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TenantsSearchHolder holder, final int i) {
        // The position is stored as the view's tag and read back on tap, so a click reports the
        // index from this row's latest bind.
        holder.root.setTag(i);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    int position = (int) view.getTag();
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        TenantsSearchHouse data = datas.get(i);
        // Mask the middle digits of an 11-digit phone number until it has been viewed
        if (data.has_viewed == 1 || TextUtils.isEmpty(data.phone) || data.phone.length() != 11) {
            holder.renter_info.setText(data.realname + " " + data.phone);
        } else {
            // For example, 12345678901 becomes 123****8901: the first three digits, four
            // asterisks, then the digits from index 7 on.
            String prefix = data.phone.substring(0, 3) + "****";
            String suffix = data.phone.substring(7);
            holder.renter_info.setText(data.realname + " " + (prefix + suffix));
        }
        // The status view is hidden on every bind.
        holder.status.setVisibility(View.GONE);
        holder.address.setText(data.area_name + " " + data.subway_name);
        // Codes "1" and "2" show the whole-rent and shared-rent labels; any other or null code
        // hides this label.
        if ("1".equals(data.housetype)) {
            holder.label_hz.setVisibility(View.VISIBLE);
            holder.label_hz.setText("整租");
        } else if ("2".equals(data.housetype)) {
            holder.label_hz.setVisibility(View.VISIBLE);
            holder.label_hz.setText("合租");
        } else {
            holder.label_hz.setVisibility(View.GONE);
        }
        // The second label starts hidden and is shown only when a Config entry's fieldNo equals
        // the row's code, taking that entry's fieldName. The first match wins.
        if (!TextUtils.isEmpty(data.housetype)) {
            holder.label_singleroom.setVisibility(View.GONE);
            for (int j = 0; j < houseTypes.size(); j++) {
                if (data.housetype.equals(houseTypes.get(j).fieldNo)) {
                    holder.label_singleroom.setText(houseTypes.get(j).fieldName);
                    holder.label_singleroom.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            holder.label_singleroom.setVisibility(View.GONE);
        }
        holder.date.setText(data.add_time);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return datas == null ? 0 : datas.size();
    }

    public class TenantsSearchHolder extends RecyclerView.ViewHolder {

        public TenantsSearchHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.root)
        LinearLayout root;
        @BindView(R.id.renter_info)
        TextView renter_info;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.label_hz)
        TextView label_hz;
        @BindView(R.id.label_singleroom)
        TextView label_singleroom;
        @BindView(R.id.date)
        TextView date;
    }

    /**
     * Optional; when null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }
}
