/*
 * Plays one video in a YouTube player and lists suggested videos below it, and picking a
 * suggestion loads it into the same player. The "videoInfo" extra fills the labels and gives the
 * first video id. Suggestions are requested 500 ms later unless back was pressed, and the response
 * fills the list that clicks index into. The player field is set only by onInitializationSuccess,
 * so a click before then re-initializes instead of playing. When ads are enabled an interstitial
 * is loaded at start, a second ad network is tried only if that load fails, and showInterstitial
 * shows whichever is ready.
 */
package com.pelvania.videos.ui.watch;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvania.videos.R;
import com.pelvania.videos.common.constant.ConstantValue;
import com.pelvania.videos.common.entity.SearchModel;
import com.pelvania.videos.common.entity.SnippetVideo;
import com.pelvania.videos.common.entity.VideoModel;
import com.pelvania.videos.common.utils.Formatter;
import com.pelvania.videos.core.manager.network.NetworkManager;
import com.pelvania.videos.core.manager.network.YoutubeConfigs;
import com.pelvania.videos.core.manager.network.g_search_video.SearchVideoResponse;
import com.pelvania.videos.ui.base.RecyclerItemClickListener;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchAtivity extends YouTubeFailureRecoveryActivity implements
        RecyclerItemClickListener {
    /**
     * Below API level 9 plain portrait is requested; from there on sensor portrait, which also
     * allows upside-down portrait.
     */
    private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    private RecyclerView recyclerView;
    private TextView tvTitle, tvChannel, tvViews;
    private SuggestAdapter adapter;
    private VideoModel videoModel;
    /**
     * Holds the latest suggestion response; adapter positions passed to onItemClickListener index
     * into this list, so it is replaced together with the adapter.
     */
    private List<SearchModel> videos;
    private NestedScrollView nestedScrollView;
    private YouTubePlayer player;
    private YouTubePlayerView playerView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAdFacebook;
    /**
     * Set by onBackPressed so the delayed suggestion request is skipped once the user has left.
     */
    private boolean isFinish = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch);
        initView();
        if (ConstantValue.SHOW_ADS)
            initInterstitial();
    }

    private void initView() {
        // player
        playerView = findViewById(R.id.player_watch);
        tvTitle = findViewById(R.id.titleWatch_textview);
        tvChannel = findViewById(R.id.channelNameWatch_textview);
        tvViews = findViewById(R.id.viewsTimeWatch_textview);
        recyclerView = findViewById(R.id.suggest_recyclerView);
        nestedScrollView = findViewById(R.id.watch_scroll);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // Without the extra an empty VideoModel is used, the labels keep their layout text, and
        // its id is still passed to the player and the suggestion request.
        videoModel = (VideoModel) getIntent().getSerializableExtra("videoInfo");
        if (videoModel == null)
            videoModel = new VideoModel();
        else {
            SnippetVideo snippetVideo = videoModel.getSnippet();
            String title = snippetVideo.getTitle();
            if (title != null && !title.isEmpty())
                tvTitle.setText(title);
            String channelTitle = snippetVideo.getChannelTitle();
            if (channelTitle != null && !channelTitle.isEmpty())
                tvChannel.setText(channelTitle);
            // With no statistics the view-count line is hidden rather than left showing layout
            // text.
            if (videoModel.getStatistics() != null) {
                tvViews.setText(Formatter.formatViewNumber(this, videoModel.getStatistics().getViewCount()));
            } else tvViews.setVisibility(View.GONE);
        }
        // The activity itself is the initialization listener, so success arrives in
        // onInitializationSuccess below.
        playerView.initialize(YoutubeConfigs.DEVELOPER_KEY, this);
        // Suggestions are requested 500 ms after setup, on the main thread. The request itself
        // completes through the Retrofit callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinish)
                    getSuggestVideos(videoModel.getId());
            }
        }, 500);

    }

    @Override
    public void onBackPressed() {
        // Set before finishing so the pending delayed runnable sees it and makes no request.
        isFinish = true;
        // The ad show is posted to the handler, so it runs after super.onBackPressed has begun
        // finishing; the exit then slides out to the right with no enter animation.
        showInterstitial();
        super.onBackPressed();
        overridePendingTransition(0, R.anim.right_out);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Returns the view initialized in initView; newVideo also uses it to retry initialization.
        return playerView;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Kept so newVideo can load later videos into the same player.
        player = youTubePlayer;
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        // Flags are read after adding the custom-layout flag, so the OR below keeps both it and
        // any flags the player already had.
        int controlFlags = player.getFullscreenControlFlags();
        // The screen stays in portrait; with the always-fullscreen-in-landscape flag the player
        // switches to fullscreen when the device is turned sideways.
        setRequestedOrientation(PORTRAIT_ORIENTATION);
        player.setFullscreenControlFlags(controlFlags | YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        player.setPlaybackEventListener(mPlaybackEventListener);
        // A restored player keeps its video, so loading happens only on a fresh initialization.
        if (!wasRestored) {
            youTubePlayer.loadVideo(videoModel.getId());
        }
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // nextInt(4) returns 0 to 3, so about one click in four tries to show a ready ad;
        // otherwise, if an ad object exists but has not loaded, a new one is created and
        // requested.
        if (new Random().nextInt(4) == 1) {
            showInterstitial();
        } else {
            if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
                initInterstitial();
            }
        }

        // Any exception from newVideo, for example a position outside the list, shows a toast and
        // closes the screen.
        try {
            newVideo(position);
        } catch (Exception e) {
            Toast.makeText(this, "Can't play video, please try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void newVideo(int position) {
        // Until the player is set a click only restarts initialization; the clicked position is
        // not kept, so success loads the original video id.
        if (player == null) {
            getYouTubePlayerProvider().initialize(YoutubeConfigs.DEVELOPER_KEY, this);
            return;
        }
        SearchModel video = videos.get(position);
        if (video != null) {
            player.loadVideo(video.getId().getVideoId());

            SnippetVideo snippetVideo = video.getSnippet();
            String title = snippetVideo.getTitle();
            if (title != null && !title.isEmpty())
                tvTitle.setText(title);
            String channelTitle = snippetVideo.getChannelTitle();
            if (channelTitle != null && !channelTitle.isEmpty()) {
                tvChannel.setText(channelTitle);
            }
            // Search results carry no statistics, so the view count is cleared instead of showing
            // the previous video's number.
            tvViews.setText("");
            // Suggestions are refreshed for the new video, replacing videos and the adapter when
            // the response arrives.
            getSuggestVideos(video.getId().getVideoId());
            // Animates the scroll offset from its current value to 0 over 500 ms, for example from
            // 1200 down to 0, bringing the player and new title into view.
            ValueAnimator anim = ValueAnimator.ofInt(nestedScrollView.getScrollY(), 0);
            anim.setDuration(500);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int scroll = (int) valueAnimator.getAnimatedValue();
                    nestedScrollView.scrollTo(0, scroll);
                }
            });
            anim.start();
        }
    }

    public void getSuggestVideos(String idVideo) {
        // Asks for up to 10 results of type "video" related to idVideo with the "snippet" part; on
        // failure nothing changes and the old list stays.
        NetworkManager.searchSuggestVideo(new Callback<SearchVideoResponse>() {
            @Override
            public void onResponse(Call<SearchVideoResponse> call, Response<SearchVideoResponse> response) {
                try {
                    // A null body or null data list throws NullPointerException, which is caught,
                    // leaving the previous list and adapter in place.
                    videos = response.body().getData();
                    adapter = new SuggestAdapter(WatchAtivity.this, Collections.unmodifiableList(videos), WatchAtivity.this);
                    recyclerView.setAdapter(adapter);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SearchVideoResponse> call, Throwable t) {
            }
        }, "snippet", idVideo, "video", 10, YoutubeConfigs.DEVELOPER_KEY);
    }

    private void showInterstitial() {
        // The first ad network is preferred; the fallback is shown only if the first is not
        // loaded, and nothing is shown if neither is ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.show();
                }
            });
        } else if (interstitialAdFacebook != null && interstitialAdFacebook.isAdLoaded()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    interstitialAdFacebook.show();
                }
            });
        }

    }

    private void initInterstitial() {
        // Every call replaces mInterstitialAd with a new object and a new load request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.id_fullscreen));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Each load failure creates and loads a new fallback interstitial, replacing any
                // earlier one.
                interstitialAdFacebook = new InterstitialAd(WatchAtivity.this, getString(R.string.fb_full));
                interstitialAdFacebook.loadAd();
            }
        });
    }

    /**
     * Any intent whose string form mentions the YouTube app package is dropped without error; all
     * other intents start normally.
     */
    @Override
    public void startActivity(Intent intent) {
        // block intents that would open the YouTube app
        if (!intent.toString().contains("com.google.android.youtube")) {
            super.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void hideSystemUI() {
        // Hides the status and navigation bars in immersive mode while keeping the layout size
        // stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Only buffering reacts, re-applying the fullscreen system UI flags on each buffering event;
     * the other callbacks do nothing.
     */
    YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onBuffering(boolean b) {
            hideSystemUI();
        }

        @Override
        public void onSeekTo(int i) {

        }
    };
}
