/*
 * Supplies four tabbed pages. Position i creates PageFragment.newInstance(i + 1), so pages are
 * numbered 1 to 4, and each title comes from a fixed array at the same index.
 */
package com.pridadex.com.ss.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridadex.com.ss.fragment.PageFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the length of tabTitles; a larger value would index past the array in
     * getPageTitle.
     */
    final int PAGE_COUNT = 4;
    private String tabTitles[] = new String[] { "VLOG", "收藏","关注","粉丝" };
    private Context context;

    public ViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context=context;
    }

    @Override
    public Fragment getItem(int i) {
        return PageFragment.newInstance(i + 1);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
