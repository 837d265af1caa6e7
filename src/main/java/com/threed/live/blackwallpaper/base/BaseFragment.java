/*
 * Base for the app's pages. It builds each page's binding through BaseActivity.inflateBinding and
 * drops the binding when the view goes away; subclasses hook into initViews and initObservers.
 */
package com.threed.live.blackwallpaper.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Inflates the page's binding and runs initViews, then initObservers. The binding is null once the
 * view is destroyed.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    public VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container selects the three-argument inflate, which takes layout parameters
        // from the parent without attaching the view to it.
        binding = BaseActivity.inflateBinding(getClass(), inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initObservers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets the old views be freed; code that runs after this must not
        // touch binding.
        binding = null;
    }

    public void initViews() {
    }

    public void initObservers() {
    }

    public FragmentActivity getHostActivity() {
        return requireActivity();
    }
}
