/*
 * Creates an ImageView for each page when the ViewPager asks for it and removes it when the page
 * is destroyed. The view itself is the page's key object. Glide loads each url center-cropped into
 * its view. Because getItemPosition always returns POSITION_NONE, a replaced list shows once
 * notifyDataSetChanged is called.
 */
package com.lorvafen.azb.house4new.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvafen.azb.R;

import java.util.List;

/**
 * House photos in a ViewPager, one image per page, loaded by url.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> datas;

    public ImagePagerAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Only swaps the list reference; the caller signals the change.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so no page is built from it.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same default image shows while loading and when the load fails.
        Glide.with(context)
                .load(datas.get(position))
                .placeholder(R.mipmap.default_error)
                .error(R.mipmap.default_error)
                .centerCrop()
                .into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, since the list may have been replaced.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
