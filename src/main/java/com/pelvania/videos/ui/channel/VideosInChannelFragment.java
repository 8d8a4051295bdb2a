/*
 * Shows one channel's videos in a SuggestAdapter and pages through the search API: the first page
 * is requested when the view is made, each later page when the adapter reports that its last row
 * was bound. Results are appended to one list the adapter shares, with an insert notification for
 * just the new range. The loading flag keeps a second request from starting while one is pending.
 * A tap turns the search hit into a VideoModel for the watch screen.
 */
package com.pelvania.videos.ui.channel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvania.videos.R;
import com.pelvania.videos.common.entity.SearchModel;
import com.pelvania.videos.common.entity.VideoModel;
import com.pelvania.videos.core.manager.network.NetworkManager;
import com.pelvania.videos.core.manager.network.YoutubeConfigs;
import com.pelvania.videos.core.manager.network.g_search_video.SearchVideoResponse;
import com.pelvania.videos.ui.base.BaseFragment;
import com.pelvania.videos.ui.base.RecyclerItemClickListener;
import com.pelvania.videos.ui.base.RecyclerLastItemListener;
import com.pelvania.videos.ui.watch.SuggestAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The videos of the "channelId" argument, newest first, a page at a time: the next page loads when
 * the last row binds, until a page comes without nextPageToken.
 */
public class VideosInChannelFragment extends BaseFragment implements RecyclerItemClickListener, RecyclerLastItemListener {

    /**
     * Sent as maxResults on every page request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Final and shared by reference with the adapter, so rows are only added through addAll
     * followed by a range notification.
     */
    private final List<SearchModel> videos = new ArrayList<>();
    private SuggestAdapter adapter;
    private String channelId;
    /**
     * Null until the first answer and null again once a page comes without a token, which stops
     * paging.
     */
    private String nextPageToken;
    /**
     * True from loadPage until its callback runs; onLastItem checks it before asking for more.
     */
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SuggestAdapter(getActivity(), videos, this);
        adapter.setLastItemListener(this);
        recyclerView.setAdapter(adapter);
        // Read before the first request, which sends it as the channel id.
        channelId = getArguments().getString("channelId");
        // A null token asks for the first page.
        loadPage(null);
        return recyclerView;
    }

    private void loadPage(String pageToken) {
        loading = true;
        showProgressBody(true);
        NetworkManager.getVideosInChannelById(new Callback<SearchVideoResponse>() {
            @Override
            public void onResponse(Call<SearchVideoResponse> call, Response<SearchVideoResponse> response) {
                // Cleared before the body check, so a later bind can page again even when the body
                // is null.
                loading = false;
                showProgressBody(false);
                SearchVideoResponse resp = response.body();
                if (resp != null) {
                    // Example: with 10 rows shown and a page of 10 arriving, start is 10 and rows
                    // 10 to 19 are inserted.
                    int start = videos.size();
                    videos.addAll(resp.getData());
                    // Overwritten even with null, which is what ends paging.
                    nextPageToken = resp.getNextPageToken();
                    // A range notification keeps the existing rows and scroll position instead of
                    // rebinding everything.
                    adapter.notifyItemRangeInserted(start, resp.getData().size());
                }
            }

            @Override
            public void onFailure(Call<SearchVideoResponse> call, Throwable t) {
                // A failed page leaves nextPageToken as it was, so binding the last row again
                // retries the same page.
                loading = false;
                showProgressBody(false);
            }
        }, "snippet", channelId, pageToken, "video", "date", PAGE_SIZE, YoutubeConfigs.DEVELOPER_KEY);
    }

    @Override
    public void onLastItem() {
        // null before the first answer and after the last page
        if (!loading && nextPageToken != null) {
            // Called from onBindViewHolder, so the request starts during a layout pass and its
            // callback runs later.
            loadPage(nextPageToken);
        }
    }

    @Override
    public void onItemClickListener(View view, int position) {
        SearchModel video = videos.get(position);
        // Search hits carry no statistics, so this model keeps its default and the watch screen
        // gets 0 views.
        VideoModel videoModel = new VideoModel();
        videoModel.setId(video.getId().getVideoId());
        videoModel.setSnippet(video.getSnippet());
        gotoWatchFragment(videoModel);
    }
}
