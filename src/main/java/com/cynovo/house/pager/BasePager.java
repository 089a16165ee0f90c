/*
 * Base for the home-screen pages that each show three clickable tiles. The constructor inflates
 * one shared layout into mRootView and binds each tile's container, name view and count view to
 * public fields. It then hands control to the subclass's initData, which fills in the labels and
 * click handlers.
 */
package com.cynovo.house.pager;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvafen.azb.R;

public abstract class BasePager {

    public TextView first_name;
    public TextView first_count;
    public TextView second_name;
    public TextView second_count;
    public TextView third_name;
    public TextView third_count;
    public LinearLayout ll_first;
    public LinearLayout ll_second;
    public LinearLayout ll_third;
    public Activity mActivity;

    public View mRootView;


    /**
     * 构造方法
     *
     * @param activity 上下文环境
     */
    public BasePager(Activity activity) {
        // Order matters: initView must bind the fields before initData uses them. Because initData
        // runs inside this constructor, a subclass's own field initializers have not yet run when
        // it is called.
        mActivity = activity;
        initView();
        initData();
    }

    /**
     * 初始化的View
     */
    public void initView() {
        //初始化布局
        mRootView = View.inflate(mActivity, R.layout.base_pager, null);

        ll_first = (LinearLayout) mRootView.findViewById(R.id.ll_first);
        first_count = (TextView) mRootView.findViewById(R.id.tv_first_count);
        first_name = (TextView) mRootView.findViewById(R.id.tv_first_name);


        ll_second = (LinearLayout) mRootView.findViewById(R.id.ll_second);
        second_count = (TextView) mRootView.findViewById(R.id.tv_second_count);
        second_name = (TextView) mRootView.findViewById(R.id.tv_second_name);

        ll_third = (LinearLayout) mRootView.findViewById(R.id.ll_third);
        third_count = (TextView) mRootView.findViewById(R.id.tv_third_count);
        third_name = (TextView) mRootView.findViewById(R.id.tv_third_name);

    }

    /**
     * 初始化数据
     */


    public abstract void initData();


}
