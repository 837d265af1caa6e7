package com.threed.live.blackwallpaper.ui.dialog;

import com.threed.live.blackwallpaper.base.BaseDialog;

/**
 * Builder with a null context. Being protected, only subclasses or this package can create it.
 */
public class LoadingDialog$Builder extends BaseDialog.Builder<LoadingDialog$Builder> {

    protected LoadingDialog$Builder() {
        super(null);
    }
}
