/*
 * Gives a ViewPager a fixed list of views the caller has already built. instantiateItem adds the
 * page's view to the container and returns that same view as the page key. isViewFromObject
 * compares the key by identity, and destroyItem takes the view out again.
 */
package com.lorvafen.azb.main4new.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows the first-launch guide pages, one prepared view per page.
 */
public class SplashImgAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<View> views;

    public SplashImgAdapter(Context context, ArrayList<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view stays in the list after removal, so it is added again unchanged when the pager
        // returns to its page.
        container.removeView((View) object);
    }
}
