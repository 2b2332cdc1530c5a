/*
 * Tests for VersionChecker. isNewer(a, b) is true only when a is newer than b, comparing
 * dot-separated parts as numbers. checkVersion fetches version.json from the test server and
 * reports its result through a callback that may arrive on another thread.
 */
package com.welnofen.knocktounlock.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welnofen.knocktounlock.AppTestSupport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VersionCheckerTest extends AppTestSupport {

    @Test
    public void versionsCompareNumberByNumber() {
        // As numbers, 10 beats 9, which a plain string comparison would not show. For "2" against
        // "1.9.9", the first part decides. "1.0" against "1" counts as equal, so it is not newer.
        assertTrue(VersionChecker.isNewer("1.10", "1.9"));
        assertTrue(VersionChecker.isNewer("2", "1.9.9"));
        assertFalse(VersionChecker.isNewer("1.0", "1"));
        assertFalse(VersionChecker.isNewer("1.0", "1.1"));
    }

    @Test
    public void aMissingPackageInfoIsPassedOnAndNeverCountsAsOutdated() throws Exception {
        serve(Map.of("version.json", "{\"version\":\"9.9\",\"date\":\"2026-12-01\"}"));
        List<Object> answer = new ArrayList<>();
        // A null package info passes through to the callback unchanged, together with the served
        // version "9.9", and is never reported as outdated.
        new VersionChecker(app()).checkVersion(null, (info, version, date, newer) -> {
            answer.add(info);
            answer.add(version);
            answer.add(newer);
        });
        // The callback's list is checked only once it holds values, because the answer comes
        // asynchronously.
        waitFor(() -> !answer.isEmpty());
        assertNull(answer.get(0));
        assertEquals("9.9", answer.get(1));
        assertEquals(false, answer.get(2));
    }
}
