/*
 * Shows HouseXiaoqu entries as rows with a name and a selection image, and lets the user pick
 * exactly one of them. Each bind sets the image from the item's isChecked flag and stores the row
 * position as the image's tag. A tap clears isChecked on every item, sets it on the tapped one,
 * and redraws the whole list so the previous choice turns unselected. The list given to the
 * constructor is the one read and changed, so the caller's own objects carry the choice.
 */
package com.lorvafen.azb.house4new.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseXiaoqu;

import java.util.ArrayList;

public class HouseAddFSSXiaoquAdapter extends RecyclerView.Adapter<HouseAddFSSXiaoquAdapter.FSSXiaoquHolder> {

    private Context context;
    private ArrayList<HouseXiaoqu> xiaoqus;

    public HouseAddFSSXiaoquAdapter(Context context, ArrayList<HouseXiaoqu> xiaoqus) {
        this.context = context;
        this.xiaoqus = xiaoqus;
    }

    @NonNull
    @Override
    public FSSXiaoquHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout
                .house_inputed_xiaoqu_item_view, parent, false);
        return new FSSXiaoquHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FSSXiaoquHolder holder, int position) {
        holder.xiaoqu_name.setText(xiaoqus.get(position).xiaoqu_name);
        if (xiaoqus.get(position).isChecked) {
            holder.select_iv.setImageResource(R.mipmap.xiaoqu_selected);
        } else {
            holder.select_iv.setImageResource(R.mipmap.xiaoqu_unselected);
        }
        // The click handler reads this tag instead of capturing position, so a recycled row
        // reports the position it was last bound to.
        holder.select_iv.setTag(position);
        holder.select_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                for (int i = 0; i < xiaoqus.size(); i++) {
                    xiaoqus.get(i).isChecked = false;
                }
                xiaoqus.get(tag).isChecked = true;
                // Every row is rebound; refreshing only the tapped row would leave the old choice
                // still showing as selected.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return xiaoqus.size();
    }

    /**
     * ButterKnife fills the two annotated fields from itemView through the binding class above.
     */
    public static class FSSXiaoquHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.xiaoqu_name)
        TextView xiaoqu_name;
        @BindView(R.id.select_iv)
        ImageView select_iv;

        public FSSXiaoquHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
