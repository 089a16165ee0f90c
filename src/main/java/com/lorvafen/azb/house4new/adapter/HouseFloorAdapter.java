/*
 * Lists floors as expandable sections, each with a title row, a three-state select image and a
 * nested four-column grid of rooms shown by a HouseRoomAdapter. Tapping the title flips the
 * floor's open flag, redraws the list and tells an optional OnRoomsOpenListener. Tapping the
 * select image checks every room on the floor if none are checked, otherwise unchecks them all.
 * The image shows none, all or some checked from a count over the floor's floor_house list,
 * recomputed on each bind and again when the room adapter reports a selection. State lives in the
 * FloorDetail and FloorRoom objects passed in.
 */
package com.lorvafen.azb.house4new.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.lorvafen.azb.house4new.bean.HouseFloorInfo;
import com.lorvafen.azb.utils.Utils;

import java.util.ArrayList;

public class HouseFloorAdapter extends RecyclerView.Adapter<HouseFloorAdapter.FloorAdapter> {

    private Context context;
    private ArrayList<HouseFloorInfo.FloorDetail> floors;
    public OnRoomsOpenListener onRoomsOpenListener;

    public HouseFloorAdapter(Context context, ArrayList<HouseFloorInfo.FloorDetail> floors) {
        this.context = context;
        this.floors = floors;
    }

    @NonNull
    @Override
    public FloorAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout
                .house_floor_room_item_view, parent, false);
        return new FloorAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FloorAdapter holder, final int position) {
        final HouseFloorInfo.FloorDetail floorDetail = floors.get(position);

        holder.floor_num.setText(floorDetail.floor_no);

        // The click handlers read the position from tags so a recycled holder acts on the floor it
        // was last bound to.
        holder.title_ll.setTag(position);
        holder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                // The flag is flipped first; the full redraw then applies the matching visibility
                // and arrow in onBindViewHolder, and the listener receives the tapped index after
                // the change.
                floors.get(tag).open = !floors.get(tag).open;
                notifyDataSetChanged();
                if (onRoomsOpenListener != null) {
                    onRoomsOpenListener.onRoomOpen(tag);
                }
            }
        });

        if (floorDetail.open) {
            holder.recyclerview.setVisibility(View.VISIBLE);
            holder.title_arrow.setImageResource(R.mipmap.arrow_up);
        } else {
            holder.recyclerview.setVisibility(View.GONE);
            holder.title_arrow.setImageResource(R.mipmap.arrow_down);
        }
        final ArrayList<HouseFloorInfo.FloorRoom> houses = floorDetail.floor_house;
        // The grid layout and 10dp spacing decoration are added only when the nested list has no
        // layout manager yet, so rebinding a recycled holder does not stack another decoration
        // each time; the decoration's 4 matches the grid's span count.
        if (holder.recyclerview.getLayoutManager() == null) {
            GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 4);
            linearLayoutManager.setAutoMeasureEnabled(true);
            holder.recyclerview.setLayoutManager(linearLayoutManager);
            SpaceItemDecoration decoration = new SpaceItemDecoration(Utils.dip2px(context,
                    10), 4);
            holder.recyclerview.addItemDecoration(decoration);
        }
        holder.select_iv.setTag(position);
        holder.select_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                // Example: with 4 rooms and 1 checked the count is 1, so this tap unchecks all 4;
                // the next tap finds 0 and checks all 4.
                if (getSelectedCount(tag) == 0) {
                    selectAll(tag);
                } else {
                    unselectedAll(tag);
                }
                notifyDataSetChanged();
            }
        });
        //楼层选择状态
        int selectedCount = getSelectedCount(position);
        // An empty or null floor_house gives a count of 0 and takes this first branch, so an empty
        // floor shows unselected, and houses.size() is never called on a null list.
        if (selectedCount == 0) {
            holder.select_iv.setImageResource(R.mipmap.checkbox_unselected);
        } else if (selectedCount == houses.size()) {
            holder.select_iv.setImageResource(R.mipmap.checkbox_all);
        } else {
            holder.select_iv.setImageResource(R.mipmap.checkbox_not_all);
        }

        //房间adapter
        final HouseRoomAdapter houseRoomAdapter = new HouseRoomAdapter(context, houses,
                position, holder.select_iv);
        // A new room adapter is built on every bind with this floor's position and select image.
        // The callback passes its position argument straight to getSelectedCount, using it as the
        // floor index, and it updates the image held by the room adapter.
        houseRoomAdapter.setOnRoomSelectedListener(new HouseRoomAdapter.OnRoomSelectedListener() {
            @Override
            public void onRoomSelected(int position) {
                int selectedCount = getSelectedCount(position);
                if (selectedCount == 0) {
                    houseRoomAdapter.select_iv.setImageResource(R.mipmap.checkbox_unselected);
                } else if (selectedCount == houses.size()) {
                    houseRoomAdapter.select_iv.setImageResource(R.mipmap.checkbox_all);
                } else {
                    houseRoomAdapter.select_iv.setImageResource(R.mipmap.checkbox_not_all);
                }
            }
        });
        holder.recyclerview.setAdapter(houseRoomAdapter);
    }

    /**
     * Counts checked rooms on the floor at this index; a null floor_house counts as 0.
     */
    private int getSelectedCount(int position) {
        ArrayList<HouseFloorInfo.FloorRoom> floor_house = floors.get(position)
                .floor_house;
        int selectedCount = 0;
        for (int i = 0; floor_house != null && i < floor_house.size(); i++) {
            if (floor_house.get(i).checked) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * Checks every room on the floor; a null floor_house leaves nothing to change.
     */
    private void selectAll(int position) {
        ArrayList<HouseFloorInfo.FloorRoom> floor_house = floors.get(position).floor_house;
        for (int i = 0; floor_house != null && i < floor_house.size(); i++) {
            floor_house.get(i).checked = true;
        }
    }

    /**
     * Unchecks every room on the floor, with the same null handling as selectAll.
     */
    private void unselectedAll(int position) {
        ArrayList<HouseFloorInfo.FloorRoom> floor_house = floors.get(position).floor_house;
        for (int i = 0; floor_house != null && i < floor_house.size(); i++) {
            floor_house.get(i).checked = false;
        }
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }

    /**
     * Row holder whose five annotated views ButterKnife fills from itemView through the binding
     * class above.
     */
    public class FloorAdapter extends RecyclerView.ViewHolder {
        @BindView(R.id.title_ll)
        LinearLayout title_ll;
        @BindView(R.id.select_iv)
        ImageView select_iv;
        @BindView(R.id.floor_num)
        TextView floor_num;
        @BindView(R.id.title_arrow)
        ImageView title_arrow;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerview;

        public FloorAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnRoomsOpenListener(OnRoomsOpenListener onRoomsOpenListener) {
        this.onRoomsOpenListener = onRoomsOpenListener;
    }

    /**
     * Called after a floor's open flag flips, with the floor's index.
     */
    public interface OnRoomsOpenListener {
        void onRoomOpen(int position);
    }
}
