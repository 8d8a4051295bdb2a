/*
 * Checks both ways of watching a video: WatchFragment inside MainActivity, and the standalone
 * WatchAtivity. The player view here shows the playing id as text, so the playing helper and the
 * player_watch view read that id to prove which video was loaded. Other tests cover an empty key,
 * where player initialization fails with a toast, and WatchAtivity dropping intents aimed at the
 * YouTube app package. startApp and startSplash come from AppTest, and each waitFor guards a
 * request or looper post that lands later.
 */
package com.pelvania.videos.ui.watch;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvania.videos.AppTest;
import com.pelvania.videos.R;
import com.pelvania.videos.common.entity.VideoModel;
import com.pelvania.videos.core.manager.network.YoutubeConfigs;
import com.pelvania.videos.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WatchTest extends AppTest {

    /**
     * "The Longest Train Ride", the first trending video, as start-up hands it on.
     */
    private static VideoModel trendingVideo() throws Exception {
        // Index 5 skips the five videos that start-up puts ahead of the trending ones.
        Intent intent = shadowOf(startSplash()).getNextStartedActivity();
        return new Gson().fromJson(intent.getStringExtra("videos"), VideoModel[].class)[5];
    }

    /**
     * Starts WatchAtivity and waits for its delayed request of related videos.
     */
    private WatchAtivity startWatchActivity(VideoModel video) throws Exception {
        // The video travels as the Serializable videoInfo extra of an ACTION_VIEW intent.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("videoInfo", video);
        WatchAtivity watch = Robolectric.buildActivity(WatchAtivity.class, intent).setup().get();
        // Returning before the related request is logged would let a test read an empty or missing
        // list.
        waitFor(() -> !requestsTo("relatedToVideoId=" + video.getId()).isEmpty());
        return watch;
    }

    /**
     * The id the player fragment in the holder shows.
     */
    private static String playing(View holder) {
        // The player fragment's view is the holder's first child; an empty holder has none, which
        // counts as playing nothing.
        View player = ((ViewGroup) holder).getChildAt(0);
        return player == null ? "" : ((TextView) player).getText().toString();
    }

    @Test
    public void watchFragmentPlaysShowsChannelAndSameChannelVideos() throws Exception {
        MainActivity main = startApp();
        // Index 5 is tt04, "The Longest Train Ride".
        main.gotoWatchFragment(main.getVideos().get(5));
        // the player starts 500 ms later on the main looper
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View view = fragment(main, WatchFragment.class).getView();
        View holder = view.findViewById(R.id.holder_youtube_player);
        assertEquals("tt04", playing(holder));
        RecyclerView related = view.findViewById(R.id.suggest_recyclerView);
        // The wait covers both the related list and the channel name before any of that text is
        // read.
        waitFor(() -> related.getAdapter() != null && text(view, R.id.channelNameWatch2_textview).length() > 0);

        assertEquals("The Longest Train Ride", text(view, R.id.titleWatch_textview));
        // On the watch screen the views line has no time part, unlike the list rows.
        assertEquals("3.4M views", text(view, R.id.viewsTimeWatch_textview));
        assertEquals("Toy Train Time", text(view, R.id.channelNameWatch2_textview));
        assertEquals("48.2K subscribers", text(view, R.id.subscribersCountWatch_textview));
        // There are two related rows here, against 10 on the standalone screen.
        assertEquals(2, related.getAdapter().getItemCount());
        assertEquals("The Little Red Train", text(row(related, 0), R.id.titleItemLearning_textview));
        assertEquals("Trains in the Snow", text(row(related, 1), R.id.titleItemLearning_textview));

        // The tap replaces the adapter, so waiting for a different instance tells when the switch
        // is done.
        RecyclerView.Adapter before = related.getAdapter();
        row(related, 1).performClick();
        waitFor(() -> related.getAdapter() != before);
        // The same holder now plays tt02, the tapped video.
        assertEquals("tt02", playing(holder));
        assertEquals("Trains in the Snow", text(view, R.id.titleWatch_textview));
        // The related list is rebuilt around the new video, so row 1 changes.
        assertEquals("Building a Bridge", text(row(related, 1), R.id.titleItemLearning_textview));
    }

    @Test
    public void tapOnASuggestionWithNoPlayerPlaysNothing() throws Exception {
        MainActivity main = startApp();
        // Empties both the server's keys and the app's key, so the player fails to initialize and
        // no player is ever handed over.
        server.data.getAsJsonArray("keys").add("");
        YoutubeConfigs.DEVELOPER_KEY = "";
        main.gotoWatchFragment(main.getVideos().get(5));
        waitFor(() -> fragment(main, WatchFragment.class) != null);
        View view = fragment(main, WatchFragment.class).getView();
        RecyclerView related = view.findViewById(R.id.suggest_recyclerView);
        waitFor(() -> related.getAdapter() != null);

        // The tap must change nothing: no id appears, and the title stays the old video's.
        row(related, 1).performClick();
        assertEquals("", playing(view.findViewById(R.id.holder_youtube_player)));
        assertEquals("The Longest Train Ride", text(view, R.id.titleWatch_textview));
    }

    @Test
    public void watchActivityPlaysListsRelatedAndPlaysTheTappedOne() throws Exception {
        WatchAtivity watch = startWatchActivity(trendingVideo());
        RecyclerView related = watch.findViewById(R.id.suggest_recyclerView);
        waitFor(() -> related.getAdapter() != null);
        TextView player = watch.findViewById(R.id.player_watch);
        assertEquals("tt04", player.getText().toString());
        // The decor view's flags must include SYSTEM_UI_FLAG_FULLSCREEN.
        assertTrue((watch.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertEquals(10, related.getAdapter().getItemCount());

        View row = row(related, 1);
        String title = text(row, R.id.titleItemLearning_textview);
        row.performClick();
        // No wait is needed, because StubPlayer.loadVideo sets the view's text at once.
        assertEquals("ps01", player.getText().toString());
        // The title is looked up in the whole window, since it sits outside the tapped row.
        assertEquals(title, text(watch.getWindow().getDecorView(), R.id.titleWatch_textview));

        watch.onBackPressed();
        // Back finishes WatchAtivity outright.
        assertTrue(watch.isFinishing());
    }

    @Test
    public void emptyKeyFailsPlayerInitializationWithToast() throws Exception {
        VideoModel video = trendingVideo();
        // The key is emptied only after trendingVideo, so start-up itself runs with the usual key.
        YoutubeConfigs.DEVELOPER_KEY = "";
        WatchAtivity watch = startWatchActivity(video);
        // StubPlayer posts its failure to the main looper, hence the wait for the toast.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(watch.getString(R.string.player_error, "DEVELOPER_KEY_INVALID"), ShadowToast.getTextOfLatestToast());
        // No video was ever loaded, so the player view's text is empty.
        assertEquals("", ((TextView) watch.findViewById(R.id.player_watch)).getText().toString());
    }

    @Test
    public void intentsForTheYoutubeAppAreDropped() throws Exception {
        WatchAtivity watch = startWatchActivity(trendingVideo());
        // An intent aimed at the YouTube app package must not be recorded as started, while an
        // ordinary intent still is.
        watch.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:tt04")).setPackage("com.google.android.youtube"));
        assertNull(shadowOf(watch).getNextStartedActivity());
        watch.startActivity(new Intent(watch, MainActivity.class));
        assertNotNull(shadowOf(watch).getNextStartedActivity());
    }
}
