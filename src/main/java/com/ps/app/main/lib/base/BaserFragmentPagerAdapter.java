/*
 * Pager adapter over a fixed list of fragments, optionally titled from a parallel array of tab
 * labels.
 */
package com.ps.app.main.lib.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaserFragmentPagerAdapter <T extends Fragment>extends FragmentPagerAdapter {

    private List<T> list;
    private String[] tabText;

    public BaserFragmentPagerAdapter(FragmentManager fm, List<T> list) {
        super(fm);
        this.list = list;
    }

    public BaserFragmentPagerAdapter(FragmentManager fm, List<T> list, String[] tabText) {
        super(fm);
        this.list = list;
        this.tabText = tabText;
    }


    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Without labels, falls back to the base PagerAdapter title, which is null. Labels are
        // read by position, so the array needs an entry for every fragment in the list.
        return tabText!=null?tabText[position]:super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }


}
