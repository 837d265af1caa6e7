/*
 * Lists wallpaper materials as cards, each showing a static image and, once the material is
 * downloaded, a live GL surface. The list lives in an AsyncListDiffer, and every holder created is
 * also kept in holders so that card-wide changes reach all of them. These changes are the expand
 * animation's scale and radius and the phone-preview date and time. Selection runs through
 * selectPosition, which pauses the old holder's surface and activates the new one; if the new item
 * is not laid out yet, onBindViewHolder activates it later. Tapping a card animates every card
 * between a shrunk, rounded state and full size.
 */
package com.threed.live.blackwallpaper.ui.adapters;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util.base.common.DimenUtils;
import app.repository.AppConfig;
import app.wallpaper.core.common.download.WallpaperDownloader;
import app.wallpaper.core.common.ui.anim.ExpandAnimationListener;
import com.bumptech.glide.Glide;

import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseGLItemViewHolder;
import com.threed.live.blackwallpaper.databinding.ItemWallpaperDetailBinding;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WallPaperDetailAdapter extends RecyclerView.Adapter {
    /**
     * Holders are only ever added, so animation frames and preview toggles also reach holders that
     * are off screen.
     */
    public final ArrayList<WallpaperDetailViewHolder> holders;
    public final Context context;
    /**
     * Both checks use equals, so an item whose equals result changes is treated as removed and
     * reinserted rather than updated.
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
    public final AsyncListDiffer<WallPaperMaterial> differ = new AsyncListDiffer<>(this, diffCallback);
    /**
     * The collapsed card's radius is 35dp. cornerRadius and itemScale follow the animation value
     * from 0 (radius 35dp, scale 0.7) to 1 (radius 0, scale 1).
     */
    public final float baseCornerRadius;
    public float cornerRadius;
    public float itemScale;
    public boolean expanded = false;
    public boolean phonePreview = true;
    public String dateText;
    public String timeText;
    public RecyclerView recyclerView;
    public View parentView;
    public WallpaperDetailViewHolder selectedHolder;
    public ValueAnimator animator;
    /**
     * Kept even when no holder is found, so that binding that position later can still activate
     * it.
     */
    public int selectedPosition;

    public WallPaperMaterial getMaterial(int index) {
        List<WallPaperMaterial> current = this.differ.getCurrentList();
        // Out-of-range indexes return null instead of throwing.
        if (index < 0 || index >= current.size()) return null;
        return current.get(index);
    }

    public WallPaperDetailAdapter(Context context) {
        this.context = context;
        this.holders = new ArrayList<>();
        // The stored setting, defaulting to false, replaces the field's initial true.
        this.phonePreview = AppConfig.InstanceHolder.INSTANCE.store.getBoolean("phone_preview", false);

        baseCornerRadius = DimenUtils.dpToPx(35);
        cornerRadius = baseCornerRadius;
        itemScale = 0.7f;

        // Formatted once and given to each holder when it is created, such as a weekday date and a
        // 24-hour time like 14:05.
        long now = System.currentTimeMillis();
        dateText = DateUtils.formatDateTime(context, now, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
        timeText = DateUtils.formatDateTime(context, now, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);
    }

    public void applyAnimationFrame(ValueAnimator animation) {
        // For an animation value of 0.5, the radius is 17.5dp and the scale is 0.85. Elevation is
        // 0 only at the fully collapsed value of 0, where the radius equals the base.
        float d = (float) animation.getAnimatedValue();
        cornerRadius = baseCornerRadius * (1f - d);
        itemScale = 1f - (1f - d) * 0.3f;
        for (WallpaperDetailViewHolder holder : holders) {
            holder.binding.cardView.setScaleX(itemScale);
            holder.binding.cardView.setScaleY(itemScale);
            holder.binding.cardView.setRadius(cornerRadius);
        }
        if (parentView != null) {
            parentView.setElevation(baseCornerRadius == cornerRadius ? 0 : 1);
        }
    }

    @NonNull
    public WallpaperDetailViewHolder createHolder(@NonNull ViewGroup parent) {
        ItemWallpaperDetailBinding binding = ItemWallpaperDetailBinding.inflate(LayoutInflater.from(context), parent, false);
        WallpaperDetailViewHolder holder = new WallpaperDetailViewHolder(binding);
        holders.add(holder);
        return holder;
    }

    public void selectPosition(int position) {
        // The old holder is cleared before the new one is highlighted, so at most one holder is
        // marked visible.
        clearSelection();
        highlightPosition(position);
    }

    public void clearSelection() {
        if (selectedHolder != null) {
            selectedHolder.visible = false;
            // Only a bound holder's surface has a material, so only that surface is paused.
            if (selectedHolder.bound) {
                selectedHolder.binding.itemGlsurface.onPause();
            }
            selectedHolder = null;
        }
    }

    public void highlightPosition(int position) {
        this.selectedPosition = position;
        if (recyclerView != null) {
            // This returns null when the item is not laid out. selectedHolder then stays null,
            // which lets onBindViewHolder activate the item later.
            selectedHolder = (WallpaperDetailViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (selectedHolder != null) {
                selectedHolder.activate();
            }
        }
    }

    public void setPhonePreview(boolean phonePreview) {
        long now = System.currentTimeMillis();
        dateText = DateUtils.formatDateTime(context, now, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
        timeText = DateUtils.formatDateTime(context, now, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);
        // The date and time strings are refreshed on every call, but visibility only changes when
        // the flag itself changes.
        if (this.phonePreview != phonePreview) {
            this.phonePreview = phonePreview;
            if (phonePreview) {
                for (WallpaperDetailViewHolder holder : holders) {
                    holder.binding.itemTime.setVisibility(View.VISIBLE);
                    holder.binding.itemDate.setVisibility(View.VISIBLE);
                }
            } else {
                for (WallpaperDetailViewHolder holder : holders) {
                    holder.binding.itemDate.setVisibility(View.GONE);
                    holder.binding.itemTime.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof View) {
            // The parent gets elevation 1 while cards are not fully collapsed.
            this.parentView = (View) parent;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WallpaperDetailViewHolder detailHolder = (WallpaperDetailViewHolder) holder;
        detailHolder.bind(this.differ.getCurrentList().get(position));
        // This covers a selection made before its item had a holder.
        if (position == this.selectedPosition && this.selectedHolder == null) {
            this.selectedHolder = detailHolder;
            detailHolder.activate();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createHolder(parent);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The references are dropped so this adapter no longer reaches the detached list or its
        // parent.
        this.recyclerView = null;
        this.parentView = null;
    }

    public class WallpaperDetailViewHolder extends BaseGLItemViewHolder<WallPaperMaterial> {

        public final ItemWallpaperDetailBinding binding;

        public WallpaperDetailViewHolder(@NonNull ItemWallpaperDetailBinding binding) {
            super(binding);
            this.binding = binding;
            // The holder takes on the current animation state, so a card created mid-animation
            // matches the others.
            binding.itemTime.setText(timeText);
            binding.itemDate.setText(dateText);
            binding.cardView.setScaleX(itemScale);
            binding.cardView.setScaleY(itemScale);
            binding.cardView.setRadius(cornerRadius);
            if (parentView != null) {
                parentView.setElevation(baseCornerRadius == cornerRadius ? 0 : 1);
            }
            binding.cardView.setOnClickListener(this::toggleDetail);
        }

        public void toggleDetail(View view) {
            // If an earlier animation exists, the new one starts from that animation's last value.
            // For example, reversing at 0.4 on the way to 1 runs from 0.4 back to 0; after a
            // finished run, that value is its end value.
            float end = expanded ? 0f : 1f;
            float start = expanded ? 1f : 0f;
            expanded = !expanded;
            if (animator != null) {
                animator.cancel();
                start = (float) animator.getAnimatedValue();
            }
            animator = new ValueAnimator();
            animator.setFloatValues(start, end);
            animator.addUpdateListener(WallPaperDetailAdapter.this::applyAnimationFrame);
            animator.addListener(new ExpandAnimationListener(WallPaperDetailAdapter.this, end, start));
            animator.start();
        }

        /**
         * A bound holder just resumes its surface. An unbound one binds now if the files exist,
         * and bind resumes the surface because visible is already set.
         */
        public void activate() {
            visible = true;
            if (bound) {
                this.binding.itemGlsurface.onResume();
            } else if (WallpaperDownloader.isDownloaded(material)) {
                bind(material);
            }
        }

        public void bind(WallPaperMaterial material) {
            // Preview visibility is applied on every call, even when the material is null.
            if (WallPaperDetailAdapter.this.phonePreview) {
                this.binding.itemDate.setVisibility(View.VISIBLE);
                this.binding.itemTime.setVisibility(View.VISIBLE);
            } else {
                this.binding.itemDate.setVisibility(View.GONE);
                this.binding.itemTime.setVisibility(View.GONE);
            }
            if (material == null) return;
            // Binding the same material again is skipped, so the surface is not given its material
            // a second time.
            if (bound && this.material == material) return;
            this.material = material;
            // A material named after the default-black string shows a bundled drawable. Otherwise
            // wall_image is used, and bigImg when wall_image is null.
            if (this.material.getName() != null && this.material.getName().equals(context.getString(R.string.hd_default_black))) {
                Glide.with(binding.itemImg).load(R.drawable.hd_default_black).centerCrop().into(binding.itemImg);
            } else {
                if (this.material.getWall_image() == null) {
                    Glide.with(binding.itemImg).load(this.material.getBigImg()).placeholder(R.drawable.drawable_image_place_holder).into(binding.itemImg);
                } else {
                    Glide.with(binding.itemImg).load(this.material.getWall_image()).placeholder(R.drawable.drawable_image_place_holder).into(binding.itemImg);
                }
            }

            // Only downloaded materials get the GL surface. Otherwise bound stays false, so a
            // later activate tries to bind again.
            if (WallpaperDownloader.isDownloaded(this.material)) {
                this.bound = true;
                this.binding.itemGlsurface.setVisibility(View.VISIBLE);
                this.binding.itemGlsurface.setMaterial(this.material);
                // Holders that are not selected are not resumed here.
                if (this.visible) {
                    this.binding.itemGlsurface.onResume();
                }
            } else {
                this.bound = false;
                this.binding.itemGlsurface.setVisibility(View.INVISIBLE);
            }
        }
    }
}
