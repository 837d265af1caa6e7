/*
 * Hands its observers the one shared AppConfig instance through a plain ViewModel.
 */
package com.threed.live.blackwallpaper.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.AppConfig;

public class SettingViewModel extends ViewModel {
    public final AppConfig appConfig = AppConfig.InstanceHolder.INSTANCE;
}
