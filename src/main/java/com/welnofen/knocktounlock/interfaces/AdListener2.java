/*
 * Implemented by ad-showing screens and returned from BaseActivity.getAdListener, which may return
 * null.
 */
package com.welnofen.knocktounlock.interfaces;

/**
 * A screen that shows ads. refreshAds() runs once the ads consent or the remove-ads state changed.
 */
public interface AdListener2 {
    void refreshAds();
}
