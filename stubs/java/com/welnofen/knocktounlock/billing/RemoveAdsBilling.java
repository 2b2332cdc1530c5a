package com.welnofen.knocktounlock.billing;

import android.app.Activity;

/**
 * STAND-IN for the store's billing service, which cannot be had here. It answers that the
 * remove-ads product is not paid; only a test may set it paid.
 */
public class RemoveAdsBilling {
    private static boolean paid = false;

    /** Buys the remove-ads product for the user; true when it is paid. */
    public static boolean purchase(Activity activity) {
        return paid;
    }

    /** For tests only: what the next purchases answer. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
