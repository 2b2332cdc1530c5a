/*
 * Launches whatever activity the manifest declares as launcher and waits for its start-up network
 * work. It then prints the visible text of the screen and of any open dialog, and renders the
 * screen to a PNG. The wait loop stops early only once the ad response is cached and a dialog
 * exists. Otherwise it runs up to 30 rounds of 100 ms, so an absent server only costs about three
 * seconds. Nothing is asserted, so the test passes unless launching, drawing or writing the file
 * throws.
 */
package com.welnofen.knocktounlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;


import com.welnofen.knocktounlock.utills.AdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: Robolectric plays the phone. It launches the app's launcher activity
 * from the manifest, lets its start-up talk to the server (the stand-in in stubs/server, if it
 * runs), prints what the screen shows and writes it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStartExample {

    @Test
    public void startTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is looked up from the manifest's launch intent rather than named, so the test
        // follows whichever activity is declared as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        for (int i = 0; i < 30 && (AdLoader.loadCachedResponse(context).isEmpty() || ShadowDialog.getLatestDialog() == null); i++) {
            Thread.sleep(100);
            // Each sleep gives the background requests time, and idling applies whatever they
            // posted back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("== " + launcher.getSimpleName() + " ==");
        print(home.getWindow().getDecorView());
        System.out.println("server ads cached: " + !AdLoader.loadCachedResponse(context).isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView());
        }

        View screen = home.getWindow().getDecorView();
        // NATIVE graphics mode gives the decor view a real size and real pixels when drawn. A zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target does not exist.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // For PNG the quality argument of 100 is ignored, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first, printing visible text views and marking checkable ones with
     * their state. An invisible or gone view returns before the recursion, so its whole subtree is
     * skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof CompoundButton) {
            // CompoundButton extends TextView, so this branch must come first or toggles would
            // print without their on/off state.
            System.out.println("  [" + (((CompoundButton) view).isChecked() ? "on " : "off") + "] " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
