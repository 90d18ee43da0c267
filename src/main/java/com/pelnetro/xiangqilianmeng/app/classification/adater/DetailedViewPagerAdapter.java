/*
 * Feeds a ViewPager one fragment per page from a caller-supplied list, with tab titles taken from
 * a parallel array at the same index. The fragment list decides the page count, so the titles
 * array needs at least that many entries.
 */
package com.pelnetro.xiangqilianmeng.app.classification.adater;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of DetailedActivity: one fragment per title, titles shown by the TabLayout.
 */
public class DetailedViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private String[] titles;
    private List<Fragment> fragmentList;

    /**
     * The list and array are stored as given, not copied, so later changes by the caller reach the
     * pager.
     */
    public DetailedViewPagerAdapter(FragmentManager fm, Context context, String[] titles, List<Fragment> fragmentList) {
        super(fm);
        this.context = context;
        this.titles = titles;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // For example, 3 fragments give 3 pages, and getPageTitle reads titles[0] through
        // titles[2].
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
