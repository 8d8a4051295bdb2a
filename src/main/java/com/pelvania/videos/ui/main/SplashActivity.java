/*
 * Loads the first video list behind a splash screen, then opens MainActivity with that list as
 * JSON. Without a connection it only shows an indefinite snackbar. Otherwise the requests run in a
 * chain: fetch a trending id string, fetch details for those videos, fetch a channel id list, then
 * request recent videos from each channel, while a counter shared by the channel callbacks opens
 * MainActivity once every channel has answered. A missing body at the details step leads to a
 * developer key swap and a retry. Failures while fetching details or a key close the activity with
 * a toast, while failures fetching the lists fall back to an empty id string or a built-in channel
 * list.
 */
package com.pelvania.videos.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.pelvania.videos.R;
import com.pelvania.videos.common.constant.ConstantValue;
import com.pelvania.videos.common.entity.SearchModel;
import com.pelvania.videos.common.entity.VideoModel;
import com.pelvania.videos.common.utils.Utils;
import com.pelvania.videos.core.manager.network.NetworkManager;
import com.pelvania.videos.core.manager.network.YoutubeConfigs;
import com.pelvania.videos.core.manager.network.g_github_data.GitDataResponse;
import com.pelvania.videos.core.manager.network.g_search_video.SearchVideoResponse;
import com.pelvania.videos.core.manager.network.g_video_info.VideoInfoResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Holds the result list. The details response replaces it first, each channel then adds its
     * videos, and startWithData serializes it.
     */
    List<VideoModel> videos = new ArrayList<>();
    private String videoId;
    private String appId;
    /**
     * Counts channel callbacks, successes and failures alike; it is compared with numberChannels
     * to tell when all channels have answered.
     */
    private int count = 0;
    /**
     * Keeps the raw trending string so changeKeyYoutube can repeat getData with the same ids after
     * a key change.
     */
    private String videoIds = "";
    /**
     * Set from the split channel list before any channel request starts, so the count check has
     * its target.
     */
    private int numberChannels;
    /**
     * Videos from this channel are requested five at a time and placed at the head of the list.
     */
    private final String primeChannel = "UCKqx9r4mrFglauNBJc1L_eg";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Without a connection no request starts, and the progress view is hidden while the
        // snackbar stays up.
        if (!Utils.isInternetAvailable(SplashActivity.this)) { // no connection
            View progressView = findViewById(R.id.progress_view_splash);
            progressView.setVisibility(View.GONE);
            Snackbar.make(progressView, getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE).show();
        } else {
            getDataFromGit();
            // Extras are read after the request chain starts. They are used only in startWithData,
            // which copies videoId and appId on to MainActivity, and they stay null if no extras
            // came.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                videoId = extras.getString("video_id");
                appId = extras.getString("app_id");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // back is ignored while the splash screen is loading
    }

    private void getDataFromGit() {
        NetworkManager.getVideosIdTrending(new Callback<GitDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<GitDataResponse> call, @NonNull Response<GitDataResponse> response) {
                try {
                    videoIds = response.body().getData();
                    // The same string carries both the video ids and the ads flag, and containing
                    // showAds=true turns ads on.
                    if (videoIds.contains("showAds=true"))
                        ConstantValue.SHOW_ADS = true;
                    getData(videoIds);
                } catch (NullPointerException nullException) {
                    nullException.printStackTrace();
                    ConstantValue.SHOW_ADS = true;
                    getData("");
                }
            }

            @Override
            public void onFailure(@NonNull Call<GitDataResponse> call, @NonNull Throwable t) {
                ConstantValue.SHOW_ADS = true;
                getData("");
            }
        });
    }

    private void getChannelsIdFromGit() {
        NetworkManager.getListChannels(new Callback<GitDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<GitDataResponse> call, @NonNull Response<GitDataResponse> response) {
                try {
                    String channelIds = response.body().getData();
                    if (channelIds != null) {
                        // Ids are comma-separated and each one gets its own request. For example,
                        // "a, b" sets numberChannels to 2 and sends requests for "a" and "b" after
                        // trimming.
                        String ids[] = channelIds.split(",");
                        numberChannels = ids.length;

                        for (int i = 0; i < numberChannels; i++) {
                            String id = ids[i].trim();
                            getVideosInChannel(id);
                        }
                    } else {
                        startWithDefaultChannel();
                    }
                } catch (NullPointerException nullException) {
                    nullException.printStackTrace();
                    startWithDefaultChannel();
                }

            }

            @Override
            public void onFailure(@NonNull Call<GitDataResponse> call, @NonNull Throwable t) {
                startWithDefaultChannel();
            }
        });
    }

    private void startWithDefaultChannel() {
        // Used when the channel list can't be fetched or has no data. It holds ten ids, so
        // numberChannels becomes 10. The prime channel is among them.
        String channelIds = "UCKAqou7V9FAWXpZd9xtOg3Q,UCvJYAAZlfnNHnhKD_cxLhcw,UCHFA6Nt11kE_8OWIya0SQDQ,"
                + "UCKqx9r4mrFglauNBJc1L_eg,UCXodGGoCUuMgLFoTf42OgIw,"
                + "UChGJGhZ9SOOHvBB0Y4DOO_w,UCS3VJQpFmLbBd5qsWci9KPA,"
                + "UC3AgxXIspxGB8Mb-6bO9YlA,UCkot3vGQtlFTOJYf974YN2w,UCKiU2dP6GrJqtXasFTlZVhQ";
        String ids[] = channelIds.split(",");
        numberChannels = ids.length;

        for (int i = 0; i < numberChannels; i++) {
            String id = ids[i].trim();
            getVideosInChannel(id);
        }
    }

    /**
     * Each call sends one request, and the callbacks, not this method, advance count. Both success
     * and failure count as an answer, so a failed channel still lets the splash finish.
     */
    private synchronized void getVideosInChannel(final String id) {
        NetworkManager.getVideosInChannelById(new Callback<SearchVideoResponse>() {
            @Override
            public void onResponse(@NonNull Call<SearchVideoResponse> call, @NonNull Response<SearchVideoResponse> response) {
                SearchVideoResponse resp = response.body();
                // A null body adds no videos but still counts as an answer below.
                if (resp != null) {
                    List<SearchModel> list = resp.getData();
                    List<VideoModel> videoList = new ArrayList<>();
                    for (SearchModel data : list) {
                        VideoModel videoModel = new VideoModel();
                        // Search results carry the video id inside a nested id object, so it is
                        // copied out into a flat VideoModel.
                        videoModel.setId(data.getId().getVideoId());
                        videoModel.setSnippet(data.getSnippet());
                        videoList.add(videoModel);
                    }

                    // videos of the prime channel go first
                    if (id.equals(primeChannel)) {
                        // Inserting at index 0 places these videos ahead of the details-step
                        // videos as well.
                        videos.addAll(0, videoList);
                    } else {
                        videos.addAll(videoList);
                    }
                }
                // Example: with the ten default channels, the tenth callback, whichever channel it
                // belongs to, brings count to 10 and opens MainActivity.
                count++;
                if (count == numberChannels) {
                    startWithData();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SearchVideoResponse> call, @NonNull Throwable t) {
                count++;
                if (count == numberChannels) {
                    startWithData();
                }
            }
        }, "snippet", id, "", "video", "date", id.equals(primeChannel) ? 5 : 3, YoutubeConfigs.DEVELOPER_KEY);
    }

    /**
     * @param videoIdList string video id
     */
    private void getData(String videoIdList) {
        // Requests statistics, snippet and content details for the given ids using the current
        // developer key. On success the result replaces videos and the channel step starts.
        NetworkManager.getInfoVideoById(new Callback<VideoInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<VideoInfoResponse> call, @NonNull Response<VideoInfoResponse> response) {
                try {
                    if (response.body() == null) {
                        changeKeyYoutube(); // no body: try another developer key
                    } else {
                        videos = response.body().getData();
                        getChannelsIdFromGit();
                    }
                } catch (NullPointerException nullException) {
                    startWithNoData();
                    nullException.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<VideoInfoResponse> call, @NonNull Throwable t) {
                // A transport failure closes the activity without trying another key.
                startWithNoData();
            }
        }, "statistics,snippet,contentDetails", videoIdList, YoutubeConfigs.DEVELOPER_KEY);
    }

    private void changeKeyYoutube() {
        NetworkManager.getYoutubeKey(new Callback<GitDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<GitDataResponse> call, @NonNull Response<GitDataResponse> response) {
                try {
                    String youtubeKey = response.body().getData();
                    if (youtubeKey == null || youtubeKey.isEmpty()) {
                        startWithNoData();
                    } else {
                        // A retry happens only when the fetched key differs. An unchanged key
                        // closes the activity instead of repeating a request that just failed with
                        // it.
                        if (!YoutubeConfigs.DEVELOPER_KEY.equals(youtubeKey)) {
                            // DEVELOPER_KEY is static, so the new key is also used by the later
                            // channel searches, which read it when they are built.
                            YoutubeConfigs.DEVELOPER_KEY = youtubeKey;
                            getData(videoIds);
                        } else {
                            startWithNoData();
                        }

                    }
                } catch (NullPointerException nullException) {
                    nullException.printStackTrace();
                    startWithNoData();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GitDataResponse> call, @NonNull Throwable t) {
                startWithNoData();
            }
        });
    }

    private void startWithNoData() {
        // Every unrecoverable failure ends here, and finishing after the toast closes the splash
        // without opening MainActivity.
        Toast.makeText(SplashActivity.this, "Server error, please try again!", Toast.LENGTH_LONG).show();
        finish();
    }

    private void startWithData() {
        // The list travels as a JSON string extra under "videos", so the receiver gets it as text
        // to parse.
        String videoModels = new Gson().toJson(videos);
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtra("videos", videoModels);
        intent.putExtra("video_id", videoId);
        intent.putExtra("app_id", appId);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return to it.
        finish();
    }
}
