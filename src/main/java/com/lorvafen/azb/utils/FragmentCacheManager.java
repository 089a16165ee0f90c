package com.lorvafen.azb.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.HashMap;

/**
 * Tab panels: each key view (a tab) is tied to a fragment class, built on its first show and kept
 * afterwards, so a panel keeps its state between openings. One panel at a time is in the
 * container.
 */
public class FragmentCacheManager {

    private FragmentManager fragmentManager;
    private int containerId;
    private final HashMap<View, Entry> cache = new HashMap<>();
    private Fragment showFragment;

    private static class Entry {
        Class<? extends Fragment> cls;
        String tag;
        Bundle args;
        Fragment fragment;
    }

    /**
     * A new manager for each screen that sets one up.
     */
    public static FragmentCacheManager instance() {
        return new FragmentCacheManager();
    }

    public void setUp(FragmentActivity activity, int containerId) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    public void setUp(Fragment fragment, int containerId) {
        this.fragmentManager = fragment.getChildFragmentManager();
        this.containerId = containerId;
    }

    public void addFragmentToCache(View key, Class<? extends Fragment> cls) {
        addFragmentToCache(key, cls, null, null);
    }

    public void addFragmentToCache(View key, Class<? extends Fragment> cls, Bundle args) {
        addFragmentToCache(key, cls, null, args);
    }

    public void addFragmentToCache(View key, Class<? extends Fragment> cls, String tag, Bundle args) {
        Entry entry = new Entry();
        entry.cls = cls;
        entry.tag = tag != null ? tag : cls.getName() + "_" + cache.size();
        entry.args = args;
        cache.put(key, entry);
    }

    /**
     * Shows the panel of key in the container in place of the one shown, and returns it. A key
     * that was never added gives null and changes nothing.
     */
    public Fragment setCurrentFragment(View key) {
        Entry entry = cache.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.fragment == null) {
            entry.fragment = fragmentManager.findFragmentByTag(entry.tag);
            if (entry.fragment == null) {
                try {
                    entry.fragment = entry.cls.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("cannot create " + entry.cls.getName(), e);
                }
                if (entry.args != null) {
                    entry.fragment.setArguments(entry.args);
                }
            }
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (showFragment != null && showFragment != entry.fragment) {
            ft.remove(showFragment);
        }
        if (!entry.fragment.isAdded()) {
            ft.add(containerId, entry.fragment, entry.tag);
        }
        ft.commitNowAllowingStateLoss();
        showFragment = entry.fragment;
        return entry.fragment;
    }

    /**
     * Takes the shown panel out of the container. Returns false when none was shown.
     */
    public boolean removeShowFragment() {
        if (showFragment == null) {
            return false;
        }
        fragmentManager.beginTransaction().remove(showFragment).commitNowAllowingStateLoss();
        showFragment = null;
        return true;
    }
}
