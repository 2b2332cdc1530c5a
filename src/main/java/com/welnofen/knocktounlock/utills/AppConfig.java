/*
 * A single static slot shared by all screens and written on the main thread by
 * BaseActivity.fetchConfig.
 */
package com.welnofen.knocktounlock.utills;

import com.welnofen.knocktounlock.datalayers.model.ConfigResponse;

/**
 * The app config fetched from the server; null until the first fetch succeeds.
 */
public class AppConfig {
    public static ConfigResponse configResponse;
}
