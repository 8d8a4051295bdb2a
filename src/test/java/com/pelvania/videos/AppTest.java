/*
 * Base for Robolectric app tests: before each test it starts a local YoutubeDataServer from a JSON
 * fixture, points NetworkManager at it and resets the global key and ad flag, and after each it
 * stops the server. Helpers drive the app from SplashActivity into MainActivity, run the main
 * looper while real network calls complete, and pick fragments, rows and texts out of the views.
 * requestsTo filters what the server recorded so tests can check which calls were made.
 */
package com.pelvania.videos;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvania.videos.common.constant.ConstantValue;
import com.pelvania.videos.core.manager.network.NetworkManager;
import com.pelvania.videos.core.manager.network.YoutubeConfigs;
import com.pelvania.videos.server.YoutubeDataServer;
import com.pelvania.videos.ui.main.MainActivity;
import com.pelvania.videos.ui.main.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server, with no key and ads off, as a fresh install starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected YoutubeDataServer server;

    @Before
    public void startServer() throws Exception {
        server = new YoutubeDataServer("stubs/server/data.json");
        // Takes effect at once because the interceptor reads serverUrl on every request.
        NetworkManager.serverUrl = server.url();
        // Static fields persist across tests in one JVM, so each test resets them.
        YoutubeConfigs.DEVELOPER_KEY = "";
        ConstantValue.SHOW_ADS = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock and the network until the condition holds (10 s at most).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of 10 ms: each idles the main looper to run posted callbacks, then
        // sleeps so network threads can answer.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // One more idle after the condition holds, to flush work posted alongside it.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }

    /**
     * Launches SplashActivity and waits until it has started MainActivity or finished.
     */
    protected static SplashActivity startSplash() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Either outcome ends start-up: a started MainActivity or a finishing splash.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing());
        return splash;
    }

    /**
     * Start-up, then MainActivity started with the intent the splash started.
     */
    protected static MainActivity startApp() throws Exception {
        // getNextStartedActivity consumes the recorded intent, unlike the peek in startSplash.
        Intent intent = shadowOf(startSplash()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        return main;
    }

    protected static <T> T fragment(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Returns the first attached fragment of the type, or null if none matches.
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    protected static View row(final RecyclerView list, final int position) throws Exception {
        // Scroll first, because RecyclerView only has holders for rows that are laid out.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected List<String> requestsTo(String part) {
        List<String> found = new ArrayList<>();
        // Plain substring match on each recorded request.
        for (String request : server.requests) if (request.contains(part)) found.add(request);
        return found;
    }
}
