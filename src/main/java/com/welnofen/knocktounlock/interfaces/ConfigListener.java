/*
 * Passed to BaseActivity.requestConfig; never called when the config fetch fails.
 */
package com.welnofen.knocktounlock.interfaces;

/**
 * Called once the app config (AppConfig.configResponse) has been fetched for the privacy policy.
 */
public interface ConfigListener {
    void openPrivacyPolicy();
}
