/*
 * Third home page, for the day's figures: today's collections, approvals and rent payments. The
 * first two tiles open TodayActivity and differ only by the type extra, "1" or "2"; the third
 * opens TodayPayActivity with type "3". Every tap also passes its label as title and the count
 * view's current text.
 */
package com.cynovo.house.pager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cynovo.house.activity.TodayActivity;
import com.cynovo.house.activity.TodayPayActivity;

/**
 * 首页的页面
 *
 */
public class ThirdPager extends BasePager {

    public ThirdPager(Activity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        first_name.setText("今日收款");
        second_name.setText("今日通过");
        third_name.setText("今日交租");


        ll_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, TodayActivity.class).putExtra("title", "今日收款").putExtra("type", "1")
                        .putExtra("count", first_count.getText()));
            }
        });
        ll_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, TodayActivity.class).putExtra("title", "今日通过").putExtra("type", "2")
                        .putExtra("count", second_count.getText()));
            }
        });
        ll_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two tiles, this one targets a separate activity, though it
                // still sends the same three extras.
                mActivity.startActivity(new Intent(mActivity, TodayPayActivity.class).putExtra("title", "今日交租").putExtra("type", "3")
                        .putExtra("count", third_count.getText()));
            }
        });
    }
}
