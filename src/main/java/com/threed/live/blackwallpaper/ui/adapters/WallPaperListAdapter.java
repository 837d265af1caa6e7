/*
 * Shows wallpaper materials in a grid. When a remote flag turns native ads on, it also places one
 * ad item after every nine materials. Lists go through an AsyncListDiffer, and while ads are on
 * every differ notice rebinds the whole grid, since list positions then differ from adapter
 * positions. getItemCount, getItemViewType and MyViewHolder.getMaterialPosition share the same 3 ×
 * 3 spacing arithmetic and must change together. The scroll listener passes the visible range to
 * the ad loader and, through scheduleRefresh, turns ads off while scrolling and back on 500 ms
 * after scrolling stops if autoRefresh is set. releaseAds tears the loader down and returns the
 * adapter to plain list mode.
 */
package com.threed.live.blackwallpaper.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import lib.ads.mediation.core.base.sdk.manager.NativeAdListener;
import lib.ads.mediation.core.base.sdk.manager.RemoteConfig;
import lib.ads.mediation.core.base.sdk.manager.ListNativeAdLoader;
import lib.ads.mediation.core.base.sdk.manager.NativeAdHolder;
import app.callback.ItemClickCallback;
import app.repository.AppConfig;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.databinding.ItemWallpaperListBinding;
import com.threed.live.blackwallpaper.databinding.ItemWallpaperListNativeAdBinding;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class WallPaperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both callbacks compare with Objects.equals, so identity and content are one test: an item
     * whose equals result changes is reported as removed plus inserted, never as changed in place.
     */
    public final DiffUtil.ItemCallback<WallPaperMaterial> diffCallback = new DiffUtil.ItemCallback<WallPaperMaterial>() {
        @Override
        public boolean areItemsTheSame(@NonNull WallPaperMaterial oldItem, @NonNull WallPaperMaterial newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull WallPaperMaterial oldItem, @NonNull WallPaperMaterial newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };
    /**
     * The differ's notices count list positions. With ad slots those are not adapter positions, so
     * the whole grid is rebound instead.
     */
    public final ListUpdateCallback updateCallback = new ListUpdateCallback() {
        // Used only when no ads are interleaved, because then list positions and adapter positions
        // coincide.
        public final AdapterListUpdateCallback listPositions = new AdapterListUpdateCallback(WallPaperListAdapter.this);

        @Override
        public void onInserted(int position, int count) {
            // With ads on, material 9 sits at adapter position 10, after the ad at 9, so a
            // targeted notify would hit the wrong row; a full rebind avoids the mapping.
            if (nativeAdLoader != null) {
                notifyDataSetChanged();
            } else {
                listPositions.onInserted(position, count);
            }
        }

        @Override
        public void onRemoved(int position, int count) {
            if (nativeAdLoader != null) {
                notifyDataSetChanged();
            } else {
                listPositions.onRemoved(position, count);
            }
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            if (nativeAdLoader != null) {
                notifyDataSetChanged();
            } else {
                listPositions.onMoved(fromPosition, toPosition);
            }
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            if (nativeAdLoader != null) {
                notifyDataSetChanged();
            } else {
                listPositions.onChanged(position, count, payload);
            }
        }
    };
    /**
     * Diffs run off the main thread and their results arrive through updateCallback; until then
     * getCurrentList still returns the previous list.
     */
    public final AsyncListDiffer<WallPaperMaterial> differ = new AsyncListDiffer<>(updateCallback, new AsyncDifferConfig.Builder<>(diffCallback).build());
    /**
     * Whether each tile overlays a date and time; the starting value comes from the stored
     * phone_preview setting, false if unset.
     */
    public boolean showTime;
    public String dateText, timeText;
    public final Context context;
    public final int materialType;
    /**
     * Every MyViewHolder created is added here and none is removed, so setTimeVisible reaches
     * bound and recycled holders alike.
     */
    public final ArrayList<MyViewHolder> viewHolders;
    public ItemClickCallback<WallPaperMaterial> itemClickListener;

    public ListNativeAdLoader nativeAdLoader;
    /**
     * One ad follows every adRowInterval × adColumnInterval materials, which is 9 with the
     * defaults.
     */
    public int adRowInterval = 3, adColumnInterval = 3;

    /**
     * The activation posted by scheduleRefresh; it is null when none has been scheduled since the
     * last deactivation.
     */
    public Runnable refreshRunnable;
    public Handler handler;
    public boolean autoRefresh;
    public int firstVisiblePosition, lastVisiblePosition;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public RecyclerView.OnScrollListener scrollListener;

    public WallPaperListAdapter(Context context, int materialType) {
        this.materialType = materialType;
        this.context = context;
        this.viewHolders = new ArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
        this.showTime = AppConfig.InstanceHolder.INSTANCE.store.getBoolean("phone_preview", false);
        long currentDate = System.currentTimeMillis();
        // The date and time texts are captured once here and refreshed only by setTimeVisible, so
        // tiles show the time of creation or of the last toggle.
        this.dateText = DateUtils.formatDateTime(context, currentDate, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
        this.timeText = DateUtils.formatDateTime(context, currentDate, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);

        // The loader exists only when the remote flag is on; every ad branch in the adapter keys
        // off nativeAdLoader being non-null.
        if (RemoteConfig.getBoolean("mw_as_js", "list_native_as")) {
            this.nativeAdLoader = new ListNativeAdLoader(context);
            // The empty listener overrides none of NativeAdListener's callbacks.
            this.nativeAdLoader.listener = new NativeAdListener() {
            };
        }
    }

    public void releaseAds() {
        // The click listener is dropped as well, so taps do nothing after release.
        this.itemClickListener = null;
        if (this.nativeAdLoader != null) {
            ListNativeAdLoader loader = this.nativeAdLoader;
            loader.released = true;
            loader.context = null;
            loader.listener = null;
            // destroy every loaded ad and detach its view
            for (Map.Entry<NativeAdHolder, View> entry : loader.adViews.entrySet()) {
                UnifiedNativeAd nativeAd = entry.getKey().nativeAd;
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                View adView = entry.getValue();
                // Clearing the parent detaches the ad view from whatever container holds it,
                // together with any siblings in that container.
                if (adView != null && adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
            }
            loader.loadedAds.clear();
            loader.adViews.clear();
            // A pending activation would reach the loader after it is gone.
            this.handler.removeCallbacks(this.refreshRunnable);
            // With the loader null, the adapter returns to plain list mode: no ad slots, no
            // position mapping, and scheduleRefresh returns at once.
            this.nativeAdLoader = null;
        }
    }

    /**
     * Activates the native ads after a short delay, or cancels that and deactivates them at once.
     */
    public void scheduleRefresh(boolean activate) {
        if (this.nativeAdLoader == null) {
            return;
        }

        if (activate) {
            // refreshRunnable is not cleared when it runs, so once an activation is pending or
            // done, further activate calls do nothing until a deactivation resets it.
            if (this.refreshRunnable == null) {
                // The lambda reads the field when it runs; releaseAds removes the pending callback
                // before nulling the loader.
                this.refreshRunnable = () -> nativeAdLoader.setActive(true);
                this.handler.postDelayed(refreshRunnable, 500);
            }
        } else {
            if (this.refreshRunnable != null) {
                this.handler.removeCallbacks(this.refreshRunnable);
                this.refreshRunnable = null;
            }
            // Deactivation is immediate and happens even when nothing was scheduled.
            this.nativeAdLoader.setActive(false);
        }
    }

    /**
     * The texts are re-read on every call, but holders are touched only when visibility actually
     * flips; otherwise the new texts appear on the next bind.
     */
    public void setTimeVisible(boolean visible) {
        long currentDate = System.currentTimeMillis();
        this.dateText = DateUtils.formatDateTime(context, currentDate, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
        this.timeText = DateUtils.formatDateTime(context, currentDate, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);

        if (this.showTime != visible) {
            this.showTime = visible;
            if (visible) {
                for (MyViewHolder holder : this.viewHolders) {
                    holder.binding.itemTime.setText(this.timeText);
                    holder.binding.itemDate.setText(this.dateText);
                    holder.binding.itemTime.setVisibility(View.VISIBLE);
                    holder.binding.itemDate.setVisibility(View.VISIBLE);
                }
            } else {
                for (MyViewHolder holder : this.viewHolders) {
                    holder.binding.itemTime.setVisibility(View.GONE);
                    holder.binding.itemDate.setVisibility(View.GONE);
                }
            }
        }
    }

    public void submitList(List<WallPaperMaterial> data) {
        // The adapter's data changes only when the differ finishes and calls updateCallback.
        differ.submitList(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 comes from getItemViewType only while ads are on; the extra loader check
        // keeps ad holders from being built without a loader.
        if (this.nativeAdLoader != null && viewType == 1) {
            ItemWallpaperListNativeAdBinding nativeAdBinding = ItemWallpaperListNativeAdBinding.inflate(LayoutInflater.from(this.context), parent, false);
            return new NativeAdViewHolder(nativeAdBinding);
        }
        ItemWallpaperListBinding itemWallpaperListBinding = ItemWallpaperListBinding.inflate(LayoutInflater.from(this.context), parent, false);
        MyViewHolder holder = new MyViewHolder(itemWallpaperListBinding);
        // Only wallpaper holders are tracked, since setTimeVisible edits their date and time
        // views.
        this.viewHolders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder viewHolder = (NativeAdViewHolder) holder;
            // The container is emptied first because a recycled holder may still hold an earlier
            // ad.
            viewHolder.binding.adContainer.removeAllViews();
            if (this.nativeAdLoader != null) {
                int adapterPosition = viewHolder.getAdapterPosition();

                // The loader is queried by adapter position, the same index space as its
                // firstVisible and lastVisible values.
                View nativeAdView = this.nativeAdLoader.getAdView(adapterPosition);
                if (nativeAdView != null) {
                    // A view can have only one parent, and addView throws if the ad view is still
                    // attached to an earlier container.
                    if (nativeAdView.getParent() != null) {
                        ((ViewGroup) nativeAdView.getParent()).removeAllViews();
                    }
                    viewHolder.binding.adContainer.addView(nativeAdView);
                }
            }
        } else {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // Skips the ad slots before this position: with the default spacing, adapter position
            // 10 becomes material 9.
            int materialPosition = viewHolder.getMaterialPosition(position);
            WallPaperMaterial material = this.differ.getCurrentList().get(materialPosition);
            if (this.showTime) {
                viewHolder.binding.itemTime.setText(this.timeText);
                viewHolder.binding.itemDate.setText(this.dateText);
                viewHolder.binding.itemDate.setVisibility(View.VISIBLE);
                viewHolder.binding.itemTime.setVisibility(View.VISIBLE);
            } else {
                viewHolder.binding.itemDate.setVisibility(View.GONE);
                viewHolder.binding.itemTime.setVisibility(View.GONE);
            }

            int type = this.materialType;
            // -1 marks a mixed list, where each material's own type chooses the icon and the image
            // source.
            if (type == -1) {
                type = material.getType();
            }

            // 1: 4K, 2: 4D, 3: live, 4: clock
            switch (type) {
                case 1:
                    viewHolder.binding.itemTypeFlag.setImageResource(R.drawable.type_icon_4k);
                    String name = material.getName();
                    // A name equal to the hd_default_black string resource shows the bundled black
                    // image instead of loading wall_img.
                    if (name != null && name.equals(this.context.getString(R.string.hd_default_black))) {
                        Glide.with(viewHolder.binding.itemImg).load(R.drawable.hd_default_black).centerCrop().into(viewHolder.binding.itemImg);
                    } else {
                        Glide.with(viewHolder.binding.itemImg).load(material.getWall_img()).placeholder(R.drawable.drawable_image_place_holder).centerCrop().into(viewHolder.binding.itemImg);
                    }
                    break;
                case 2:
                    viewHolder.binding.itemTypeFlag.setImageResource(R.drawable.type_icon_4d);
                    Glide.with(viewHolder.binding.itemImg).load(material.getWall_img()).placeholder(R.drawable.drawable_image_place_holder).centerCrop().into(viewHolder.binding.itemImg);
                    break;
                case 3:
                    viewHolder.binding.itemTypeFlag.setImageResource(R.drawable.type_icon_live);
                    Glide.with(viewHolder.binding.itemImg).load(material.getSmallImg()).placeholder(R.drawable.drawable_image_place_holder).centerCrop().into(viewHolder.binding.itemImg);
                    break;
                case 4:
                    viewHolder.binding.itemTypeFlag.setImageResource(R.drawable.tab_clock_icon_b);
                    Glide.with(viewHolder.binding.itemImg).load(material.getSmallImg()).placeholder(R.drawable.drawable_image_place_holder).centerCrop().into(viewHolder.binding.itemImg);
                    break;
            }
            // Types outside 1 to 4 match no case and leave the flag and image from the holder's
            // last binding. The badge is set in every case, and INVISIBLE keeps its space when
            // is_hot is not 1.
            viewHolder.binding.itemTypeVip.setVisibility(material.getIs_hot() == 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (this.nativeAdLoader != null) {
            // When ads are on the RecyclerView must use a GridLayoutManager, or this cast fails.
            this.layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
            // Posted so that the range is read after the first layout, once visible positions
            // exist.
            this.recyclerView.post(this::updateVisibleRange);
            // The listener is built once and reused if the adapter is attached again.
            if (this.scrollListener == null) {
                this.scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        // When scrolling stops the new range is recorded, then ads reactivate
                        // after the delay only if autoRefresh is set; any other state deactivates
                        // them at once.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            updateVisibleRange();
                            scheduleRefresh(autoRefresh);
                        } else {
                            scheduleRefresh(false);
                        }
                    }
                };
            }
            this.recyclerView.addOnScrollListener(this.scrollListener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.scrollListener != null) {
            // Uses the stored RecyclerView, the one the listener was added to.
            this.recyclerView.removeOnScrollListener(this.scrollListener);
        }
        this.recyclerView = null;
    }

    /**
     * Needs layoutManager, which is set only when ads are on, and both callers run only in that
     * case. The positions include ad slots.
     */
    public final void updateVisibleRange() {
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (this.nativeAdLoader != null) {
            this.nativeAdLoader.firstVisible = firstVisiblePosition;
            this.nativeAdLoader.lastVisible = lastVisiblePosition;
        }
    }

    @Override
    public int getItemCount() {
        if (this.nativeAdLoader != null) {
            int size = this.differ.getCurrentList().size();
            // Adds one slot per full nine materials: 20 materials give 20 + 20 / 3 / 3 = 22 items
            // with ads at 9 and 19, and 18 materials give 20 items, the second ad ending the list.
            return size + (differ.getCurrentList().size() / this.adRowInterval / this.adColumnInterval);
        }
        return this.differ.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        if (this.nativeAdLoader == null) {
            return 0;
        }
        // Ads sit where position − 9 is a multiple of 10, at positions 9, 19, 29 and so on.
        // Position 0 is excluded explicitly; below 9 the remainder is negative and nonzero anyway.
        return position > 0 ? (position - this.adColumnInterval * this.adRowInterval) % (this.adColumnInterval * this.adRowInterval + 1) == 0 ? 1 : 0 : 0;
    }

    public void setOnItemClickListener(ItemClickCallback<WallPaperMaterial> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Wallpaper tile holder; its click handler and position mapping read the adapter's current
     * list and spacing at call time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final ItemWallpaperListBinding binding;

        public MyViewHolder(@NonNull ItemWallpaperListBinding itemBinding) {
            super(itemBinding.rootView);
            this.binding = itemBinding;

            this.binding.rootView.setOnClickListener((v) -> {
                if (itemClickListener != null) {
                    // getAdapterPosition returns -1 for a holder being removed; that maps to -1
                    // and fails the range check, as does any index past the current list.
                    int materialPosition = getMaterialPosition(this.getAdapterPosition());
                    int size = differ.getCurrentList().size();
                    if (materialPosition >= 0 && materialPosition < size) {
                        itemClickListener.onResult(materialPosition, differ.getCurrentList().get(materialPosition));
                    }
                }
            });
        }

        /**
         * Subtracts the ad slots before position, which (position + 1) / 10 counts with the
         * default spacing: 8 stays 8, 10 becomes 9 and 21 becomes 19. The result is meaningful
         * only for non-ad positions.
         */
        public final int getMaterialPosition(int position) {
            if (WallPaperListAdapter.this.nativeAdLoader == null) {
                return position;
            } else {
                return position - ((position + 1) / (adColumnInterval * adRowInterval + 1));
            }
        }
    }

    /**
     * Holds an empty container that onBindViewHolder fills with the loader's ad view for the
     * holder's position.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public final ItemWallpaperListNativeAdBinding binding;

        public NativeAdViewHolder(@NonNull ItemWallpaperListNativeAdBinding itemBinding) {
            super(itemBinding.rootView);
            this.binding = itemBinding;
        }
    }
}
