package com.threed.live.blackwallpaper.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A list item with a GL preview: the item it shows, whether its GL surface is set up for that item
 * (bound), and whether it is the selected item whose surface may run (visible).
 */
public class BaseGLItemViewHolder<T> extends RecyclerView.ViewHolder {
    public T material;
    public boolean bound;
    public boolean visible;

    public BaseGLItemViewHolder(@NonNull ViewBinding binding) {
        super(binding.getRoot());
    }
}
