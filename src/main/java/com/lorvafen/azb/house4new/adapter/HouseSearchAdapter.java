/*
 * Lists search results of three kinds, each shown as one line of text under a heading that appears
 * only where the kind differs from the row before. onBindViewHolder builds the text from the
 * result's fields according to search_type and picks the heading. Tapping the text passes the
 * result and that displayed text to the listener.
 */
package com.lorvafen.azb.house4new.adapter;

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
import com.lorvafen.azb.house4new.bean.HouseSearch;

import java.util.ArrayList;

public class HouseSearchAdapter extends RecyclerView.Adapter<HouseSearchAdapter.HouseSearchHolder> {
    private Context context;
    private ArrayList<HouseSearch> searches;
    private OnHouseSearchClickListener listener;

    public HouseSearchAdapter(Context context, ArrayList<HouseSearch> searches) {
        this.context = context;
        this.searches = searches;
    }

    @NonNull
    @Override
    public HouseSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.house_search_item_view, parent, false);
        return new HouseSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseSearchHolder holder, int position) {
        HouseSearch search = searches.get(position);
        // Type "1" shows area_name and xiaoqu_name joined by a dash, and "2" builds an address.
        // Any other value, including null, falls to the last branch and shows user_name.
        String title = "";
        if ("1".equals(search.search_type)) {
            title = "小区";
            holder.content.setText(search.area_name + "-" + search.xiaoqu_name);
        } else if ("2".equals(search.search_type)) {
            title = "房源";
            // Each part is added with its suffix only when it is non-empty, so missing parts leave
            // no stray separators. Example: area "A", xiaoqu "B", building "3", empty unit and
            // number "501" give "A-B 3栋501室".
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(search.area_name)) {
                stringBuilder.append(search.area_name).append("-");
            }
            if (!TextUtils.isEmpty(search.xiaoqu_name)) {
                stringBuilder.append(search.xiaoqu_name).append(" ");
            }
            if (!TextUtils.isEmpty(search.h_building)) {
                stringBuilder.append(search.h_building).append("栋");
            }
            if (!TextUtils.isEmpty(search.h_unit)) {
                stringBuilder.append(search.h_unit).append("单元");
            }
            if (!TextUtils.isEmpty(search.h_number)) {
                stringBuilder.append(search.h_number).append("室");
            }
            holder.content.setText(stringBuilder.toString());

        } else {
            title = "租客";
            holder.content.setText(search.user_name);
        }

        // Headings mark the start of each run of one type, so results need to arrive grouped by
        // search_type. Otherwise a heading repeats each time the type changes back.
        if (position == 0) {
            holder.title_ll.setVisibility(View.VISIBLE);
            holder.title_tv.setText(title);
        } else {
            HouseSearch rent = searches.get(position - 1);
            if (!search.search_type.equals(rent.search_type)) {
                holder.title_ll.setVisibility(View.VISIBLE);
                holder.title_tv.setText(title);
            } else {
                holder.title_ll.setVisibility(View.GONE);
            }
        }

        // The position is stored on the view and read back on click to fetch the result.
        holder.content.setTag(position);
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                TextView tv = (TextView) v;
                if (listener != null) {
                    // The keyword is the text shown in the row, so for type "2" it is the built
                    // address, not a single field.
                    listener.onHouseSearch(searches.get(pos), tv.getText().toString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    public class HouseSearchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_ll)
        LinearLayout title_ll;
        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.content)
        TextView content;

        public HouseSearchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnHouseSearchClickListener(OnHouseSearchClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the tapped result and its displayed text.
     */
    public interface OnHouseSearchClickListener {
        public void onHouseSearch(HouseSearch search, String keyword);
    }
}
