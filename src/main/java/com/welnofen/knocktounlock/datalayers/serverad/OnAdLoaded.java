/*
 * Callback for BaseActivity.loadServerAds; false means the fetch failed and the cache is
 * unchanged.
 */
package com.welnofen.knocktounlock.datalayers.serverad;

/**
 * Told on the main thread whether the server ads were fetched and cached.
 */
public interface OnAdLoaded {
    void adLoad(boolean loaded);
}
