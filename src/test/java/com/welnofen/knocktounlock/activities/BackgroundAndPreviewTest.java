/*
 * Covers choosing a lock-screen background and previewing it. Thumbnails in the scroll strip map
 * to drawables by position, and the chosen one is saved as a resource id under SetBackGround. The
 * preview screen reads that key and shows the current date.
 */
package com.welnofen.knocktounlock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welnofen.knocktounlock.AppTestSupport;
import com.welnofen.knocktounlock.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BackgroundAndPreviewTest extends AppTestSupport {

    @Test
    public void aTappedThumbnailIsPreviewedAndSelectSavesIt() {
        HomeActivity home = start(HomeActivity.class, null);
        click(home.llSelectTheme);
        SelectBackGroundActivity screen = startNext(SelectBackGroundActivity.class);
        assertEquals(7, screen.llForScroll.getChildCount());

        click(screen.llForScroll.getChildAt(1));
        // getCreatedFromResId reports which resource the background drawable came from, so the
        // test compares resource ids rather than pixels.
        assertEquals(R.drawable.image2, shadowOf(screen.rlBackGroundSelect.getBackground()).getCreatedFromResId());
        click(screen.tvSelectBackGround);

        assertEquals(R.drawable.image2, prefs().getInt("SetBackGround", 0));
        assertTrue(screen.isFinishing());

        // A fresh screen with no tap selects image5, even though image2 was saved just before.
        click(start(SelectBackGroundActivity.class, null).tvSelectBackGround);
        assertEquals(R.drawable.image5, prefs().getInt("SetBackGround", 0));
    }

    @Test
    public void previewShowsTheSavedBackgroundWithTodaysDate() {
        prefs().edit().putInt("SetBackGround", R.drawable.image6).commit();
        HomeActivity home = start(HomeActivity.class, null);
        click(home.llPreview);
        PreviewActivity screen = startNext(PreviewActivity.class);

        assertEquals(R.drawable.image6, shadowOf(screen.contentPreview.getBackground()).getCreatedFromResId());
        // The expected date is built in the expected display format: day, short month name, comma,
        // then four-digit year.
        assertEquals(new SimpleDateFormat("dd MMM,yyyy", Locale.US).format(new Date()), screen.tvDate.getText().toString());
        click(screen.tvOkPreview);
        assertTrue(screen.isFinishing());
    }
}
