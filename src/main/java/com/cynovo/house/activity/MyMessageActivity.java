/*
 * Message screen with four tabs, each a MessagerFragment built from one label in mDatas and shown
 * in a NoScrollViewPager. onCreate binds the views, builds the fragments and adapter in initDatas,
 * configures and attaches the pager, and opens the fourth tab when the "red_package" extra is
 * true. Pages change only through changeItem, which is called from tab clicks or that start-up
 * check. No page listener is registered, so tabIndex and the header colors change only there.
 * tab_one to tab_four map to positions 0 to 3.
 */
package com.cynovo.house.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvafen.azb.R;
import com.lorvafen.azb.view.NoScrollViewPager;
import com.cynovo.house.fragment.MessagerFragment;
import com.cynovo.house.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyMessageActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.id_vp)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.tab_one)
    LinearLayout tab_one;
    @BindView(R.id.tab_tv_one)
    TextView tab_tv_one;
    @BindView(R.id.tab_two)
    LinearLayout tab_two;
    @BindView(R.id.tab_tv_two)
    TextView tab_tv_two;
    @BindView(R.id.tab_three)
    LinearLayout tab_three;
    @BindView(R.id.tab_tv_three)
    TextView tab_tv_three;
    @BindView(R.id.tab_four)
    LinearLayout tab_four;
    @BindView(R.id.tab_tv_four)
    TextView tab_tv_four;
    private FragmentPagerAdapter mAdapter;
    private Unbinder unbinder;

    /**
     * 数据
     */
    private List<String> mDatas = Arrays.asList("月付审核", "交租提醒", "放款提醒", "其他提醒");
    /**
     * Fragments in label order; the adapter returns them by position, so list order is page order.
     */
    private List<Fragment> mTabContents = new ArrayList<Fragment>();

    /**
     * Read from the launching Intent; when true, the screen opens on the fourth tab.
     */
    private boolean red_package = false;

    /**
     * Index of the highlighted tab; it starts at 0, the pager's default page.
     */
    private int tabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_infor);
        // Read before binding but used only after the pager is set up, because changeItem needs
        // the adapter attached.
        red_package = getIntent().getBooleanExtra("red_package", false);
        unbinder = ButterKnife.bind(this);
        TitleBarUtils.setColor(this, R.color.white);

        // initDatas must run after binding, because it sets click listeners on the tab views, and
        // before setAdapter, because it creates mAdapter.
        initDatas();
        mViewPager.setCanScroll(false);
        // Keeping 3 pages on each side covers all four pages, so none is destroyed while
        // switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);

        // Without the extra, the pager stays on page 0 and no recoloring happens, so the tabs keep
        // the colors from the layout.
        if (red_package) {
            changeItem(3);
        }

    }

    private void initDatas() {
        tab_one.setOnClickListener(this);
        tab_two.setOnClickListener(this);
        tab_three.setOnClickListener(this);
        tab_four.setOnClickListener(this);
        /**
         * 初始化ViewPager，每个标签添加一个Fragment
         */
        for (int i = 0; i < mDatas.size(); i++) {

            mTabContents.add(MessagerFragment.newInstance(mDatas.get(i)));
        }

        // Page count and page order come only from mTabContents.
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


    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after teardown.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_one:
                changeItem(0);
                break;
            case R.id.tab_two:
                changeItem(1);
                break;
            case R.id.tab_three:
                changeItem(2);
                break;
            case R.id.tab_four:
                changeItem(3);
                break;
        }
    }

    /**
     * When i differs from tabIndex, it stores i, gives the chosen tab a #68e8ff background and
     * #0A5194 text, resets the other three to white with #61616c text, and shows page i. Values
     * equal to tabIndex or outside 0 to 3 change nothing. Example: from tab 0, changeItem(3)
     * highlights tab_four and shows page 3; a second call does nothing.
     */
    private void changeItem(int i) {
        switch (i) {
            case 0:
                if (tabIndex != 0) {
                    tabIndex = 0;
                    //vp切换到对应的item
                    tab_one.setBackgroundColor(Color.parseColor("#68e8ff"));
                    tab_tv_one.setTextColor(Color.parseColor("#0A5194"));
                    tab_two.setBackgroundColor(Color.parseColor("#ffffff"));
                    tab_tv_two.setTextColor(Color.parseColor("#61616c"));
                    tab_three.setBackgroundColor(Color.parseColor("#ffffff"));
                    tab_tv_three.setTextColor(Color.parseColor("#61616c"));
                    tab_four.setBackgroundColor(Color.parseColor("#ffffff"));
                    tab_tv_four.setTextColor(Color.parseColor("#61616c"));
                    mViewPager.setCurrentItem(0);
                }
                break;
            case 1:
                if (tabIndex != 1) {
                    tabIndex = 1;
                    //vp切换到对应的item
                    tab_one.setBackgroundColor(Color.parseColor("#ffffff"));
                    tab_tv_one.setTextColor(Color.parseColor("#61616c"));
                    tab_two.setBackgroundColor(Color.parseColor("#68e8ff"));
                    tab_tv_two.setTextColor(Color.parseColor("#0A5194"));
                    tab_three.setBackgroundColor(Color.parseColor("#ffffff"));
                    tab_tv_three.setTextColor(Color.parseColor("#61616c"));
                    tab_four.setBackgroundColor(Color.parseColor("#ffffff"));
                    tab_tv_four.setTextColor(Color.parseColor("#61616c"));
                    mViewPager.setCurrentItem(1);
                }
                break;
            case 2:
                if (tabIndex != 2) {
                    tabIndex = 2;
                    //vp切换到对应的item
                    tab_one.setBackgroundColor(Color.parseColor("#ffffff"));
                    tab_tv_one.setTextColor(Color.parseColor("#61616c"));
                    tab_two.setBackgroundColor(Color.parseColor("#ffffff"));
                    tab_tv_two.setTextColor(Color.parseColor("#61616c"));
                    tab_three.setBackgroundColor(Color.parseColor("#68e8ff"));
                    tab_tv_three.setTextColor(Color.parseColor("#0A5194"));
                    tab_four.setBackgroundColor(Color.parseColor("#ffffff"));
                    tab_tv_four.setTextColor(Color.parseColor("#61616c"));
                    mViewPager.setCurrentItem(2);
                }
                break;
            case 3:
                if (tabIndex != 3) {
                    tabIndex = 3;
                    //vp切换到对应的item
                    tab_one.setBackgroundColor(Color.parseColor("#ffffff"));
                    tab_tv_one.setTextColor(Color.parseColor("#61616c"));
                    tab_two.setBackgroundColor(Color.parseColor("#ffffff"));
                    tab_tv_two.setTextColor(Color.parseColor("#61616c"));
                    tab_three.setBackgroundColor(Color.parseColor("#ffffff"));
                    tab_tv_three.setTextColor(Color.parseColor("#61616c"));
                    tab_four.setBackgroundColor(Color.parseColor("#68e8ff"));
                    tab_tv_four.setTextColor(Color.parseColor("#0A5194"));
                    mViewPager.setCurrentItem(3);
                }
                break;
        }
    }
}
