/*
 * Pages the consent screen's fragments in the order of the list it is given.
 */
package com.valvatec.dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class Adapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    /**
     * Keeps the caller's list itself, without copying it. With this behavior only the page on
     * screen is resumed; pages beside it go no further than started.
     */
    public Adapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Hands out the listed instance for the position, so each page is the very fragment the
        // caller put in the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
