/*
 * Edits a list of HouseAddFloor entries, each row holding a floor number field, a room count field
 * and a delete button. Binding writes the entry's floor_no and house_num into the fields and tags
 * both fields with the row position. A text watcher per field, attached once per holder, parses
 * the typed text back into the entry at the tagged position, storing -1 when the field is empty.
 * Deletes are passed by position to an optional OnItemDeleteListener; the adapter itself removes
 * nothing.
 */
package com.lorvafen.azb.house4new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseAddFloor;

import java.util.ArrayList;

public class HouseAddFloorAdapter extends RecyclerView.Adapter<HouseAddFloorAdapter
        .HouseFloorHolder> {

    private Context context;
    private ArrayList<HouseAddFloor> houseAddFloors;
    private OnItemDeleteListener onItemDeleteListener;

    public HouseAddFloorAdapter(Context context, ArrayList<HouseAddFloor> houseAddFloors) {
        this.context = context;
        this.houseAddFloors = houseAddFloors;
    }

    @Override
    public HouseFloorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.house_add_floor_item_layout,
                parent, false);
        return new HouseFloorHolder(view);
    }

    @Override
    public void onBindViewHolder(HouseFloorHolder holder, final int position) {
        // Tags are set before setText because setText fires the watchers already attached to a
        // recycled holder; with the new tag in place, that echo is written to this row's entry and
        // not to the one the holder showed before.
        holder.floor.setTag(position);
        holder.room_num.setTag(position);
        // Appending "" turns the int into text, so an entry holding -1 shows "-1".
        holder.floor.setText(houseAddFloors.get(position).floor_no + "");
        holder.room_num.setText(houseAddFloors.get(position).house_num + "");
        holder.delete_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDeleteListener != null) {
                    onItemDeleteListener.onDelete(position);
                }
            }
        });
        // Watchers are created only on a holder's first bind and then reused; this works because
        // they read the position from the tags rather than holding one.
        if (holder.floorWatch == null) {
            holder.floorWatch = new MyTextWatch(holder, 1);
            holder.roomWatch = new MyTextWatch(holder, 2);
            holder.floor.addTextChangedListener(holder.floorWatch);
            holder.room_num.addTextChangedListener(holder.roomWatch);
        }
    }

    @Override
    public int getItemCount() {
        return houseAddFloors.size();
    }

    public class HouseFloorHolder extends RecyclerView.ViewHolder {
        EditText floor, room_num;
        ImageView delete_room;
        TextWatcher floorWatch, roomWatch;

        public HouseFloorHolder(View itemView) {
            super(itemView);
            floor = itemView.findViewById(R.id.floor);
            room_num = itemView.findViewById(R.id.room_num);
            delete_room = itemView.findViewById(R.id.delete_room);
        }
    }

    /**
     * Type 1 writes floor_no from the floor field, type 2 writes house_num from the room field;
     * holding the holder lets it read the current tag at each change.
     */
    private class MyTextWatch implements TextWatcher {

        HouseFloorHolder holder;
        private int type;

        public MyTextWatch(HouseFloorHolder holder, int type) {
            this.type = type;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            if (type == 1) {
                int tag = (int) holder.floor.getTag();
                // Skips tags outside the list, e.g. a tag of 5 after the list shrank to 3 entries.
                if (!(tag >= 0 && tag < houseAddFloors.size())) {
                    return;
                }
                if (!TextUtils.isEmpty(str)) {
                    // Integer.parseInt throws NumberFormatException for text that is not an
                    // integer or exceeds the int range, such as "3a" or "99999999999".
                    int floor = Integer.parseInt(str);
                    houseAddFloors.get(tag).floor_no = floor;
                } else {
                    // -1 marks a cleared field, distinct from a typed 0.
                    houseAddFloors.get(tag).floor_no = -1;
                }
            } else if (type == 2) {
                int tag = (int) holder.room_num.getTag();
                if (!(tag >= 0 && tag < houseAddFloors.size())) {
                    return;
                }
                if (!TextUtils.isEmpty(str)) {
                    int num = Integer.parseInt(str);
                    houseAddFloors.get(tag).house_num = num;
                } else {
                    houseAddFloors.get(tag).house_num = -1;
                }

            }
        }
    }

    public interface OnItemDeleteListener {
        void onDelete(int position);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }
}
