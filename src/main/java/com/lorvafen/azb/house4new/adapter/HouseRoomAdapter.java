/*
 * Shows one floor's rooms as selectable tiles, coloured by rental status and checked state.
 * Tapping a tile flips that room's checked flag in the list the caller supplied and redraws only
 * that row. It then passes this adapter's floor index to the listener, and room positions are not
 * passed on.
 */
package com.lorvafen.azb.house4new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseFloorInfo;

import java.util.ArrayList;

public class HouseRoomAdapter extends RecyclerView.Adapter<HouseRoomAdapter.HouseRoomHolder> {
    private ArrayList<HouseFloorInfo.FloorRoom> houses;
    private Context context;
    private OnRoomSelectedListener onRoomSelectedListener;
    /**
     * Floor index handed back in onRoomSelected; the constructor always overwrites the -1 default.
     */
    private int parentIndex = -1;
    public ImageView select_iv;
    /**
     * The room list is kept by reference, so toggling checked here changes the objects the caller
     * holds.
     */
    public HouseRoomAdapter(Context context, ArrayList<HouseFloorInfo.FloorRoom> houses, int parentIndex,ImageView select_iv) {
        this.context = context;
        this.houses = houses;
        this.parentIndex = parentIndex;
        this.select_iv=select_iv;
    }

    @NonNull
    @Override
    public HouseRoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.house_room_item_view, parent, false);
        return new HouseRoomHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseRoomHolder holder, int position) {

        HouseFloorInfo.FloorRoom room = houses.get(position);
        holder.roon_no.setText(room.h_number);
        // A non-empty l_id other than "0" shows the config icon.
        if (!TextUtils.isEmpty(room.l_id) && !"0".equals(room.l_id)) {
            holder.config_layout.setVisibility(View.VISIBLE);
        } else {
            holder.config_layout.setVisibility(View.GONE);
        }

        //4已出租
        if ("4".equals(room.r_rental_status)) {
            // Checked rooms show the is_select mark in both branches. Rent tiles keep #666666 text
            // even when selected, while other selected tiles switch to #00A1E9.
            if (room.checked) {
                holder.root_rl.setBackgroundResource(R.drawable.jzs_house_selected_rent);
                holder.is_select.setVisibility(View.VISIBLE);
                holder.roon_no.setTextColor(Color.parseColor("#666666"));
            } else {
                holder.root_rl.setBackgroundResource(R.drawable.jzs_house_rent);
                holder.is_select.setVisibility(View.GONE);
                holder.roon_no.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            if (room.checked) {
                holder.is_select.setVisibility(View.VISIBLE);
                holder.root_rl.setBackgroundResource(R.drawable.jzs_house_selected);
                holder.roon_no.setTextColor(Color.parseColor("#00A1E9"));
            } else {
                holder.root_rl.setBackgroundResource(R.drawable.jzs_house_not_rent);
                holder.is_select.setVisibility(View.GONE);
                holder.roon_no.setTextColor(Color.parseColor("#666666"));
            }
        }

        // The bound position is stored in the tag and read back on click, so the toggle applies to
        // the row as it was last bound.
        holder.root_rl.setTag(position);
        holder.root_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Example: a room at position 2 with checked false becomes true, and
                // notifyItemChanged(2) rebinds only that row with the selected background;
                // onRoomSelected then receives parentIndex.
                houses.get(position).checked=!houses.get(position).checked;
                notifyItemChanged(position);
                if (onRoomSelectedListener != null) {
                    onRoomSelectedListener.onRoomSelected(parentIndex);
                }
            }
        });

    }
    /**
     * Counts rooms with checked set. A null list stops the loop at once and returns 0.
     */
    private int getSelectedCount(){
        int selectedCount=0;
        for(int i=0;houses!=null&&i<houses.size();i++){
            if(houses.get(i).checked){
                selectedCount++;
            }
        }
        return selectedCount;
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    public class HouseRoomHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_rl)
        RelativeLayout root_rl;
        @BindView(R.id.roon_no)
        TextView roon_no;
        @BindView(R.id.config_layout)
        ImageView config_layout;
        @BindView(R.id.is_select)
        ImageView is_select;

        public HouseRoomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnRoomSelectedListener(OnRoomSelectedListener onRoomSelectedListener) {
        this.onRoomSelectedListener = onRoomSelectedListener;
    }

    /**
     * Receives only the floor index, so the receiver must read the checked flags to learn which
     * rooms changed.
     */
    public interface OnRoomSelectedListener {
        public void onRoomSelected(int parentIndex);
    }

}
