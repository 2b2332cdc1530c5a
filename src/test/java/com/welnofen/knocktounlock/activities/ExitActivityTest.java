/*
 * Tests the exit screen that Home opens on back. With the ad response cached through AdLoader, the
 * screen should show four app tiles, each opening its store link. It should also show a policy row
 * that passes on the privacy URL from the same response. With nothing cached, the ad area should
 * be gone.
 */
package com.welnofen.knocktounlock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.welnofen.knocktounlock.AppTestSupport;
import com.welnofen.knocktounlock.utills.AdLoader;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class ExitActivityTest extends AppTestSupport {

    private static ExitActivity openFromHome() {
        HomeActivity home = start(HomeActivity.class, null);
        home.onBackPressed();
        return startNext(ExitActivity.class);
    }

    @Test
    public void showsFourCachedAppsThatOpenTheirStorePageAndThePolicyRow() {
        AdLoader.saveResponse(app(), ADS_JSON);
        ExitActivity screen = openFromHome();

        // Names are compared as a set, so the test does not depend on the order in which the
        // screen places the apps.
        Set<String> names = new HashSet<>();
        for (android.widget.TextView name : new android.widget.TextView[]{screen.tvAds1, screen.tvAds2, screen.tvAds3, screen.tvAds4}) {
            names.add(name.getText().toString());
        }
        assertEquals(Set.of("App A", "App B", "App C", "App D"), names);
        assertEquals(View.VISIBLE, screen.llHorizontal2.getVisibility());

        click(screen.llAds3);
        String name = screen.tvAds3.getText().toString();
        // The expected link is derived from the tile's own name. For example, "App C" minus its
        // first four characters is "C", lowercased to "c", giving the store link ending in /c.
        assertEquals("https://store.example/" + name.substring(4).toLowerCase(), nextStartedActivity().getDataString());

        click(screen.rlpolicy);
        Intent policy = nextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/privacy.html", policy.getStringExtra("url"));

        click(screen.btnNo);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutCachedAdsTheAdAreaIsHidden() {
        ExitActivity screen = openFromHome();
        assertEquals(View.GONE, screen.rlAdLayout.getVisibility());
        assertFalse(screen.rlpolicy.isShown());
    }

    @Test
    public void threeCachedAppsShowTheFirstRow() {
        // The regex removes the comma and the whole App D object, leaving three apps. It relies on
        // that entry containing no '}' of its own.
        AdLoader.saveResponse(app(), ADS_JSON.replaceFirst(",\\{\"app_name\":\"App D\"[^}]*}", ""));
        ExitActivity screen = openFromHome();
        // With three apps, the first row of tiles still shows.
        assertTrue(screen.llAds1.isShown());
    }
}
