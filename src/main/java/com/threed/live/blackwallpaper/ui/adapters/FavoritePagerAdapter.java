/*
 * Supplies a fixed pager of three FavoriteListFragment pages, with positions 0, 1 and 2 creating
 * fragments for arguments 1, 2 and 3. It also records the page object the pager last made primary.
 * Only the current fragment is resumed.
 */
package com.threed.live.blackwallpaper.ui.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.threed.live.blackwallpaper.ui.fragment.FavoriteListFragment;

public class FavoritePagerAdapter extends FragmentPagerAdapter {

    public Context context;
    /**
     * Stays null until the pager first calls setPrimaryItem.
     */
    public Object currentItem;

    public FavoritePagerAdapter(Context context, FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 or 2 falls to argument 1.
        if (position == 2) {
            return FavoriteListFragment.newInstance(3);
        }else if (position == 1) {
            return FavoriteListFragment.newInstance(2);
        }else {
            return FavoriteListFragment.newInstance(1);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentItem = object;
    }
}
