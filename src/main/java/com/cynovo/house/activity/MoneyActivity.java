/*
 * Four-tab screen in which each tab shows an AlreadyLendFragment built from one label in mDatas,
 * paged by a ViewPager. onCreate binds the views, builds the fragments and adapter in initDatas,
 * attaches the adapter and then selects the tab named by the "currentItem" extra. Tab clicks and
 * page swipes both go through changeItem, which records the selected position in tabIndex,
 * recolors the four tab headers and moves the pager. The tab order is fixed: ysk, dsk, yjq and djq
 * are positions 0 to 3 in both mDatas and onClick.
 */
package com.cynovo.house.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvafen.azb.R;
import com.cynovo.house.fragment.AlreadyLendFragment;
import com.cynovo.house.fragment.BaseFragment;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoneyActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.id_vp)
    public ViewPager mViewPager;
    @BindView(R.id.ysk)
    LinearLayout ysk;
    @BindView(R.id.ysk_tv)
    TextView ysk_tv;
    @BindView(R.id.dsk)
    LinearLayout dsk;
    @BindView(R.id.dsk_tv)
    TextView dsk_tv;
    @BindView(R.id.yjq)
    LinearLayout yjq;
    @BindView(R.id.yjq_tv)
    TextView yjq_tv;
    @BindView(R.id.djq)
    LinearLayout djq;
    @BindView(R.id.djq_tv)
    TextView djq_tv;
    /**
     * Built in initDatas, so it stays null until that method runs; onCreate attaches it only
     * afterwards.
     */
    private FragmentPagerAdapter mAdapter;
    /**
     * Tab labels; the label at position i is passed to the fragment at position i.
     */
    List<String> mDatas;

    /**
     * Fragments in tab order, created once and handed out by the adapter by position.
     */
    private List<BaseFragment> mTabContents = new ArrayList<BaseFragment>();

    /**
     * Position of the highlighted tab; it starts at 0 to match the pager's first page.
     */
    private int tabIndex = 0;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        // Binding must come before initDatas, which uses mViewPager and the tab views.
        unbinder = ButterKnife.bind(this);
        TitleBarUtils.setColor(this, R.color.color_title_bar);

        mDatas = Arrays.asList("已收款", "待收款", "已结清", "待结清");
        initDatas();
        mViewPager.setAdapter(mAdapter);
        // A missing "currentItem" reads as 0, which equals tabIndex, so nothing changes and the
        // first tab keeps the colors its layout gives it. A value outside 0 to 3 matches no case
        // and is ignored.
        changeItem(getIntent().getExtras().getInt("currentItem"));

    }

    private void initDatas() {

        /**
         * 初始化ViewPager，每个标签添加一个Fragment
         */
        mViewPager.setOffscreenPageLimit(mDatas.size());
        // One fragment is made per label; with the offscreen limit just set to the label count,
        // the pager keeps all four pages alive while switching.
        for (int i = 0; i < mDatas.size(); i++) {

            mTabContents.add(AlreadyLendFragment.newInstance(mDatas.get(i)));
        }

        // The adapter only indexes mTabContents, so page count and page order follow that list.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }

        };
        ysk.setOnClickListener(this);
        dsk.setOnClickListener(this);
        yjq.setOnClickListener(this);
        djq.setOnClickListener(this);

        // A swipe reports the new page here so the headers follow it. When changeItem itself moved
        // the pager, tabIndex already equals i, so this call does nothing and the two cannot loop.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                changeItem(i);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void back(View view) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is torn down.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ysk:
                changeItem(0);
                break;
            case R.id.dsk:
                changeItem(1);
                break;
            case R.id.yjq:
                changeItem(2);
                break;
            case R.id.djq:
                changeItem(3);
                break;
        }
    }

    /**
     * Each case runs only when i differs from tabIndex. It stores i, paints the chosen tab's
     * layout and label #00A1E9, resets the other three to a white background with #61616c text,
     * and shows page i. A repeated call for the current tab does nothing.
     */
    private void changeItem(int i) {
        switch (i) {
            case 0:
                if (tabIndex != 0) {
                    tabIndex = 0;
                    //vp切换到对应的item
                    ysk.setBackgroundColor(Color.parseColor("#00A1E9"));
                    ysk_tv.setTextColor(Color.parseColor("#00A1E9"));
                    dsk.setBackgroundColor(Color.parseColor("#ffffff"));
                    dsk_tv.setTextColor(Color.parseColor("#61616c"));
                    yjq.setBackgroundColor(Color.parseColor("#ffffff"));
                    yjq_tv.setTextColor(Color.parseColor("#61616c"));
                    djq.setBackgroundColor(Color.parseColor("#ffffff"));
                    djq_tv.setTextColor(Color.parseColor("#61616c"));
                    mViewPager.setCurrentItem(tabIndex);
                }
                break;
            case 1:
                if (tabIndex != 1) {
                    tabIndex = 1;
                    //vp切换到对应的item
                    ysk.setBackgroundColor(Color.parseColor("#ffffff"));
                    ysk_tv.setTextColor(Color.parseColor("#61616c"));
                    dsk.setBackgroundColor(Color.parseColor("#00A1E9"));
                    dsk_tv.setTextColor(Color.parseColor("#00A1E9"));
                    yjq.setBackgroundColor(Color.parseColor("#ffffff"));
                    yjq_tv.setTextColor(Color.parseColor("#61616c"));
                    djq.setBackgroundColor(Color.parseColor("#ffffff"));
                    djq_tv.setTextColor(Color.parseColor("#61616c"));
                    mViewPager.setCurrentItem(tabIndex);
                }
                break;
            case 2:
                if (tabIndex != 2) {
                    tabIndex = 2;
                    //vp切换到对应的item
                    ysk.setBackgroundColor(Color.parseColor("#ffffff"));
                    ysk_tv.setTextColor(Color.parseColor("#61616c"));
                    dsk.setBackgroundColor(Color.parseColor("#ffffff"));
                    dsk_tv.setTextColor(Color.parseColor("#61616c"));
                    yjq.setBackgroundColor(Color.parseColor("#00A1E9"));
                    yjq_tv.setTextColor(Color.parseColor("#00A1E9"));
                    djq.setBackgroundColor(Color.parseColor("#ffffff"));
                    djq_tv.setTextColor(Color.parseColor("#61616c"));
                    mViewPager.setCurrentItem(tabIndex);
                }
                break;
            case 3:
                if (tabIndex != 3) {
                    tabIndex = 3;
                    //vp切换到对应的item
                    ysk.setBackgroundColor(Color.parseColor("#ffffff"));
                    ysk_tv.setTextColor(Color.parseColor("#61616c"));
                    dsk.setBackgroundColor(Color.parseColor("#ffffff"));
                    dsk_tv.setTextColor(Color.parseColor("#61616c"));
                    yjq.setBackgroundColor(Color.parseColor("#ffffff"));
                    yjq_tv.setTextColor(Color.parseColor("#61616c"));
                    djq.setBackgroundColor(Color.parseColor("#00A1E9"));
                    djq_tv.setTextColor(Color.parseColor("#00A1E9"));
                    mViewPager.setCurrentItem(tabIndex);
                }
                break;
        }
    }
}
