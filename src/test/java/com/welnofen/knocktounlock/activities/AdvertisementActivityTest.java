/*
 * Checks the app center path end to end. The ad list is fetched from the served ads.json, one row
 * is built per app, and tapping a row starts an intent whose data is that app's store link.
 */
package com.welnofen.knocktounlock.activities;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.welnofen.knocktounlock.AppTestSupport;
import com.welnofen.knocktounlock.R;

import org.junit.Test;

import java.util.Map;

public class AdvertisementActivityTest extends AppTestSupport {

    @Test
    public void appCenterFetchesTheServerAdsAndListsTheirApps() throws Exception {
        serve(Map.of("ads.json", ADS_JSON));
        HomeActivity home = start(HomeActivity.class, null);
        click(home.ivAppCenter);
        AdvertisementActivity screen = startNext(AdvertisementActivity.class);
        // The rows appear only after an HTTP round trip, so the test polls until all four exist.
        waitFor(() -> screen.llAdList.getChildCount() == 4);

        ViewGroup second = (ViewGroup) screen.llAdList.getChildAt(1);
        assertEquals("App B", ((TextView) second.findViewById(R.id.tvAdName)).getText().toString());
        click(second);
        assertEquals("https://store.example/b", nextStartedActivity().getDataString());
    }
}
