/*
 * A RecyclerView adapter that shows a list of image paths or URLs with Glide, with a delete icon
 * on each item while editing is allowed. It works on its own copy of the given list, while the
 * optional description list is kept by reference and trimmed in step when an image is deleted.
 * Image taps are reported to an OnPreviewListener with the item's current position.
 */
package com.lorvafen.azb.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvafen.azb.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private Context context;

    //是否需要展示描述
    private boolean needDes = false;
    //是否可以编辑
    private boolean isEdit = true;
    private LayoutInflater inflater;

    //存储图片的数组
    private ArrayList<String> datas;
    //存储描述的数组
    private ArrayList<String> desDatas;

    //普通图片预览监听
    private OnPreviewListener previewListener;

    public ImageAdapter(Context mContext, ArrayList<String> list) {
        this.context = mContext;
        // Copying means deletes do not change the caller's list; a null list makes the ArrayList
        // constructor throw.
        datas = new ArrayList<>(list);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rebinds every item so each delete icon picks up the new visibility.
     */
    public void setCanEdit(boolean canEdit) {
        this.isEdit = canEdit;
        notifyDataSetChanged();
    }

    public void setDesDatas(ArrayList<String> desDatas) {
        // Stored by reference, so deletions in the adapter also remove entries from the caller's
        // description list.
        this.desDatas = desDatas;
    }

    public ArrayList<String> getDesDatas() {
        return desDatas;
    }

    public ArrayList<String> getDatas() {
        // Returns the adapter's own list, not a copy, so changes made through it bypass the
        // adapter's notifications.
        return datas == null ? new ArrayList<String>() : datas;
    }

    public void setDatas(ArrayList<String> list) {
        // Copies the list, as the constructor does, before refreshing the whole view.
        datas = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // With no parent, the item root's layout parameters from the XML are not applied.
        itemView = inflater.inflate(R.layout.image_list_item, null);
        ViewHolder holder = new ViewHolder(itemView);
        holder.image_item = itemView.findViewById(R.id.image_item);
        holder.image_delete = itemView.findViewById(R.id.image_delete);
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An empty entry is still bound with no image, so a recycled holder drops its previous
        // image and listeners.
        if (datas == null || datas.size() <= 0)
            return;
        //加载普通图片
        Glide.with(context)
                .load(TextUtils.isEmpty(datas.get(position)) ? null : datas.get(position))
                .placeholder(R.mipmap.default_error)
                .error(R.mipmap.default_error)
                .centerCrop()
                .into(holder.image_item);
        // The position is read at click time, so it stays correct after deletions have shifted
        // items.
        holder.image_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (previewListener != null) {
                    previewListener.onPreview(holder.getAdapterPosition());
                }
            }
        });
        // Visibility is set on every bind because holders are reused between positions.
        if (isEdit)
            holder.image_delete.setVisibility(View.VISIBLE);
        else
            holder.image_delete.setVisibility(View.GONE);
        holder.image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the item is being removed or its layout is pending, so the tap
                // is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                datas.remove(adapterPosition);
                // The description at the same index is removed only if one exists, keeping the two
                // lists aligned.
                if (desDatas != null && adapterPosition < desDatas.size()) {
                    desDatas.remove(adapterPosition);
                }
                notifyItemRemoved(adapterPosition);
                // Rebinds only the items after the deleted one. For example, deleting index 1 of 5
                // leaves 4 items and refreshes 3 items from index 1; deleting the last item
                // refreshes nothing.
                if (adapterPosition != datas.size()) {
                    notifyItemRangeChanged(adapterPosition, datas.size() - adapterPosition);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * 暴露ViewHolder的点击事件
     */
    public void setOnPreviewListener(OnPreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public interface OnPreviewListener {
        void onPreview(int position);
    }

    /**
     * The image fields are filled in onCreateViewHolder, not in this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //普通图片详情
        ImageView image_item;
        //普通图片删除
        ImageView image_delete;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
