/*
 * Second home page, using the same three-tile pattern as the first but with different labels and
 * orderstatus codes, all opening CompanyRenterActivity. Each tile's title extra equals its label
 * text, and its count extra is copied from the matching count view at the moment of the tap.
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
public class SecondPager extends BasePager {

    public SecondPager(Activity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        first_name.setText("清退");
        second_name.setText("禁止通过");
        third_name.setText("还款完成");


        ll_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, CompanyRenterActivity.class).putExtra("title", "清退")
                        .putExtra("orderstatus", "88")
                        .putExtra("count", first_count.getText()));
            }
        });
        ll_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This status code is negative while the others are positive; it is still passed
                // as a string, so the receiving screen gets "-1" rather than an int.
                mActivity.startActivity(new Intent(mActivity, CompanyRenterActivity.class).putExtra("title", "禁止通过")
                        .putExtra("orderstatus", "-1")
                        .putExtra("count", second_count.getText()));
            }
        });
        ll_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, CompanyRenterActivity.class).putExtra("title", "还款完成")
                        .putExtra("orderstatus", "10")
                        .putExtra("count", third_count.getText()));
            }
        });
    }
}
