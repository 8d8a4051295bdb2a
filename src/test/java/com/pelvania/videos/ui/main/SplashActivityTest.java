/*
 * Checks SplashActivity's start-up, which gathers videos and hands them to MainActivity as a JSON
 * extra while setting the ad flag and the developer key. It covers the order of the handed-over
 * videos, the no-connection snackbar, the showAds switch, the retry with a backup key, the failure
 * when the backup key is unusable, and the fall back to ten default channels. Results are read
 * from the Intent Robolectric records and from the requests the server logged.
 */
package com.pelvania.videos.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvania.videos.AppTest;
import com.pelvania.videos.R;
import com.pelvania.videos.common.constant.ConstantValue;
import com.pelvania.videos.common.entity.VideoModel;
import com.pelvania.videos.core.manager.network.YoutubeConfigs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    /**
     * Takes the next Intent the splash started, asserts it targets MainActivity, and parses its
     * videos extra, a JSON array of VideoModel, into ids in order. If nothing was started, the
     * intent is null and this fails with a NullPointerException.
     */
    private static List<String> startedIds(SplashActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        List<String> ids = new ArrayList<>();
        for (VideoModel video : new Gson().fromJson(intent.getStringExtra("videos"), VideoModel[].class)) {
            ids.add(video.getId());
        }
        return ids;
    }

    @Test
    public void startUpHandsPrimeTrendingThenOtherChannelsToMain() throws Exception {
        // This is the key the server accepts. Without it, the first videos request goes out as
        // key= and the backup-key path runs (see rejectedKeyFetchesBackupKeyAndRetriesOnce), which
        // would break the ckntoys.txt assert below.
        YoutubeConfigs.DEVELOPER_KEY = "app2-default-key";
        List<String> ids = startedIds(startSplash());

        // The first seven ids come in a fixed order: the five ps videos, then the trending tt04
        // and sb04.
        assertEquals(Arrays.asList("ps01", "ps02", "ps03", "ps04", "ps05", "tt04", "sb04"), ids.subList(0, 7));
        // the other channels answer in any order, each with its 3 newest
        List<String> rest = ids.subList(7, ids.size());
        assertEquals(6, rest.size());
        // The other channels may answer in any order, but each channel's three videos stay
        // together in order, so tt03 is always two places after tt01.
        assertEquals(rest.indexOf("tt01") + 2, rest.indexOf("tt03"));
        assertEquals(rest.indexOf("sb01") + 2, rest.indexOf("sb03"));
        assertTrue(requestsTo("ckntoys.txt").isEmpty());
        // With the default trending data, ads stay off; compare showAdsInTrendingDataTurnsAdsOn.
        assertFalse(ConstantValue.SHOW_ADS);
    }

    @Test
    public void noConnectionShowsSnackbarAndLoadsNothing() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app sees as no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The sleep lets background work post its results, and idling then runs main-looper tasks
        // due within one second, such as hiding the progress view and showing the snackbar.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(View.GONE, splash.findViewById(R.id.progress_view_splash).getVisibility());
        // The message view is found by the design library's snackbar_text id.
        TextView snackbar = splash.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(splash.getString(R.string.network_error), snackbar.getText().toString());
        // No request reached the server at all, and no activity was started.
        assertTrue(server.requests.isEmpty());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void showAdsInTrendingDataTurnsAdsOn() throws Exception {
        // The showAds=true entry in trending.txt is what switches ads on.
        server.setFile("trending.txt", "tt04,sb04,showAds=true");
        startedIds(startSplash());
        assertTrue(ConstantValue.SHOW_ADS);
    }

    @Test
    public void rejectedKeyFetchesBackupKeyAndRetriesOnce() throws Exception {
        // No key is set here, so the first videos request is sent as key= and is rejected. The app
        // then reads ckn-toys-key from ckntoys.txt once and retries with it.
        List<String> ids = startedIds(startSplash());

        assertEquals("ps01", ids.get(0));
        assertEquals("ckn-toys-key", YoutubeConfigs.DEVELOPER_KEY);
        assertEquals(1, requestsTo("ckntoys.txt").size());
        List<String> videoRequests = requestsTo("/youtube/v3/videos");
        // There must be exactly two videos requests: the rejected one and one retry.
        assertEquals(2, videoRequests.size());
        assertTrue(videoRequests.get(0).endsWith("key="));
        assertTrue(videoRequests.get(1).endsWith("key=ckn-toys-key"));
    }

    @Test
    public void backupKeyEqualOrEmptyEndsInServerError() throws Exception {
        // A backup key equal to the rejected key and an empty backup key must both end the same
        // way, with no MainActivity started.
        for (String backup : new String[]{"stale-key", ""}) {
            YoutubeConfigs.DEVELOPER_KEY = "stale-key";
            server.setFile("ckntoys.txt", backup);
            SplashActivity splash = startSplash();

            // The splash closes itself instead of starting MainActivity.
            assertTrue(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertEquals("Server error, please try again!", ShadowToast.getTextOfLatestToast());
            // Clears the recorded toast, so the second round checks a toast of its own.
            ShadowToast.reset();
        }
    }

    @Test
    public void unreadableChannelListAsksForTheTenDefaultChannels() throws Exception {
        // not found, then found with no data in it
        for (JsonElement file : new JsonElement[]{JsonNull.INSTANCE, new JsonObject()}) {
            // Replaces channels.txt in the server's data tree, and the request log is cleared so
            // each round counts only its own requests.
            server.data.getAsJsonObject("files").add("channels.txt", file);
            server.requests.clear();
            List<String> ids = startedIds(startSplash());

            assertEquals("ps01", ids.get(0));
            // Expects ten channelId requests, one per default channel, and two of them are checked
            // by id.
            assertEquals(10, requestsTo("channelId=").size());
            for (String channel : new String[]{"UCKAqou7V9FAWXpZd9xtOg3Q", "UCKiU2dP6GrJqtXasFTlZVhQ"}) {
                assertEquals(1, requestsTo("channelId=" + channel).size());
            }
        }
    }
}
