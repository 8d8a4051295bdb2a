/*
 * Drives MainActivity from startApp through its tabs. Tapping a trending row opens WatchFragment,
 * and back closes it. Channel rows come from a single /channels request, and tapping one lists
 * that channel's videos. A channel's list loads the next page when its last row is bound, until no
 * further page is given, and the up arrow pops back to the tabs. Each action is followed by
 * waitFor on a condition, and only then by asserts.
 */
package com.pelvania.videos.ui.main;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvania.videos.AppTest;
import com.pelvania.videos.R;
import com.pelvania.videos.common.entity.VideoModel;
import com.pelvania.videos.ui.channel.ChannelFragment;
import com.pelvania.videos.ui.channel.VideosInChannelFragment;
import com.pelvania.videos.ui.trending.TrendingFragment;
import com.pelvania.videos.ui.watch.WatchFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * This channel id comes first in the /channels request, and the paging and up-arrow tests open
     * it directly.
     */
    private static final String PRIME = "UCKqx9r4mrFglauNBJc1L_eg";

    @Test
    public void trendingRowTapOpensWatchScreenAndBackReturns() throws Exception {
        MainActivity main = startApp();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("Trending", tabs.getTabAt(0).getText());
        assertEquals("Channels", tabs.getTabAt(1).getText());
        RecyclerView list = (RecyclerView) fragment(main, TrendingFragment.class).getView();
        // Index 5 is tt04, because the five videos start-up puts ahead of the trending ones fill
        // indexes 0 to 4.
        View row = row(list, 5);
        assertEquals("The Longest Train Ride", text(row, R.id.titleItemLearning_textview));
        assertEquals("Toy Train Time", text(row, R.id.channelNameItemLearning_textview));
        // Only the prefix is checked, because the rest is the publish time, which depends on the
        // current clock.
        assertTrue(text(row, R.id.viewsTimeItemLearning_textview).startsWith("3.4M views - "));

        // The click goes through the row's own listener, so this covers the adapter's wiring and
        // not just gotoWatchFragment.
        row.performClick();
        waitFor(() -> fragment(main, WatchFragment.class) != null);
        WatchFragment watch = fragment(main, WatchFragment.class);
        // The tapped video reaches WatchFragment as the Serializable videoInfo argument, and its
        // id must be row 5's.
        assertEquals("tt04", ((VideoModel) watch.getArguments().getSerializable("videoInfo")).getId());

        main.onBackPressed();
        waitFor(() -> fragment(main, WatchFragment.class) == null);
        assertNull(fragment(main, WatchFragment.class));
        // Back must pop only the fragment and leave MainActivity running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void channelsComeFromOneRequestAndTapListsThatChannel() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = (RecyclerView) fragment(main, ChannelFragment.class).getView();
        // The channel list's adapter can still be null right after start-up, so the test waits for
        // it before reading any row.
        waitFor(() -> list.getAdapter() != null);
        View row = row(list, 1);
        assertEquals("Toy Train Time", text(row, R.id.channelName_textview));
        assertEquals("48.2K subscribers", text(row, R.id.subscribersCount_textview));
        // All three channels come from one request. The ids are joined by commas in this order,
        // and the trailing & shows that the id list ends there.
        assertEquals(1, requestsTo("/channels?").size());
        assertTrue(requestsTo("/channels?").get(0).contains(
                "id=" + PRIME + ",UCtoyTrainTime000000000,UCsongbirdNursery0000000&"));

        row.performClick();
        waitFor(() -> fragment(main, VideosInChannelFragment.class) != null);
        RecyclerView videos = (RecyclerView) fragment(main, VideosInChannelFragment.class).getView();
        // Waiting for the fragment is not enough, because its rows are filled later, so the test
        // also waits for a non-empty adapter.
        waitFor(() -> videos.getAdapter().getItemCount() > 0);
        assertEquals("The Little Red Train", text(row(videos, 0), R.id.titleItemLearning_textview));
        assertEquals(4, videos.getAdapter().getItemCount());
    }

    @Test
    public void channelVideosPageInOnTheLastRowUntilTheLastPage() throws Exception {
        MainActivity main = startApp();
        main.gotoVideosInChannelFragment(PRIME);
        waitFor(() -> fragment(main, VideosInChannelFragment.class) != null);
        RecyclerView videos = (RecyclerView) fragment(main, VideosInChannelFragment.class).getView();
        waitFor(() -> videos.getAdapter().getItemCount() > 0);
        // The first page holds 10 rows, matching maxResults=10, and its request carries no
        // pageToken.
        assertEquals(10, videos.getAdapter().getItemCount());
        List<String> pages = requestsTo("order=date&maxResults=10");
        assertEquals(1, pages.size());
        assertFalse(pages.get(0).contains("pageToken"));

        // Asking for row 9, the last one, is what triggers the next-page request; the returned
        // view is not used.
        row(videos, 9);
        // The second page adds 2 rows for a total of 12, and it was requested with pageToken=10.
        waitFor(() -> videos.getAdapter().getItemCount() == 12);
        assertEquals("Making New Friends", text(row(videos, 10), R.id.titleItemLearning_textview));
        assertTrue(requestsTo("order=date&maxResults=10").get(1).contains("pageToken=10"));

        // Row 11 is now the last row, but no third request may follow. The sleep and the
        // always-true wait give any stray request time to reach the server before the count.
        row(videos, 11);
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals(2, requestsTo("order=date&maxResults=10").size());
    }

    @Test
    public void upArrowGoesBackToTheTabs() throws Exception {
        MainActivity main = startApp();
        main.gotoVideosInChannelFragment(PRIME);
        waitFor(() -> fragment(main, VideosInChannelFragment.class) != null);

        // android.R.id.home is the menu id the action bar's up arrow sends.
        shadowOf(main).clickMenuItem(android.R.id.home);
        waitFor(() -> fragment(main, VideosInChannelFragment.class) == null);
        assertNull(fragment(main, VideosInChannelFragment.class));
        // The back stack must be empty as well, not only the fragment gone.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(main.isFinishing());
    }
}
