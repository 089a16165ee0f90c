/*
 * Pages through the given paths in a ViewPager and, when needDes is set, keeps an editable
 * description for each. des is padded to match paths. showPage loads the page's description into
 * the EditText, and the TextWatcher writes edits back into des at current. finish is overridden,
 * so every exit that goes through it sends des back. Without needDes that is just whatever list
 * came in, possibly null.
 */
package com.lorvafen.azb.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvafen.azb.R;
import com.lorvafen.azb.base.BaseActivity;
import com.lorvafen.azb.view.CustomObservable;
import com.lorvafen.azb.view.ObserveReturn;

import java.util.ArrayList;

/**
 * Shows photos one per page, starting at the current item. With "needDes" each photo's
 * description (from "extra_photos_des") can be edited below it. On leaving, the descriptions go
 * back through CustomObservable as an ObserveReturn with the caller's uuid, tag 1, and
 * "preview_result_des" in its intent.
 */
public class PhotoPreviewActivity extends BaseActivity {

    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    private ArrayList<String> paths;
    private ArrayList<String> des;
    private boolean needDes;
    private int current;

    private TextView title;
    private EditText desEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_preview_acty);

        Intent intent = getIntent();
        // A missing list becomes empty, so getCount and the title cope with no photos.
        paths = intent.getStringArrayListExtra(EXTRA_PHOTOS);
        if (paths == null) {
            paths = new ArrayList<>();
        }
        current = intent.getIntExtra(EXTRA_CURRENT_ITEM, 0);
        needDes = intent.getBooleanExtra("needDes", false);
        des = (ArrayList<String>) intent.getSerializableExtra(PhotoPickerActivity.EXTRA_PHOTOS_DES);
        // Padding with "" keeps des at least as long as paths, so page indexes always find an
        // entry: 3 paths and 1 description give ["d", "", ""]. A longer des is left as it is.
        if (needDes) {
            if (des == null) {
                des = new ArrayList<>();
            }
            while (des.size() < paths.size()) {
                des.add("");
            }
        }

        title = (TextView) findViewById(R.id.title);
        desEdit = (EditText) findViewById(R.id.des);
        desEdit.setVisibility(needDes ? View.VISIBLE : View.GONE);
        desEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // showPage sets current before calling setText, so the text loaded for a page is
                // written back to that same page and not to the previous one.
                if (needDes && current < des.size()) {
                    des.set(current, s.toString());
                }
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PhotoPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // An out-of-range start index falls back to the first page before the pager is moved.
        if (current < 0 || current >= paths.size()) {
            current = 0;
        }
        // showPage is called directly because at page 0 the pager is already there and reports no
        // change.
        pager.setCurrentItem(current, false);
        showPage(current);
    }

    private void showPage(int position) {
        current = position;
        // The title counts from one: position 1 of five shows "2/5".
        title.setText(paths.isEmpty() ? "" : (position + 1) + "/" + paths.size());
        if (needDes && position < des.size()) {
            desEdit.setText(des.get(position));
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra(PhotoPickerActivity.EXTRA_RESULT_DES, des);
        ObserveReturn observeReturn = new ObserveReturn();
        // The caller's uuid lets observers match the reply to the screen that opened the preview.
        // Tag 1 tells it apart from the picker's tag 0.
        observeReturn.uuid = getIntent().getStringExtra("uuid");
        observeReturn.tag = 1;
        observeReturn.intent = data;
        CustomObservable.getInstance().notifyObservers(observeReturn);
        super.finish();
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView. destroyItem removes it, and nothing is reused.
            ImageView imageView = new ImageView(PhotoPreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PhotoPreviewActivity.this).load(paths.get(position))
                    .placeholder(R.mipmap.default_error).error(R.mipmap.default_error).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
