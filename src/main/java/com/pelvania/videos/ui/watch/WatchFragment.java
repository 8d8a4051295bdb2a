/*
 * Shows the watch screen as a retained fragment: a player child fragment, the video's channel
 * header, and suggestions limited to that channel. onCreateView reads the "videoInfo" argument and
 * fills the labels, then 500 ms later, if the activity is still present and not finishing, it puts
 * in a new player fragment, starts initialization and requests both channel info and suggestions.
 * The suggestion response replaces videos, fillData filters it in place, and only then is the
 * adapter built. Clicks load the chosen suggestion once the player exists; when ads are enabled
 * some clicks first show an interstitial and play after it closes.
 */
package com.pelvania.videos.ui.watch;

import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvania.videos.R;
import com.pelvania.videos.common.constant.ConstantValue;
import com.pelvania.videos.common.entity.ChannelModel;
import com.pelvania.videos.common.entity.SearchModel;
import com.pelvania.videos.common.entity.SnippetVideo;
import com.pelvania.videos.common.entity.VideoModel;
import com.pelvania.videos.common.utils.Formatter;
import com.pelvania.videos.core.manager.network.NetworkManager;
import com.pelvania.videos.core.manager.network.YoutubeConfigs;
import com.pelvania.videos.core.manager.network.g_channels_info.ChannelInfoResponse;
import com.pelvania.videos.core.manager.network.g_search_video.SearchVideoResponse;
import com.pelvania.videos.ui.base.BaseRetainFragment;
import com.pelvania.videos.ui.base.RecyclerItemClickListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchFragment extends BaseRetainFragment implements YouTubePlayer.OnInitializedListener, RecyclerItemClickListener {

    private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    private RecyclerView recyclerView;
    private TextView tvTitle, tvChannel, tvViews, tvChannelName, tvSubscribers;
    private ImageView ivChannel;
    private SuggestAdapter adapter;
    private VideoModel videoModel;
    /**
     * Holds suggestions after channel filtering; adapter positions index into this list.
     */
    private List<SearchModel> videos;
    private NestedScrollView nestedScrollView;
    private YouTubePlayer player;
    private YouTubePlayerSupportFragment youTubePlayerSupportFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        tvChannelName = view.findViewById(R.id.channelNameWatch2_textview);
        tvSubscribers = view.findViewById(R.id.subscribersCountWatch_textview);
        ivChannel = view.findViewById(R.id.icChannelWatch_imageview);
        tvTitle = view.findViewById(R.id.titleWatch_textview);
        tvChannel = view.findViewById(R.id.channelNameWatch_textview);
        tvViews = view.findViewById(R.id.viewsTimeWatch_textview);
        recyclerView = view.findViewById(R.id.suggest_recyclerView);
        nestedScrollView = view.findViewById(R.id.watch_scroll);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        // getArguments is dereferenced directly, so the fragment must be created with arguments; a
        // missing "videoInfo" key falls back to an empty VideoModel.
        videoModel = (VideoModel) getArguments().getSerializable("videoInfo");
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
            if (videoModel.getStatistics() != null) {
                tvViews.setText(Formatter.formatViewNumber(getActivity(), videoModel.getStatistics().getViewCount()));
            }
        }
        // A player fragment is added at once to fill the holder, then replaced by a new one in the
        // delayed task; only that second instance is initialized.
        youTubePlayerSupportFragment = YouTubePlayerSupportFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.holder_youtube_player,
                youTubePlayerSupportFragment).commit();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The task runs on the main thread 500 ms later, so it is skipped once the
                // fragment has lost its activity or the activity is finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    youTubePlayerSupportFragment = YouTubePlayerSupportFragment.newInstance();
                    getChildFragmentManager().beginTransaction().replace(R.id.holder_youtube_player,
                            youTubePlayerSupportFragment).commit();
                    // The fragment itself is the listener, so success arrives in
                    // onInitializationSuccess and failure in the empty onInitializationFailure.
                    youTubePlayerSupportFragment.initialize(YoutubeConfigs.DEVELOPER_KEY, WatchFragment.this);
                    // Channel info is looked up by the channel id in the current video's snippet.
                    getData();
                    getSuggestVideos(videoModel.getId());
                }

            }
        }, 500);

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        int controlFlags = player.getFullscreenControlFlags();
        // Unlike the activity, orientation follows the sensor, and the
        // always-fullscreen-in-landscape flag is cleared with AND NOT, so rotating does not force
        // fullscreen; for example, flags with both custom-layout and that flag end up with only
        // custom-layout.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        player.setFullscreenControlFlags(controlFlags & ~YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        if (!wasRestored) {
            youTubePlayer.loadVideo(videoModel.getId());
        }
    }

    private void getData() {
        // Requests the channel of the current video with statistics, snippet and content details;
        // only the first returned item is used.
        NetworkManager.getInfoChannelsById(new Callback<ChannelInfoResponse>() {
            @Override
            public void onResponse(Call<ChannelInfoResponse> call, Response<ChannelInfoResponse> response) {
                try {
                    // Any exception along the way, such as from a null body or an empty list, is
                    // caught and logged, leaving the header as far as it had been filled.
                    ChannelModel model = response.body().getData().get(0);
                    String channelTitle = model.getSnippet().getTitle();
                    if (channelTitle != null)
                        tvChannelName.setText(channelTitle);
                    String subscribersCount = model.getStatistics().getSubscriberCount();
                    if (subscribersCount != null) {
                        // The subscriber count is formatted and the subscribers label is appended
                        // after it.
                        tvSubscribers.setText(Formatter.formatViewNumber(subscribersCount) +
                                getString(R.string.label_subscribers));
                    }
                    Glide.with(getActivity()).load(model.getSnippet().getThumbnails().getMedium().getUrl()).fitCenter().into(ivChannel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ChannelInfoResponse> call, Throwable t) {
            }
        }, "statistics,snippet,contentDetails", videoModel.getSnippet().getChannelId(), YoutubeConfigs.DEVELOPER_KEY);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        if (ConstantValue.SHOW_ADS) {
            // nextInt(5) returns 0 to 4, so about one click in five shows an ad first and defers
            // playback to onAdClosed; all other clicks play at once.
            if (new Random().nextInt(5) == 2) {
                showInterstitial(position);
                return;
            }
        }
        newVideo(position);
    }

    private void newVideo(int position) {
        // Plays nothing until onInitializationSuccess has set player.
        SearchModel video = videos.get(position);
        if (video != null && player != null) {
            player.loadVideo(video.getId().getVideoId());
            SnippetVideo snippetVideo = video.getSnippet();
            String title = snippetVideo.getTitle();
            if (title != null && !title.isEmpty())
                tvTitle.setText(title);
            String channelTitle = snippetVideo.getChannelTitle();
            if (channelTitle != null && !channelTitle.isEmpty()) {
                tvChannel.setText(channelTitle);
            }
            tvViews.setText("");

            // Suggestions are reloaded for the new video and filtered again to the same channel.
            getSuggestVideos(video.getId().getVideoId());

            // ValueAnimator exists only from API level 11; older devices use smoothScrollTo
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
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
            } else {
                nestedScrollView.smoothScrollTo(0, 0);
            }

        }
    }

    public void getSuggestVideos(String idVideo) {
        NetworkManager.searchSuggestVideo(new Callback<SearchVideoResponse>() {
            @Override
            public void onResponse(Call<SearchVideoResponse> call, Response<SearchVideoResponse> response) {
                try {
                    // videos becomes the response's own list object, which fillData then changes
                    // in place.
                    videos = response.body().getData();
                    fillData();
                    // A null body makes the call above throw NullPointerException, which is caught
                    // before the adapter is replaced.
                    adapter = new SuggestAdapter(getActivity(), Collections.unmodifiableList(videos), WatchFragment.this);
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

    // keeps only suggestions from the same channel as the current video
    private void fillData() {
        // Matches are collected into a new list first, then copied back into videos, so the
        // reference stays the same; for example 10 results with 3 from the current channel leave a
        // list of 3. An item whose snippet or channel id is null throws, is logged, and is left
        // out.
        List<SearchModel> temp = new ArrayList<>();
        for (SearchModel searchModel : videos){
            try{
                String channelId1 = searchModel.getSnippet().getChannelId();
                String channelId2 = videoModel.getSnippet().getChannelId();
                if (channelId1.equals(channelId2))
                    temp.add(searchModel);
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
        // Clearing and refilling the list in place keeps the object that the adapter will wrap.
        videos.clear();
        videos.addAll(temp);
    }

    /**
     * Initialization failures are ignored, so player stays null and newVideo plays nothing.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    private void showInterstitial(final int position) {
        // Each ad-driven click builds a new interstitial and shows the progress overlay until it
        // loads or fails; on failure the overlay is hidden and the clicked suggestion is not
        // played.
        showProgressBody(true);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        final InterstitialAd mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.id_fullscreen));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showProgressBody(false);
                // The isLoaded check guards the show call even inside the loaded callback.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                // The clicked suggestion plays only after the ad is dismissed.
                newVideo(position);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                showProgressBody(false);
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
}
