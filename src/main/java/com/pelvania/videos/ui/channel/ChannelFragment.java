/*
 * Builds the Channels tab from the videos MainActivity already holds: it collects their distinct
 * channel ids, asks the channels API for snippet and statistics of all of them in one call, and
 * shows the answer in a ChannelAdapter. A tap maps the row to its channel id and opens that
 * channel's video list.
 */
package com.pelvania.videos.ui.channel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvania.videos.R;
import com.pelvania.videos.common.entity.ChannelModel;
import com.pelvania.videos.common.entity.VideoModel;
import com.pelvania.videos.core.manager.network.NetworkManager;
import com.pelvania.videos.core.manager.network.YoutubeConfigs;
import com.pelvania.videos.core.manager.network.g_channels_info.ChannelInfoResponse;
import com.pelvania.videos.ui.base.BaseFragment;
import com.pelvania.videos.ui.base.RecyclerItemClickListener;
import com.pelvania.videos.ui.main.MainActivity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The channels of the start-up list, loaded in one request. A tap lists that channel's videos.
 */
public class ChannelFragment extends BaseFragment implements RecyclerItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Set only when a response arrives; the adapter and the click handler both index this list, so
     * positions follow the API's order, not the trending order.
     */
    private List<ChannelModel> channels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root view is the RecyclerView itself, hence the cast.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The request starts on every view creation, so a view rebuilt after being destroyed asks
        // again.
        getChannels();
        return recyclerView;
    }

    private void getChannels() {
        // distinct channel ids, in list order
        Set<String> ids = new LinkedHashSet<>();
        // The host must be MainActivity; the cast fails in any other activity.
        for (VideoModel video : ((MainActivity) getActivity()).getVideos()) {
            ids.add(video.getSnippet().getChannelId());
        }
        // Example: videos from channels A, B and A give the set A, B, joined as "A,B" for the id
        // argument.
        NetworkManager.getInfoChannelsById(new Callback<ChannelInfoResponse>() {
            @Override
            public void onResponse(Call<ChannelInfoResponse> call, Response<ChannelInfoResponse> response) {
                // A null activity means the fragment left its host before the answer came, so
                // nothing is bound; an error response has a null body and is skipped too.
                if (response.body() != null && getActivity() != null) {
                    channels = response.body().getData();
                    recyclerView.setAdapter(new ChannelAdapter(getActivity(), channels, ChannelFragment.this));
                }
            }

            // Failures are silent: the list stays empty.
            @Override
            public void onFailure(Call<ChannelInfoResponse> call, Throwable t) {
            }
        }, "snippet,statistics", TextUtils.join(",", ids), YoutubeConfigs.DEVELOPER_KEY);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Rows exist only after a response, so channels is set by the time a tap arrives.
        gotoVideosInChannelFragment(channels.get(position).getId());
    }
}
