/*
 * Lays out a vertical list of floors: rows 0 to floors.size()-1 are floors, and one more row for
 * adding a floor exists only while isEdit is true. Each bound floor row gets a new
 * HouseInfoRoomAdapter, which takes the floor's room list, its position, the current edit flag and
 * the two room listeners. The floor list is the caller's own list, so the caller changes it and
 * then notifies. Floor clicks look up their listener only when tapped. Room listeners are copied
 * in at bind time, so set them before the rows bind or call setIsEdit again.
 */
package com.lorvafen.azb.house4new.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseFloorInfo;
import com.lorvafen.azb.utils.Utils;

import java.util.ArrayList;

/**
 * Floors of an apartment, each with a 4-column grid of its rooms (HouseInfoRoomAdapter). In edit
 * mode each floor shows its delete button and an add-room cell, and a last row adds a floor.
 */
public class HouseFloorInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types come only from the position; see getItemViewType.
     */
    private static final int TYPE_FLOOR = 1;
    private static final int TYPE_ADD_FLOOR = 2;

    private Context context;
    private ArrayList<HouseFloorInfo.FloorDetail> floors;
    /**
     * Decides the row count, whether delete buttons show, and the edit flag handed to each room
     * adapter.
     */
    private boolean isEdit = false;
    private OnDeleteFloorListener onDeleteFloorListener;
    private OnDeleteRoomListener onDeleteRoomListener;
    private HouseInfoRoomAdapter.OnAddRoomListener onAddRoomListener;
    private OnAddFloorListener onAddFloorListener;

    /**
     * Keeps the caller's list by reference, with no copy.
     */
    public HouseFloorInfoAdapter(Context context, ArrayList<HouseFloorInfo.FloorDetail> floors) {
        this.context = context;
        this.floors = floors;
    }

    /**
     * Rebinds every row, so each floor gets a fresh room adapter with the new flag and the
     * add-floor row appears or goes away.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 floors, positions 0 to 2 are floors and 3 is the add row, which getItemCount only
        // counts in edit mode.
        return position < floors.size() ? TYPE_FLOOR : TYPE_ADD_FLOOR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A floor row gets its grid set up once per created holder, because addItemDecoration here
        // adds a new decoration on each call and doing it on bind would stack the gaps.
        int layout = viewType == TYPE_FLOOR ? R.layout.house_floor_info_item_view : R.layout.house_floor_info_add_view;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        if (viewType == TYPE_FLOOR) {
            RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
            recyclerview.setLayoutManager(new GridLayoutManager(context, 4));
            // 10dp gaps spread over the same 4 columns as the grid.
            recyclerview.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(context, 10), 4));
        }
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and rows are
        // looked up with findViewById.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD_FLOOR) {
            holder.itemView.findViewById(R.id.add_floor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddFloorListener != null) {
                        onAddFloorListener.addFloor();
                    }
                }
            });
            return;
        }
        // Here position is below floors.size(), so the get is in range.
        HouseFloorInfo.FloorDetail floor = floors.get(position);
        // A missing room list is replaced by an empty one stored back on the floor, so the room
        // adapter and the floor share one list.
        if (floor.floor_house == null) {
            floor.floor_house = new ArrayList<>();
        }
        ((TextView) holder.itemView.findViewById(R.id.floor_num)).setText(floor.floor_no);
        View delete_floor = holder.itemView.findViewById(R.id.delete_floor);
        delete_floor.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The tag holds the position of this bind, and the click reports that stored value.
        delete_floor.setTag(position);
        delete_floor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteFloorListener != null) {
                    onDeleteFloorListener.deleteFloor((int) v.getTag());
                }
            }
        });

        // The floor's position goes along with its rooms, matching the parentPosition argument of
        // OnDeleteRoomListener.
        HouseInfoRoomAdapter roomAdapter = new HouseInfoRoomAdapter(context, floor.floor_house, position);
        roomAdapter.setOnDeleteRoomListener(onDeleteRoomListener);
        roomAdapter.setOnAddRoomListener(onAddRoomListener);
        // Adds or removes the add-room cell at the end of this floor's rooms.
        roomAdapter.setIsEdit(isEdit);
        RecyclerView recyclerview = holder.itemView.findViewById(R.id.recyclerview);
        recyclerview.setAdapter(roomAdapter);
    }

    @Override
    public int getItemCount() {
        // For example, 3 floors give 4 rows in edit mode and 3 otherwise.
        return isEdit ? floors.size() + 1 : floors.size();
    }

    public void setOnDeleteFloorListener(OnDeleteFloorListener onDeleteFloorListener) {
        this.onDeleteFloorListener = onDeleteFloorListener;
    }

    public void setOnDeleteRoomListener(OnDeleteRoomListener onDeleteRoomListener) {
        this.onDeleteRoomListener = onDeleteRoomListener;
    }

    public void setOnAddRoomListener(HouseInfoRoomAdapter.OnAddRoomListener onAddRoomListener) {
        this.onAddRoomListener = onAddRoomListener;
    }

    public void setOnAddFloorListener(OnAddFloorListener onAddFloorListener) {
        this.onAddFloorListener = onAddFloorListener;
    }

    public interface OnDeleteFloorListener {
        void deleteFloor(int position);
    }

    public interface OnDeleteRoomListener {
        /**
         * Takes the room's position and the position of the floor holding it.
         */
        void deleteRoom(int position, int parentPosition);
    }

    public interface OnAddFloorListener {
        void addFloor();
    }
}
