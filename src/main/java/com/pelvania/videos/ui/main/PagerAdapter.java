/*
 * Supplies the pages of a two-page pager. Page 0 gets a new trending fragment and page 1 a new
 * channel fragment, and the state-saving base adapter keeps their state as pages leave the screen.
 */
package com.pelvania.videos.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelvania.videos.ui.base.BaseFragment;
import com.pelvania.videos.ui.channel.ChannelFragment;
import com.pelvania.videos.ui.trending.TrendingFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {

    private final int numberOfTab = 2;

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                fragment = new TrendingFragment();
                break;
            case 1:
                fragment = new ChannelFragment();
                break;
            // Positions outside 0 and 1 fall back to the trending page, so getItem never returns
            // null.
            default:
                fragment = new TrendingFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return numberOfTab;
    }
}
