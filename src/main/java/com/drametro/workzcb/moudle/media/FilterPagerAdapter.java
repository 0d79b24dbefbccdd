/*
 * Feeds a ViewPager fragments and tab titles from two parallel lists given to the constructor;
 * entry i of titles labels entry i of fragments.
 */
package com.drametro.workzcb.moudle.media;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drametro.workzcb.framework.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FilterPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public FilterPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, List<String> titles) {
        super(fm);
        // Keeps the caller's list references rather than copies, so both lists must stay filled
        // for as long as the pager uses them.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // size() is already 0 for an empty list, so both branches yield the same count.
        return fragments.isEmpty() ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For a non-empty titles list shorter than fragments, an out-of-range position throws
        // IndexOutOfBoundsException; an empty list yields "" for every page.
        return titles.isEmpty() ? "" : titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.isEmpty() ? null : fragments.get(position);
    }
}
