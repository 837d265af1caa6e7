/*
 * Supplies a ViewPager's pages and tab views for wallpaper groups, with one page per entry in
 * groups. The list starts empty and is filled from outside through the public field. getCount
 * reads its size, so the pager must be notified after the list changes. Each page is a new
 * WallpaperListFragment built only from type and the page index. createTabView builds the matching
 * tab label from the group at that same index.
 */
package com.threed.live.blackwallpaper.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.threed.live.blackwallpaper.application.MyApplication;
import com.threed.live.blackwallpaper.databinding.TabWallpaperGroupItemBinding;
import com.threed.live.blackwallpaper.model.WallPaperGroup;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import com.threed.live.blackwallpaper.ui.fragment.WallpaperListFragment;

import java.util.ArrayList;
import java.util.List;

public class WallPaperGroupAdapter extends FragmentStatePagerAdapter {
    public final Context context;
    public List<WallPaperGroup<? extends WallPaperMaterial>> groups;
    public final int type;

    public WallPaperGroupAdapter(Context context, FragmentManager fm, int type) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen; neighbouring
        // pages stop at the started state.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.groups = new ArrayList<>();
        this.context = context;
        this.type = type;
    }

    /**
     * position must be a valid index into groups. The group name goes into the label and also into
     * the root view's tag, so a tab can be matched to its group by name.
     */
    public View createTabView(int position, ViewGroup container) {
        TabWallpaperGroupItemBinding binding = TabWallpaperGroupItemBinding.inflate(LayoutInflater.from(context), container, false);
        WallPaperGroup<? extends WallPaperMaterial> group = groups.get(position);
        binding.groupName.setTypeface(MyApplication.typeface);
        binding.groupName.setText(group.getGroupName());
        binding.rootView.setTag(group.getGroupName());
        return binding.rootView;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        // The fragment gets the index, not the group object, so it has to resolve its own data
        // from position.
        return WallpaperListFragment.newInstance(this.type, position);
    }

    @Override
    public int getCount() {
        return this.groups.size();
    }
}
