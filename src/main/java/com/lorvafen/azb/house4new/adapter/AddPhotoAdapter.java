/*
 * Renders datas, a list of photo paths loaded with Glide, followed by one add tile outside edit
 * mode. Taps on the add tile and on photos go to the two listener interfaces, while the delete
 * button and the OnMoveSwipeListener callbacks change the lists in place. setCanDel and setIsEdit
 * only store their flag, so rows already bound change only after the caller refreshes the adapter.
 */
package com.lorvafen.azb.house4new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvafen.azb.R;
import com.lorvafen.azb.house4new.utils.OnMoveSwipeListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Photo grid with a trailing add tile. desDatas holds one description per photo, kept aligned
 * by index through deletes and moves. While editing (setIsEdit) photos can be dragged into a new
 * order and the add tile is hidden; setCanDel shows the delete button on each photo.
 */
public class AddPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnMoveSwipeListener {

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference: getDatas returns the same list the adapter edits, and a list passed in is
     * changed in place.
     */
    private ArrayList<String> datas;
    /**
     * May be null or of another length; moves reorder it only when its size equals datas, and
     * deletes remove the same index when it exists.
     */
    private ArrayList<String> desDatas;
    private boolean canDel = false;
    private boolean isEdit = false;

    private OnAddPhotoListener onAddPhotoListener;
    private OnPreviewPhotoListener onPreviewPhotoListener;

    public AddPhotoAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so datas is never null and the grid then shows only
        // the add tile.
        this.datas = list == null ? new ArrayList<String>() : list;
    }

    public ArrayList<String> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<String> list) {
        this.datas = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    public ArrayList<String> getDesDatas() {
        return desDatas;
    }

    public void setDesDatas(ArrayList<String> desDatas) {
        // Stored without a refresh, since descriptions are not drawn by this adapter.
        this.desDatas = desDatas;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setOnAddPhotoListener(OnAddPhotoListener onAddPhotoListener) {
        this.onAddPhotoListener = onAddPhotoListener;
    }

    public void setOnPreviewPhotoListener(OnPreviewPhotoListener onPreviewPhotoListener) {
        this.onPreviewPhotoListener = onPreviewPhotoListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 photos, positions 0 to 2 are photos and position 3 is the add tile.
        return position < datas.size() ? TYPE_PHOTO : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // Three photos give 4 items normally and 3 while editing.
        return datas.size() + (isEdit ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new AddHolder(inflater.inflate(R.layout.add_photo_item_add, parent, false));
        }
        return new PhotoHolder(inflater.inflate(R.layout.add_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddPhotoListener != null) {
                        onAddPhotoListener.onAddPhoto();
                    }
                }
            });
            return;
        }
        PhotoHolder photoHolder = (PhotoHolder) holder;
        Glide.with(context)
                .load(datas.get(position))
                .placeholder(R.mipmap.default_error)
                .error(R.mipmap.default_error)
                .centerCrop()
                .into(photoHolder.photo);
        photoHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPreviewPhotoListener != null && !isEdit) {
                    // The position is read at click time, not at bind time, since deletes and
                    // moves shift rows without rebinding them.
                    onPreviewPhotoListener.onPreviewPhoto(holder.getAdapterPosition());
                }
            }
        });
        photoHolder.delete.setVisibility(canDel ? View.VISIBLE : View.GONE);
        photoHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder without a position yields -1 (NO_POSITION), which onItemDismiss
                // rejects.
                onItemDismiss(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only photo positions are accepted, so nothing moves onto or past the add tile.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= datas.size() || toPosition >= datas.size()) {
            return false;
        }
        boolean withDes = desDatas != null && desDatas.size() == datas.size();
        // Adjacent swaps shift every photo between the two positions by one place: moving 0 to 2
        // on [a, b, c] gives [b, c, a], which matches the single notifyItemMoved.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(datas, i, i + 1);
                if (withDes) {
                    Collections.swap(desDatas, i, i + 1);
                }
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(datas, i, i - 1);
                if (withDes) {
                    Collections.swap(desDatas, i, i - 1);
                }
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        if (position < 0 || position >= datas.size()) {
            return;
        }
        datas.remove(position);
        if (desDatas != null && position < desDatas.size()) {
            desDatas.remove(position);
        }
        notifyItemRemoved(position);
        // Later rows are rebound so their positions and the add tile update; removing index 1 of 4
        // photos outside edit mode leaves 4 items and rebinds positions 1 to 3.
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    @Override
    public boolean canDrag() {
        // Photos can be dragged only while isEdit is set.
        return isEdit;
    }

    public interface OnAddPhotoListener {
        void onAddPhoto();
    }

    public interface OnPreviewPhotoListener {
        void onPreviewPhoto(int position);
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        ImageView delete;

        PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            delete = itemView.findViewById(R.id.photo_delete);
        }
    }

    /**
     * The add tile takes no part in drags.
     */
    static class AddHolder extends RecyclerView.ViewHolder implements OnMoveSwipeListener {

        AddHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            return false;
        }

        @Override
        public void onItemDismiss(int position) {
        }

        @Override
        public boolean canDrag() {
            return false;
        }
    }
}
