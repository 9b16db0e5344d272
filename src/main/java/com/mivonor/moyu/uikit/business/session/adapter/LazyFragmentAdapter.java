/*
 * Pages a ViewPager over fragment and title lists supplied by the caller. getCount reports zero
 * and getItem returns null until a non-null fragment list is set. getPageTitle reads titles at the
 * same position, so titles must be set and cover every fragment position.
 */
package com.mivonor.moyu.uikit.business.session.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class LazyFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> items;
    private List<String> titles;

    public LazyFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Keeps the caller's list by reference and does not notify the pager, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    public void setItems(List<Fragment> items) {
        this.items = items;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public List<Fragment> getItems() {
        return items;
    }

    @Override
    public Fragment getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Log.i("page____", "page: " + titles.get(position));
        return titles.get(position);
    }
}
