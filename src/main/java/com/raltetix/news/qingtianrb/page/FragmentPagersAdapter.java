/*
 * Pager adapter over two caller-owned parallel lists: fragments by position and their matching
 * titles. The lists are kept, not copied, so refilling them and calling notifyDataSetChanged swaps
 * in the new pages.
 */
package com.raltetix.news.qingtianrb.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/** ViewPager 的页面与标题；列表重新填充后 notifyDataSetChanged 即换成新的页面 */
public class FragmentPagersAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentPagersAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // getItemPosition always answers POSITION_NONE, so every notifyDataSetChanged drops the
        // current pages and rebuilds them.
        return POSITION_NONE;
    }
}
