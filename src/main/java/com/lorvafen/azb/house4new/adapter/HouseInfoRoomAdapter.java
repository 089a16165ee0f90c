/*
 * Shows the rooms of one floor as tiles whose look depends on rental status and selection. In edit
 * mode it also adds a trailing blank row that acts as an add-room button. setIsEdit changes the
 * room list itself and redraws everything, and onBindViewHolder chooses between the add button and
 * a room tile by whether r_id is empty. Taps go out through the two listeners together with this
 * floor's index, so the parent changes the data.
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

public class HouseInfoRoomAdapter extends RecyclerView.Adapter<HouseInfoRoomAdapter.HouseRoomHolder> {
    private ArrayList<HouseFloorInfo.FloorRoom> houses;
    private Context context;
    /**
     * Decides whether room tiles show their delete icon; only setIsEdit changes it.
     */
    private boolean isEdit = false;
    /**
     * Index of this floor in the parent list. It is sent with every add and delete callback so the
     * parent knows which floor's list to change.
     */
    private int positionInParent=0;
    private HouseFloorInfoAdapter.OnDeleteRoomListener onDeleteRoomListener;
    private HouseInfoRoomAdapter.OnAddRoomListener onAddRoomListener;

    public HouseInfoRoomAdapter(Context context, ArrayList<HouseFloorInfo.FloorRoom> houses,int positionInParent) {
        this.context = context;
        this.houses = houses;
        this.positionInParent=positionInParent;
    }

    /**
     * Adds or removes a placeholder room at the end of the list passed to the constructor, so the
     * caller's list changes too. Entering edit appends one only when the list is empty or the last
     * room has an r_id, so calling it twice does not add two. Example: rooms [A, B] with ids
     * become [A, B, blank], three items; setIsEdit(false) then drops the blank and leaves two.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if (isEdit) {
            if(houses.isEmpty() || !TextUtils.isEmpty(houses.get(houses.size()-1).r_id)){
                HouseFloorInfo.FloorRoom temp = new HouseFloorInfo.FloorRoom();
                houses.add(temp);
            }
        } else {
            if(!houses.isEmpty() && TextUtils.isEmpty(houses.get(houses.size()-1).r_id)){
                houses.remove(houses.size()-1);
            }
        }
        notifyDataSetChanged();//刷新所有
    }

    @NonNull
    @Override
    public HouseRoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.houseinfo_room_item_view, parent, false);
        return new HouseRoomHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HouseRoomHolder holder, int position) {

        HouseFloorInfo.FloorRoom room = houses.get(position);

        // Any room whose r_id is empty or null is drawn as the add button, with its tile and
        // delete icon hidden.
        if (TextUtils.isEmpty(room.r_id)) {
            //显示添加房间按钮
            holder.add_room.setVisibility(View.VISIBLE);
            holder.root_rl.setVisibility(View.GONE);
            holder.delete_room_iv.setVisibility(View.GONE);
            // The add button's tag holds the floor index, not the row position, so addRoom learns
            // which floor to add to.
            holder.add_room.setTag(positionInParent);
            holder.add_room.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    if (onAddRoomListener != null) {
                        onAddRoomListener.addRoom(position);
                    }
                }
            });

        } else {
            holder.add_room.setVisibility(View.GONE);
            holder.root_rl.setVisibility(View.VISIBLE);
            holder.delete_room_iv.setVisibility(View.VISIBLE);

            holder.roon_no.setText(room.h_number);

            // The config icon shows only when l_id is present and is not "0".
            if (!TextUtils.isEmpty(room.l_id) && !"0".equals(room.l_id)) {
                holder.config_layout.setVisibility(View.VISIBLE);
            } else {
                holder.config_layout.setVisibility(View.GONE);
            }

            // Status "4" uses the rent backgrounds. Checked rooms of any status show the is_select
            // mark, and only checked rooms without status "4" switch the number to #00A1E9.
            if ("4".equals(room.r_rental_status)) {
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

            // This sets the final visibility of the delete icon and overrides the VISIBLE set
            // above.
            if(isEdit){
                holder.delete_room_iv.setVisibility(View.VISIBLE);
            }else{
                holder.delete_room_iv.setVisibility(View.GONE);
            }

            // The row position is stored at bind time and sent along with positionInParent, so
            // deleteRoom gets both the room index and the floor index.
            holder.delete_room_iv.setTag(position);
            holder.delete_room_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    if (onDeleteRoomListener != null) {
                        onDeleteRoomListener.deleteRoom(position,positionInParent);
                    }
                }
            });
        }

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
        @BindView(R.id.delete_room_iv)
        ImageView delete_room_iv;
        @BindView(R.id.add_room)
        ImageView add_room;
        public HouseRoomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The listener type is declared in HouseFloorInfoAdapter.
     */
    public void setOnDeleteRoomListener(HouseFloorInfoAdapter.OnDeleteRoomListener onDeleteRoomListener) {
        this.onDeleteRoomListener = onDeleteRoomListener;
    }

    public void setOnAddRoomListener(HouseInfoRoomAdapter.OnAddRoomListener onAddRoomListener) {
        this.onAddRoomListener = onAddRoomListener;
    }

    /**
     * Called with the floor index read from the add button's tag.
     */
    public interface OnAddRoomListener {
        public void addRoom(int floorIndex);
    }
}
