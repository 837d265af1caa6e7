/*
 * A dialog built on BaseDialog with the given theme; its Builder hands the base builder a null
 * context and adds nothing.
 */
package com.threed.live.blackwallpaper.ui.dialog;

import android.content.Context;

import com.threed.live.blackwallpaper.base.BaseDialog;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends BaseDialog.Builder<Builder> {

        protected Builder() {
            super(null);
        }
    }
}
