/*
 * Backs a fragment pager with two parallel lists, fragments and titles, which addFragment fills
 * together so one index gives a page and its title; getCount reports how many were added, in call
 * order.
 */
package com.miretix.dietetic.vista.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MiPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG_LOG = MiPagerAdapter.class.getSimpleName();
    private final List<Fragment> listaFragments = new ArrayList<>();
    private final List<String> listaFragmentTitles = new ArrayList<>();

    public MiPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // When position is greater than the list size, the first fragment is returned; with three
        // fragments, position 5 yields index 0.
        return listaFragments.size() >= position ?listaFragments.get(position):listaFragments.get(0);
    }

    @Override
    public int getCount() {
        return listaFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listaFragmentTitles.get(position);
    }

    /**
     * Appending to both lists in one call keeps their lengths equal, so getPageTitle has a title
     * for every counted page.
     */
    public void addFragment(Fragment fragment, String title) {
        listaFragments.add(fragment);
        listaFragmentTitles.add(title);
    }
}
