/*
 * Labels the three tiles of the base page and makes each tap open CompanyRenterActivity. Each tile
 * sends a title equal to its label, a fixed orderstatus string and the text shown in its count
 * view, so the list screen can filter by status and show the total.
 */
package com.cynovo.house.pager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cynovo.house.activity.CompanyRenterActivity;

/**
 * 首页的页面
 *
 */
public class FirstPager extends BasePager {

    public FirstPager(Activity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        first_name.setText("待审核");
        second_name.setText("不通过");
        third_name.setText("逾期");


        ll_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The count is read at click time, so it carries whatever text the count view
                // holds when tapped, not what it held when the listener was set.
                mActivity.startActivity(new Intent(mActivity, CompanyRenterActivity.class).putExtra("title", "待审核")
                        .putExtra("orderstatus", "1")
                        .putExtra("count", first_count.getText()));
            }
        });
        ll_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mActivity.startActivity(new Intent(mActivity, CompanyRenterActivity.class).putExtra("title", "不通过")
                        .putExtra("orderstatus", "3")
                        .putExtra("count", second_count.getText()));
            }
        });
        ll_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mActivity.startActivity(new Intent(mActivity, CompanyRenterActivity.class).putExtra("title", "逾期")
                        .putExtra("orderstatus", "6")
                        .putExtra("count", third_count.getText()));
            }
        });
    }
}
