/*
 * Base class for the app's Robolectric tests. Before each test it resets static state shared
 * across tests. Tests then drive screens through start, click and startNext, and may call serve to
 * answer the app's HTTP requests from a map of files. After each test the main looper is drained
 * before the server is stopped. The helpers are static except serve, which keeps its server in an
 * instance field so that stopServer can shut it down.
 */
package com.welnofen.knocktounlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.welnofen.knocktounlock.billing.RemoveAdsBilling;
import com.welnofen.knocktounlock.utills.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the app's tests share: the app's preferences, clicks that let ButterKnife's debouncing
 * listener re-arm, and a server on the app's server_base_url that answers given files.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * This response has one category of four apps. Tests serve it as ads.json or cache it
     * directly. ExitActivityTest removes the App D entry with a regex, so the entries must keep
     * this exact key order and formatting.
     */
    public static final String ADS_JSON = "{\"privacy_url\":\"http://127.0.0.1:1/privacy.html\",\"data\":[{\"ads_of_this_category\":["
            + "{\"app_name\":\"App A\",\"app_logo\":\"http://127.0.0.1:1/a.png\",\"play_store_url\":\"https://store.example/a\"},"
            + "{\"app_name\":\"App B\",\"app_logo\":\"http://127.0.0.1:1/b.png\",\"play_store_url\":\"https://store.example/b\"},"
            + "{\"app_name\":\"App C\",\"app_logo\":\"http://127.0.0.1:1/c.png\",\"play_store_url\":\"https://store.example/c\"},"
            + "{\"app_name\":\"App D\",\"app_logo\":\"http://127.0.0.1:1/d.png\",\"play_store_url\":\"https://store.example/d\"}]}]}";

    /**
     * Null until serve runs, and then holds one server per test instance.
     */
    private HttpServer server;

    @Before
    public void resetStaticState() {
        // Both values are static, so without this reset a config or a paid flag from one test
        // would carry into the next one run in the same JVM.
        AppConfig.configResponse = null;
        RemoveAdsBilling.setPaidForTest(false);
    }

    @After
    public void stopServer() {
        // Runs any main-looper tasks still queued before the server goes away.
        idle();
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        // Tests seed and check settings such as SetBackupPin, isChecked and KnockPassword through
        // this named preference file.
        return app().getSharedPreferences("setKnockPref", Context.MODE_PRIVATE);
    }

    public static void idle() {
        // Runs every task posted to the main looper so far, including click handlers, dialogs and
        // results posted back from other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        // Idling here lets each click's posted work finish before the test clicks again or
        // asserts.
        idle();
    }

    public static Intent nextStartedActivity() {
        // Takes the next started-activity intent off Robolectric's record and returns null when
        // none remains. Tests assert null to show that nothing was opened.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the activity that the intent names, as the system would. */
    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // on screen with its views bound.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Starts the activity the app asked for last, after checking that it is the expected one. */
    public static <T extends Activity> T startNext(Class<T> activityClass) {
        // Reading the intent consumes it, so a later nextStartedActivity call sees only what
        // follows.
        Intent intent = nextStartedActivity();
        // Fails the test if the app launched a different screen. If nothing was started, the
        // intent is null and getComponent throws.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return start(activityClass, intent);
    }

    /**
     * Polls for work running off the main thread, such as HTTP calls. It makes up to 200 rounds of
     * 25 ms, about five seconds, and idles the main looper each round so that results posted back
     * get handled.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Checking once more makes a timeout fail the test instead of passing silently.
        assertTrue(done.getAsBoolean());
    }

    /** Answers the app's requests with the given files (path to body); anything else is 404. */
    public void serve(Map<String, String> files) throws Exception {
        // Binds to the host and port of the app's own server_base_url resource, so requests the
        // app builds from it land here.
        URL base = new URL(app().getString(R.string.server_base_url));
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> {
            // Drops the leading slash, so a request for /ads.json looks up the key ads.json.
            String body = files.get(exchange.getRequestURI().getPath().substring(1));
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body. The 404 case takes this path, and
            // so does a 200 for a file mapped to an empty string.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            // Closing the response stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // With no executor set, requests are handled on the server's own thread, not on the main
        // looper.
        server.start();
    }
}
