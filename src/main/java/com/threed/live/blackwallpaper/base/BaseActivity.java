/*
 * Base for the app's screens. It builds the view binding from the subclass's type argument, logs
 * optional open and back events, and tracks whether any screen is started so that a return from
 * the background can be noticed. startedCount and everStarted are static and shared by every
 * screen: each onStart raises the count and each onStop lowers it. BaseFragment also uses
 * inflateBinding.
 */
package com.threed.live.blackwallpaper.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.flurry.android.FlurryAgent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Inflates the screen's binding, sets it as content and runs the hooks in order: setupViews, then
 * onExtraSetup. release runs when the screen is destroyed.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    // Set when the app comes back from the background; the screen that reacts to it clears it.
    public static boolean fromBackground;
    /**
     * The number of screens between onStart and onStop; zero means no screen is started.
     */
    public static int startedCount;
    /**
     * Keeps the very first start from counting as a return from the background.
     */
    public static boolean everStarted;

    public VB binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean resumed;
    public String pageName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(getClass(), getLayoutInflater());
        setContentView(binding.getRoot());
        pageName = getOpenEventName();
        if (pageName != null) {
            FlurryAgent.logEvent(pageName);
        }
        setupViews();
        onExtraSetup();
    }

    /**
     * Calls the static inflate(LayoutInflater) of the binding class that the screen names as its
     * type argument.
     */
    @SuppressWarnings("unchecked")
    public static <T> T inflateBinding(Class<?> type, LayoutInflater inflater, Object... parentArgs) {
        // Walks up from the concrete class until a superclass carries type arguments; for a screen
        // declared as extending BaseActivity<FooBinding>, the first step already finds FooBinding.
        Type superType = type.getGenericSuperclass();
        while (!(superType instanceof ParameterizedType)) {
            type = type.getSuperclass();
            superType = type.getGenericSuperclass();
        }
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) superType).getActualTypeArguments()[0];
        try {
            // With no parent the one-argument inflate is used; a fragment passes its container,
            // and the view is not attached to it, because the fragment host attaches it.
            if (parentArgs.length == 0) {
                return (T) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            }
            return (T) bindingClass.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parentArgs[0], false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setupViews() {
    }

    public void onExtraSetup() {
    }

    public void release() {
    }

    public String getOpenEventName() {
        return null;
    }

    public String getBackEventName() {
        return null;
    }

    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The post-increment compares the old count, so only a step from 0 to 1 after an earlier
        // start marks the return.
        if (startedCount++ == 0 && everStarted) {
            fromBackground = true;
        }
        everStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onBackPressed() {
        String name = getBackEventName();
        if (name != null) {
            FlurryAgent.logEvent(name);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // release runs before pending posts are cleared and before the superclass tears the screen
        // down.
        release();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
