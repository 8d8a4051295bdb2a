/*
 * Hosts the Trending and Channels tabs in a ViewPager and holds the start-up video list for both,
 * decoding it from JSON in the launch intent on first request. Fragments call back into it to open
 * the watch screen or a channel's videos, which are added over the tabs in the body container with
 * a back-stack entry so Back removes them.
 */
package com.pelvania.videos.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvania.videos.R;
import com.pelvania.videos.common.entity.VideoModel;
import com.pelvania.videos.ui.base.BaseActivity;
import com.pelvania.videos.ui.channel.VideosInChannelFragment;
import com.pelvania.videos.ui.watch.WatchFragment;

import java.util.List;

/**
 * Trending and Channels tabs over the start-up list that SplashActivity hands in the "videos" extra.
 * Watch and channel screens open over the tabs, and back returns to them.
 */
public class MainActivity extends BaseActivity {

    /**
     * Cached so both tabs share one list instance; null until getVideos first runs.
     */
    private List<VideoModel> videos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
        // Assumes the pager has at least two pages; getTabAt returns null otherwise.
        tabs.getTabAt(0).setText(R.string.tab_trending);
        tabs.getTabAt(1).setText(R.string.tab_channels);
    }

    /**
     * The start-up list, parsed once from the "videos" extra.
     */
    public List<VideoModel> getVideos() {
        if (videos == null) {
            // The TypeToken subclass keeps the generic List<VideoModel> type a class literal would
            // lose; a missing extra gives null JSON, for which Gson returns null.
            videos = new Gson().fromJson(getIntent().getStringExtra("videos"),
                    new TypeToken<List<VideoModel>>() {
                    }.getType());
        }
        return videos;
    }

    public void gotoWatchFragment(VideoModel video) {
        Bundle args = new Bundle();
        // Goes through Java serialization, which is why VideoModel and everything it holds are
        // Serializable.
        args.putSerializable("videoInfo", video);
        openFragment(new WatchFragment(), args);
    }

    public void gotoVideosInChannelFragment(String channelId) {
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        openFragment(new VideosInChannelFragment(), args);
    }

    private void openFragment(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        // add, not replace, keeps the tabs alive underneath; the back-stack entry lets Back pop
        // this screen.
        getSupportFragmentManager().beginTransaction().add(R.id.body, fragment).addToBackStack(null).commit();
    }
}
