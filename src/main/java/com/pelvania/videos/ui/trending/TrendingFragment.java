/*
 * Lists the start-up videos MainActivity holds with a LearningAdapter and opens the watch screen
 * for the tapped row.
 */
package com.pelvania.videos.ui.trending;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvania.videos.R;
import com.pelvania.videos.common.entity.VideoModel;
import com.pelvania.videos.ui.base.BaseFragment;
import com.pelvania.videos.ui.base.RecyclerItemClickListener;
import com.pelvania.videos.ui.main.MainActivity;
import com.pelvania.videos.ui.select.LearningAdapter;

import java.util.List;

/**
 * The start-up list. A tap opens the watch screen.
 */
public class TrendingFragment extends BaseFragment implements RecyclerItemClickListener {

    /**
     * The same instance as MainActivity's list, so adapter positions map straight onto it.
     */
    private List<VideoModel> videos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The host must be MainActivity; getVideos parses the intent extra on first use and caches
        // it.
        videos = ((MainActivity) getActivity()).getVideos();
        recyclerView.setAdapter(new LearningAdapter(getActivity(), videos, this));
        return recyclerView;
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Passes the full VideoModel with its statistics, unlike the channel screen, which builds
        // one from a search hit.
        gotoWatchFragment(videos.get(position));
    }
}
