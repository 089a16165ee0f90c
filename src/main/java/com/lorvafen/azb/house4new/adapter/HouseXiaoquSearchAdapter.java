/*
 * Shows a list of HouseXiaoqu entries in a RecyclerView, each row with a name and a selection
 * icon. Tapping an icon clears isChecked on every entry, sets it on the tapped one and redraws the
 * whole list. The selection therefore lives in the list passed to the constructor, not in the
 * adapter. Only the last row shows the add-new section, and its text forwards taps to a listener
 * registered with setOnAddNewXiaoquListener.
 */
package com.lorvafen.azb.house4new.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;

import java.util.ArrayList;

public class HouseXiaoquSearchAdapter extends RecyclerView.Adapter<HouseXiaoquSearchAdapter.HouseXiaoquSearchHolder> {

    private Context context;
    /**
     * Held by reference, so changes made by the caller or by tap handling show on the next bind.
     * May be null, which getItemCount treats as an empty list.
     */
    private ArrayList<HouseXiaoqu> xiaoqus;
    /**
     * Null until set. While it is null, add-new taps do nothing.
     */
    private OnAddNewXiaoquListener onAddNewXiaoquListener;

    public HouseXiaoquSearchAdapter(Context context, ArrayList<HouseXiaoqu> xiaoqus) {
        this.context = context;
        this.xiaoqus = xiaoqus;
    }

    @NonNull
    @Override
    public HouseXiaoquSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.house_inputed_xiaoqu_item_view,
                parent, false);
        return new HouseXiaoquSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseXiaoquSearchHolder holder, int position) {
        holder.xiaoqu_name.setText(xiaoqus.get(position).xiaoqu_name);
        if (xiaoqus.get(position).isChecked) {
            holder.select_iv.setImageResource(R.mipmap.xiaoqu_selected);
        } else {
            holder.select_iv.setImageResource(R.mipmap.xiaoqu_unselected);
        }

        // The row's position is stored on the icon and read back at click time. For example, a tap
        // on row 2 of 4 unchecks all four entries and then checks entry 2.
        holder.select_iv.setTag(position);
        holder.select_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int)v.getTag();
                for (int i = 0; i < xiaoqus.size(); i++) {
                    xiaoqus.get(i).isChecked = false;
                }
                xiaoqus.get(pos).isChecked = true;
                // The whole list is refreshed because the previously checked row may be anywhere,
                // not only the tapped one.
                notifyDataSetChanged();
            }
        });

        // With 3 entries, only position 2 shows the section. The else branch hides it on recycled
        // rows that were last before, since a recycled view keeps its old visibility.
        if (position == xiaoqus.size() - 1) {
            holder.add_new_xiaoqu_ll.setVisibility(View.VISIBLE);
            holder.add_new_xiaoqu_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddNewXiaoquListener != null) {
                        onAddNewXiaoquListener.addNewXiaoqu();
                    }
                }
            });
        } else {
            holder.add_new_xiaoqu_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return xiaoqus == null ? 0 : xiaoqus.size();
    }

    public class HouseXiaoquSearchHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.add_new_xiaoqu_ll)
        LinearLayout add_new_xiaoqu_ll;
        @BindView(R.id.xiaoqu_name)
        TextView xiaoqu_name;
        @BindView(R.id.select_iv)
        ImageView select_iv;
        @BindView(R.id.add_new_xiaoqu_tv)
        TextView add_new_xiaoqu_tv;

        public HouseXiaoquSearchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnAddNewXiaoquListener {
        void addNewXiaoqu();
    }

    public void setOnAddNewXiaoquListener(OnAddNewXiaoquListener onAddNewXiaoquListener) {
        this.onAddNewXiaoquListener = onAddNewXiaoquListener;
    }
}
