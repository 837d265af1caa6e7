/*
 * Shows a grid of clock wallpapers fetched from the content server and opens a detail screen for
 * the one tapped. initViews builds the grid, its spacing and its click handling, then calls
 * loadClocks. loadClocks shows a loading state and starts the UpdateTask. The task calls back into
 * getParams, getTypeToken, onResult or onError, and both the result path and the error path end in
 * showClocks. A tapped item is stored in selectedMaterial and handed to the detail activity
 * through a static field before that activity starts.
 */
package com.threed.live.blackwallpaper.ui.w_clock;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.repository.remote.SourceConstants;
import app.repository.remote.UpdateContext;
import app.repository.remote.UpdateTask;

import com.flurry.android.FlurryAgent;
import com.google.gson.reflect.TypeToken;
import com.threed.live.black.wallpaper.R;
import com.threed.live.blackwallpaper.base.BaseFragment;
import com.threed.live.blackwallpaper.databinding.FragmentMainClockBinding;
import com.threed.live.blackwallpaper.helper.itemdecoration.OffsetItemDecoration;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;
import com.threed.live.blackwallpaper.ui.adapters.WallPaperListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The clock tab: a three-column grid of the clock wallpapers from the content server. A click
 * opens the clock detail.
 */
public class ClockFragment extends BaseFragment<FragmentMainClockBinding> implements UpdateContext<List<RemoteClockWallPaperMaterial>> {

    public WallPaperListAdapter adapter;
    public WallPaperMaterial selectedMaterial;
    public final UpdateTask clockTask = new UpdateTask(this);

    public static ClockFragment newInstance() {
        ClockFragment fragment = new ClockFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void initViews() {
        // The 3 here must match the 3 that getSpanSize returns for full-width items and the
        // first-row check in the decoration below.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of view type 1 (ad rows) fill a whole row
                return adapter.getItemViewType(position) == 1 ? 3 : 1;
            }
        });
        binding.recyclerView.setLayoutManager(manager);
        adapter = new WallPaperListAdapter(requireContext(), 4);
        final int padding = binding.recyclerView.getPaddingLeft();
        binding.recyclerView.addItemDecoration(new OffsetItemDecoration(padding) {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Later set calls override earlier ones. Every item starts with offset on all
                // sides. The first three positions get padding on the left, right and bottom, with
                // no top. An ad row gets padding on the sides only, and that wins over both
                // earlier cases.
                outRect.set(offset, offset, offset, offset);
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // For example, with a left padding of 12, the first-row items get 12 on the left,
                // right and bottom and 0 on top.
                if (position < 3) {
                    outRect.set(padding, 0, padding, padding);
                }
                if (adapter.getItemViewType(position) == 1) {
                    outRect.set(padding, 0, padding, 0);
                }
            }
        });
        // With no animator, newly submitted lists swap items without change animations.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, material) -> {
            selectedMaterial = material;
            openClockDetail();
        });
        // Retry runs the whole load again, which first puts the empty layer back into its loading
        // state.
        binding.btnRetry.setOnClickListener(v -> loadClocks());
        loadClocks();
    }

    /**
     * Asks the content server for the first page of clocks; the reply, or null on failure, comes
     * back to showClocks on the main thread.
     */
    public void loadClocks() {
        binding.btnRetry.setVisibility(View.GONE);
        binding.emptyLayer.setVisibility(View.VISIBLE);
        binding.emptyImg.setImageResource(R.drawable.data_state_loading);
        binding.emptyText.setText(R.string.data_state_loading);
        // The loading state is set before the request, so a failed reply can later replace it with
        // the failure image, the failure text and the retry button.
        clockTask.request(SourceConstants.serverUrl("clock/list"));
    }

    @Override
    public JSONObject getParams() {
        JSONObject params = new JSONObject();
        try {
            // Every request asks for page 1; nothing here moves to a later page.
            params.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public TypeToken<List<RemoteClockWallPaperMaterial>> getTypeToken() {
        // The anonymous subclass keeps the generic list type at runtime, so Gson can build
        // RemoteClockWallPaperMaterial elements.
        return new TypeToken<List<RemoteClockWallPaperMaterial>>() {
        };
    }

    @Override
    public boolean onResult(List<RemoteClockWallPaperMaterial> result) {
        // The result is copied into a list of the base type that showClocks takes. The method
        // returns true only when a list arrived.
        showClocks(result == null ? null : new ArrayList<WallPaperMaterial>(result));
        return result != null;
    }

    @Override
    public void onError(String message) {
        showClocks(null);
    }

    /**
     * A null list means loading failed, so the retry button shows; an empty one shows the empty
     * text.
     */
    public void showClocks(List<WallPaperMaterial> clocks) {
        // Skips the update when there is no binding, so a reply that comes late cannot touch the
        // views.
        if (binding == null) {
            return;
        }
        if (clocks != null && clocks.size() > 0) {
            binding.emptyLayer.setVisibility(View.GONE);
            // A new list is passed each time, so the adapter never holds the caller's list.
            adapter.submitList(new ArrayList<>(clocks));
        } else if (clocks == null) {
            binding.emptyImg.setImageResource(R.drawable.data_state_network_failed);
            binding.emptyText.setText(R.string.data_state_network_failed);
            binding.btnRetry.setVisibility(View.VISIBLE);
        } else {
            // For an empty list, the image set by loadClocks stays as it was and only the text
            // changes.
            binding.emptyText.setText(R.string.data_state_list_empty);
        }
    }

    public final void openClockDetail() {
        // Does nothing when no item is selected or when the fragment has no context.
        if (selectedMaterial == null || getContext() == null) return;
        // The material is passed through a static field rather than the Intent, so this field must
        // be set before startActivity.
        ClockWapaperDetailActivity.pendingMaterial = selectedMaterial;
        startActivity(new Intent(getContext(), ClockWapaperDetailActivity.class));

        // Logs the tap to Flurry with the material's name as the only parameter.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", selectedMaterial.getName());
        FlurryAgent.logEvent("wallpaper_list_clock_click", map);
    }
}
