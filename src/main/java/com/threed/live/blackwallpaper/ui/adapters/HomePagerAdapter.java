package com.threed.live.blackwallpaper.ui.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.threed.live.blackwallpaper.databinding.TabMainItemBinding;
import com.threed.live.blackwallpaper.ui.fragment.WallpaperGroupFragment;
import com.threed.live.blackwallpaper.ui.w_clock.ClockFragment;
import com.threed.live.blackwallpaper.wgift.GiftHomeFragment;

/**
 * Home pager. Three wallpaper groups and a clock tab are always present; a gift tab is added when
 * hasGiftTab is set.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    public final SparseArray<TabMainItemBinding> tabBindings;
    public Object currentItem;
    /**
     * Changing hasGiftTab changes getCount, so the pager has to be notified of the data change
     * afterwards.
     */
    public boolean hasGiftTab;

    public Context context;

    public HomePagerAdapter(Context context, FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        tabBindings = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return hasGiftTab ? 5 : 4;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions 0–2 open wallpaper group types 1–3, position 3 is the clock, and position 4
        // exists only when hasGiftTab is true.
        switch (position) {
            case 0: {
                return WallpaperGroupFragment.newInstance(1);
            }
            case 1: {
                return WallpaperGroupFragment.newInstance(2);
            }
            case 2: {
                return WallpaperGroupFragment.newInstance(3);
            }
            case 3: {
                return ClockFragment.newInstance();
            }
            case 4: {
                return GiftHomeFragment.newInstance();
            }
        }
        return null;
    }

    /**
     * Remembers the fragment object currently shown, so callers can reach it.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentItem = object;
    }


}
