/*
 * Provides a WebView that draws its own thin horizontal progress bar while pages load and passes
 * file-input requests to the system picker. The constructor adds the bar as a child at the
 * top-left, enables JavaScript, DOM storage, zoom and file access, and installs
 * ProgressWebChromeClient. That client drives the bar from load progress and keeps the pending
 * file callback. onScrollChanged moves the bar with the scroll offset so it stays at the top of
 * the visible area, and setMaxHeight caps the measured height.
 */
package com.threed.live.blackwallpaper.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    public ProgressBar progressBar;
    /**
     * Callback of the file chooser in progress, held from onShowFileChooser, which starts the
     * picker with request code 100.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 10 pixels high, placed at (0, 0) in the web view's content coordinates.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0));
        addView(progressBar);
        WebSettings webSettings = this.getSettings();


        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        this.setSaveEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据. LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        setWebChromeClient(new ProgressWebChromeClient());

    }

    public ProgressBar getProgressbar() {
        return progressBar;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A maxHeight of -1 means no cap; otherwise a taller measured height, say 2000 with
        // maxHeight 800, is cut to 800 while the width is kept.
        if (maxHeight > -1 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Children scroll with the content, so moving the bar to the scroll offset (l, t) keeps it
        // pinned to the top-left of what is on screen.
        lp.x = l;
        lp.y = t;

        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again and sets its progress, so a
            // new load brings it back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // An earlier chooser request still waiting is answered with null first, so the page is
            // not left waiting on it.
            if (ProgressWebView.this.filePathCallback != null) {
                ProgressWebView.this.filePathCallback.onReceiveValue(null);
                ProgressWebView.this.filePathCallback = null;
            }
            ProgressWebView.this.filePathCallback = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                ((Activity) getContext()).startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException e) {
                // With no app to handle the intent, the callback is dropped and false tells the
                // WebView the chooser was not shown.
                ProgressWebView.this.filePathCallback = null;
                return false;
            }

            return true;
        }
    }

    /**
     * Maximum measured height in pixels; -1 disables the cap.
     */
    public int maxHeight = -1;

    public void setMaxHeight(int h) {
        maxHeight = h;
    }

}
