package com.lorvafen.azb.lease.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorvafen.azb.base.BaseFragment;

import java.util.List;

/**
 * Pages of the lease screen (退房, 租约, 账单, 租客, 合同), one fragment per page in the given order.
 */
public class LeaseInfoAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public LeaseInfoAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
