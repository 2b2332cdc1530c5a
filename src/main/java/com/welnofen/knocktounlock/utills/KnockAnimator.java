/*
 * Plays a brief shrink from 130% to normal size around the view's center.
 */
package com.welnofen.knocktounlock.utills;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The short pulse a knock pad or button gives when it is tapped.
 */
public class KnockAnimator {
    public static void animateView(View view, Context context) {
        ScaleAnimation knock = new ScaleAnimation(1.3f, 1f, 1.3f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The duration comes from the platform's short animation time, so it follows the system's
        // value.
        knock.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        view.startAnimation(knock);
    }
}
