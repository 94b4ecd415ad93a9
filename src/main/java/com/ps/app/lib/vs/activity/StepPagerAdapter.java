package com.ps.app.lib.vs.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Serves the activity's fragment list directly, so the pager always reflects mList.
 */
class StepPagerAdapter extends FragmentStatePagerAdapter {

    final VsCreateActivity activity;

    StepPagerAdapter(VsCreateActivity activity, @NonNull FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return activity.mList.get(position);
    }

    @Override
    public int getCount() {
        return activity.mList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages still in mList are reused at their current index; only fragments no longer in
        // the list are reported as POSITION_NONE and removed.
        int index = activity.mList.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
