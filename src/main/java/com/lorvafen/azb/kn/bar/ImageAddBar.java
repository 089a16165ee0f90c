/*
 * Shows a three-column grid of chosen image paths, always followed by an add tile. Tapping the add
 * tile calls open(), which starts a multi-select photo picker seeded with the current paths.
 * open() then registers this bar with the shared CustomObservable. update() waits for a result
 * tagged with the same uuid that open() set, rebuilds the grid from the returned "select_result"
 * list through addImage(), and unregisters. getLoadPath() reads the paths back from the adapter's
 * holders, and detaching from the window also unregisters the bar.
 */
package com.lorvafen.azb.kn.bar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lorvafen.azb.R;
import com.lorvafen.azb.kn.base.BaseAppBar;
import com.lorvafen.azb.photopicker.SelectModel;
import com.lorvafen.azb.photopicker.intent.PhotoPickerIntent;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.sum.lib.rvadapter.RecyclerAdapter;
import com.sum.lib.rvadapter.RecyclerDataHolder;
import com.sum.lib.rvadapter.RecyclerViewHolder;
import com.sum.lib.rvadapter.manager.FullGridViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ImageAddBar extends BaseAppBar implements Observer {

    private RecyclerView mRv;
    private RecyclerAdapter<RecyclerDataHolder> mAdapter;

    public ImageAddBar(Context context) {
        super(context);
    }

    public ImageAddBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.self_bar_imge_add;
    }


    @Override
    protected void initParams() {

        mRv = (RecyclerView) _findViewById(R.id.rv_image);
        mAdapter = new RecyclerAdapter<>();

        // Every tile gets 10dp on the left, and first-column tiles (positions 0, 3, 6…) also get
        // 10dp on the right. Tiles from the second row on (position ≥ 3) get 10dp on top. For
        // example, position 4 gets left and top spacing, while position 0 gets left and right
        // only.
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildAdapterPosition(view);
                int space = SizeUtils.dp2px(10);

                if (position % 3 == 0) {
                    outRect.right = space;
                }
                if (position >= 3) {
                    outRect.top = space;
                }
                outRect.left = space;
            }
        });
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new FullGridViewManager(mContext, 3));
        // Passing null leaves the grid holding only the add tile, so the user always has something
        // to tap.
        addImage(null);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The observable comes from getInstance(), so it outlives this view; removing the observer
        // here stops it from keeping and calling a bar that has left the window.
        CustomObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof ObserveReturn) {

            ObserveReturn observeReturn = (ObserveReturn) arg;

            if (TextUtils.isEmpty(observeReturn.uuid)) {
                return;
            }

            if (observeReturn.uuid.equals("111")) {

                Intent data = observeReturn.intent;
                ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("select_result");

                if (null != photos && photos.size() > 0) {
                    addImage(photos);
                }

                // Unregistering after a matching result means each registration made in open()
                // handles one result; the next tap registers again.
                CustomObservable.getInstance().deleteObserver(this);
            }
        }
    }
    /**
     * Holds "" as its data so that getLoadPath() skips it through TextUtils.isEmpty. View type 1
     * keeps its layout apart from the image tiles.
     */
    private class AddImageHolder extends RecyclerDataHolder {

        private AddImageHolder() {
            super("");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(View convertView, int type) {
            return new RecyclerViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(int position, RecyclerView.ViewHolder holder, Object data) {

            // The click goes through the outer bar's open(), so the picker always starts from the
            // paths currently shown.
            holder.itemView.setOnClickListener(v -> getOuter().open());
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.self_bar_imge_add_item_default;
        }

        @Override
        public int getType() {
            return 1;
        }

        private ImageAddBar getOuter() {
            return ImageAddBar.this;
        }
    }

    /**
     * Tile for one chosen path. Glide loads it centre-cropped and shows default_error both while
     * loading and on failure. The delete icon removes the holder at the position this tile was
     * bound at.
     */
    private class ChooseImageHolder extends RecyclerDataHolder<String> {

        public ChooseImageHolder(String data) {
            super(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(View convertView, int type) {
            return new RecyclerViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(final int position, final RecyclerView.ViewHolder holder, final String data) {

            ImageView ivAdd = (ImageView) holder.itemView.findViewById(R.id.iv_add);
            Glide.with(mContext).load(data).placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error).centerCrop().into(ivAdd);


            holder.itemView.findViewById(R.id.iv_delete).setOnClickListener(view -> {
                getOuter().mAdapter.removeDataHolder(position);
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.self_bar_imge_add_item_choose;
        }

        private ImageAddBar getOuter() {
            return ImageAddBar.this;
        }
    }

    /**
     * The picker allows up to 5 photos in total, shows the camera, and pre-marks the paths already
     * in the grid. Its uuid "111" is the one update() checks for. The observer is added after
     * start() so that update() can receive the result.
     */
    private void open() {
        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(5); // 最多选择照片数量
        intent.setSelectedPaths(getLoadPath()); // 已选中的照片地址， 用于回显选中状态
        intent.setUUID("111");
        intent.start();
        CustomObservable.getInstance().addObserver(this);
    }

    /**
     * Casts each holder's data to String and keeps the non-empty ones, which drops the add tile.
     * For example, holders [a.jpg, b.jpg, add] give [a.jpg, b.jpg].
     */
    public ArrayList<String> getLoadPath(){

        ArrayList<String> imagePathList = new ArrayList<>();

        for (RecyclerDataHolder holder : mAdapter.getDataHoders()) {
            String path = (String) holder.getData();
            if (!TextUtils.isEmpty(path)) {
                imagePathList.add(path);
            }
        }
        return imagePathList;
    }

    /**
     * Builds a fresh holder list in the given order and always ends it with one add tile. Null or
     * an empty list yields just the add tile. The list is handed to setDataHolders, so earlier
     * tiles are not kept by this method.
     */
    private void addImage(List<String> mImagePathList) {
        List<RecyclerDataHolder> images = new ArrayList<>();
        if (null != mImagePathList && mImagePathList.size() != 0) {
            for (String str : mImagePathList) {
                images.add(new ChooseImageHolder(str));
            }
            images.add(new AddImageHolder());

        } else {
            images.add(new AddImageHolder());
        }
        mAdapter.setDataHolders(images);
    }

}
