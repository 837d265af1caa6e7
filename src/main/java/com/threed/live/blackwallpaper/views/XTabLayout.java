/*
 * Shows a horizontally scrolling row of tab views and can keep it in step with a ViewPager. Tabs
 * are added through addTab, which gives each one an index and puts its view into the inner
 * LinearLayout; selectTab is the single place that changes the selection, updates every view's
 * selected state, moves the pager and notifies listeners. When a pager is attached, its
 * page-change listener, its adapter-change listener and the adapter's data observer all route into
 * selectTab or populateFromPager. Tabs in the list and views in the strip are meant to stay
 * index-aligned, and Tab.position matches the list index.
 */
package com.threed.live.blackwallpaper.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip: a row of tab views (each tab's custom view) that can follow a ViewPager.
 * Mode 1 (fixed) shares the width equally between tabs, mode 0 (scrollable) wraps them.
 */
public class XTabLayout extends HorizontalScrollView {

    public final List<Tab> tabs = new ArrayList<>();

    private final LinearLayout strip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Null when there are no tabs or the selected tab has just been removed; selectTab compares
     * against it to tell a new selection from a reselection.
     */
    private Tab selectedTab;
    /**
     * Starts in fixed mode, so tabs added before setTabMode share the width.
     */
    private int tabMode = 1;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPager();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Tab tab = getTabAt(position);
            // selectTab sets selectedTab before calling setCurrentItem, so the onPageSelected that
            // follows sees the same tab here and is skipped instead of firing onTabReselected.
            if (tab != null && tab != selectedTab) {
                selectTab(tab);
            }
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            // Only the pager passed to setupWithViewPager is followed; events from an earlier
            // pager are ignored.
            if (pager == viewPager) {
                setPagerAdapter(newAdapter);
            }
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to the full width when tabs are narrower than the view,
        // which the weight-based fixed mode needs.
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab();
    }

    /** Adds the tab at the end; it is selected when it is the first one. */
    public void addTab(Tab tab) {
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        // The list add comes before attachTabView, whose guard needs position < tabs.size().
        tab.parent = this;
        tab.position = tabs.size();
        tabs.add(tab);
        attachTabView(tab);
        if (setSelected) {
            selectTab(tab);
        }
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * Detached tabs lose their parent, so a later select or updateView on them does nothing; no
     * listener is told about the lost selection.
     */
    public void clearTabs() {
        for (Tab tab : tabs) {
            tab.detach();
        }
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and already-registered listeners are ignored, so each listener is called at most
        // once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** 0 = scrollable (tabs wrap their content), 1 = fixed (tabs share the width). */
    public void setTabMode(int mode) {
        tabMode = mode;
        for (Tab tab : tabs) {
            if (tab.view != null) {
                // Fresh params are built for each tab because tabLayoutParams reads the new mode.
                tab.view.setLayoutParams(tabLayoutParams());
            }
        }
    }

    /** Builds one tab per page of the pager's adapter and keeps tabs and pager in step. */
    public void setupWithViewPager(@Nullable ViewPager pager) {
        // Unhooks the previous pager so it no longer drives this layout; existing tabs are not
        // cleared.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageChangeListener);
            pager.addOnAdapterChangeListener(adapterChangeListener);
        }
        setPagerAdapter(pager != null ? pager.getAdapter() : null);
    }

    private void setPagerAdapter(@Nullable PagerAdapter adapter) {
        // Moves the data observer from the old adapter to the new one, so only the current adapter
        // triggers populateFromPager.
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        pagerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        populateFromPager();
    }

    // Existing tabs (and the custom views callers gave them) are kept; the count follows the adapter.
    private void populateFromPager() {
        // A null adapter counts as zero pages, so every tab is removed.
        int count = pagerAdapter != null ? pagerAdapter.getCount() : 0;
        // Trims surplus tabs from the end, which keeps the remaining positions equal to their
        // indices.
        while (tabs.size() > count) {
            Tab tab = tabs.remove(tabs.size() - 1);
            strip.removeView(tab.view);
            tab.detach();
            if (tab == selectedTab) {
                selectedTab = null;
            }
        }
        // Positions stay contiguous, so this only appends blank tabs, unselected, up to the page
        // count.
        for (int i = 0; i < count; i++) {
            if (getTabAt(i) == null) {
                addTab(newTab(), false);
            }
        }
        if (count > 0) {
            // Clamps the pager's page into range, e.g. page 5 with 3 tabs selects tab 2; without a
            // pager, tab 0 is chosen.
            int current = Math.min(Math.max(viewPager != null ? viewPager.getCurrentItem() : 0, 0), count - 1);
            if (tabs.get(current) != selectedTab) {
                selectTab(tabs.get(current));
            }
        }
    }

    // Puts the tab's custom view (or an empty placeholder) into the strip at the tab's position.
    private void attachTabView(final Tab tab) {
        // Skips tabs not yet added or already detached, so setCustomView before addTab only stores
        // the view.
        if (tab.parent != this || tab.position < 0 || tab.position >= tabs.size()) {
            return;
        }
        // Prefers the caller's custom view, then the view already shown, and only otherwise
        // creates a blank placeholder.
        View v = tab.customView != null ? tab.customView : tab.view != null ? tab.view : new View(getContext());
        if (v != tab.view) {
            if (tab.view != null) {
                strip.removeView(tab.view);
            }
            // A view already inside another parent would make addView throw, so it is taken out
            // first.
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            // The index is clamped in case the strip has fewer children than the tab's position.
            strip.addView(v, Math.min(tab.position, strip.getChildCount()), tabLayoutParams());
            tab.view = v;
        }
        v.setOnClickListener(view -> tab.select());
        v.setSelected(tab == selectedTab);
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        // Width 0 with weight 1 gives every tab an equal share; in scrollable mode each tab keeps
        // its own width.
        return tabMode == 1
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void selectTab(Tab tab) {
        // Iterating a copy lets a listener add listeners during a callback without breaking the
        // loop.
        List<OnTabSelectedListener> copy = new ArrayList<>(listeners);
        if (tab == selectedTab) {
            for (OnTabSelectedListener l : copy) {
                l.onTabReselected(tab);
            }
            return;
        }
        Tab old = selectedTab;
        selectedTab = tab;
        for (Tab t : tabs) {
            if (t.view != null) {
                t.view.setSelected(t == tab);
            }
        }
        if (tab.view != null && tabMode == 0) {
            // Centres the tab: with left 400, width 100 and view width 300 it scrolls to 400 + 50
            // - 150 = 300.
            smoothScrollTo(tab.view.getLeft() + tab.view.getWidth() / 2 - getWidth() / 2, 0);
        }
        if (viewPager != null && pagerAdapter != null && tab.position < pagerAdapter.getCount()
                && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        // Listeners always hear onTabUnselected for the old tab before onTabSelected for the new
        // one.
        if (old != null) {
            for (OnTabSelectedListener l : copy) {
                l.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener l : copy) {
            l.onTabSelected(tab);
        }
    }

    public static class Tab {
        public View customView;
        /**
         * -1 while the tab belongs to no layout.
         */
        public int position = -1;
        XTabLayout parent;
        View view;

        public Tab setCustomView(View view) {
            customView = view;
            updateView();
            return this;
        }

        /** Shows the current customView in the strip. */
        public void updateView() {
            if (parent != null) {
                parent.attachTabView(this);
            }
        }

        public void select() {
            if (parent != null) {
                parent.selectTab(this);
            }
        }

        void detach() {
            parent = null;
            view = null;
            position = -1;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
