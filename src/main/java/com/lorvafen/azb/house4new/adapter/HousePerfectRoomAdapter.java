package com.lorvafen.azb.house4new.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.bean.HouseRoom;
import com.lorvafen.azb.view.RoomView;

import java.util.ArrayList;

/**
 * Rooms of a shared house: one RoomView row per room (view type 1, which gets the swipe delete
 * menu), then one add row (view type 2). Row positions equal the indices in the room list.
 */
public class HousePerfectRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ROOM = 1;
    private static final int TYPE_ADD = 2;

    private Context context;
    private ArrayList<HouseRoom> rooms;
    private OnRoomListener onRoomListener;

    public HousePerfectRoomAdapter(Context context, ArrayList<HouseRoom> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    @Override
    public int getItemViewType(int position) {
        return position < rooms.size() ? TYPE_ROOM : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ROOM ? R.layout.house_perfect_room_item_view : R.layout.house_perfect_room_add_view;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.findViewById(R.id.add_room).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRoomListener != null) {
                        onRoomListener.onAddRoom();
                    }
                }
            });
            return;
        }
        HouseRoom room = rooms.get(position);
        // A new view per bind, so a recycled row never keeps another room.
        ViewGroup row = (ViewGroup) holder.itemView.findViewById(R.id.room_row); // inside the swipe menu layout
        row.removeAllViews();
        RoomView roomView = new RoomView(context);
        row.addView(roomView);
        roomView.setTitle(room.r_name);
        // A room back from the form (which always sets the orientation) is handed on to be edited
        // again; a new one goes to the form by its name only.
        if (room.r_orientation_id != null) {
            roomView.setRoom(room);
        }
        roomView.setContent(room.isComplished ? "已完善" : "未完善");
        roomView.setPosition(position);
        // The filled-in room comes back from the room screen and replaces the entry in the list
        // that is sent on submit.
        roomView.setOnRoomChangeListener(new RoomView.OnRoomChangeListener() {
            @Override
            public void roomChangeed(HouseRoom room, int position) {
                if (room != null && position >= 0 && position < rooms.size()) {
                    rooms.set(position, room);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size() + 1;
    }

    public void setOnRoomListener(OnRoomListener onRoomListener) {
        this.onRoomListener = onRoomListener;
    }

    public interface OnRoomListener {
        void onAddRoom();

        void onDeleteRoom(int position);
    }
}
