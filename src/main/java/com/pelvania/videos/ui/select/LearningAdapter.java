/*
 * Binds a list of videos to rows that show a title, a channel name, a thumbnail loaded with Glide,
 * and a view count with the publish time. Each row's holder registers itself as the click listener
 * and reports the clicked position to the listener given to the constructor. The adapter keeps a
 * reference to the list it is given rather than copying it, and a null list becomes an empty one.
 */
package com.pelvania.videos.ui.select;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvania.videos.R;
import com.pelvania.videos.common.entity.SnippetVideo;
import com.pelvania.videos.common.entity.VideoModel;
import com.pelvania.videos.common.utils.Formatter;
import com.pelvania.videos.ui.base.RecyclerItemClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LearningAdapter extends RecyclerView.Adapter<LearningAdapter.ViewHolder> {

    private List<VideoModel> videos;
    private final RecyclerItemClickListener itemClickListener;
    private Context mContext;

    public LearningAdapter(Context context, List<VideoModel> videosList, RecyclerItemClickListener itemClickListener) {
        // A null list becomes empty so that getItemCount returns 0 instead of throwing.
        if (videosList != null)
            this.videos = videosList;
        else
            this.videos = new ArrayList<>();
        this.itemClickListener = itemClickListener;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_learning, viewGroup, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final VideoModel videoModel = videos.get(position);

        // A null entry is skipped, so a recycled row keeps what it showed before.
        if (videoModel != null) {
            SnippetVideo snippet = videoModel.getSnippet();
            String title = snippet.getTitle();
            // Empty or null text is set to "" so that a recycled row does not keep the previous
            // video's title; the same holds for the channel name below.
            if (title != null && !title.isEmpty()) {
                viewHolder.tvTitle.setText(title);
            } else {
                viewHolder.tvTitle.setText("");
            }

            String channelTitle = snippet.getChannelTitle();
            if (channelTitle != null && !channelTitle.isEmpty()) {
                viewHolder.tvChannelName.setText(channelTitle);
            } else {
                viewHolder.tvChannelName.setText("");
            }

            String urlImage = null;
            // prefer the medium thumbnail, fall back to the default one
            if (snippet.getThumbnails().getMedium() != null) {
                urlImage = snippet.getThumbnails().getMedium().getUrl();
            } else if (snippet.getThumbnails().getmDefault() != null) {
                urlImage = snippet.getThumbnails().getmDefault().getUrl();
            }

            // With no URL, no load starts and the row shows no_thumbnail.
            if (urlImage != null && !urlImage.isEmpty()) {
                // Glide shows loading_thumbnail while the image loads and no_thumbnail if the load
                // fails.
                Glide.with(mContext).load(urlImage)
                        .placeholder(R.drawable.loading_thumbnail)
                        .error(R.drawable.no_thumbnail)
                        .fitCenter()
                        .into(viewHolder.thumbnailImage);
            } else {
                // Clearing cancels any load still bound to this recycled view, so an older image
                // cannot arrive later and replace no_thumbnail.
                Glide.clear(viewHolder.thumbnailImage);
                viewHolder.thumbnailImage.setImageResource(R.drawable.no_thumbnail);
            }

            setViewsTime(viewHolder, videoModel.getStatistics().getViewCount(), snippet.getPublishedAt());
        }
    }

    private void setViewsTime(final ViewHolder viewHolder, long views, String time) {
        // A null publish time becomes "" before formatting. The row text is the formatted view
        // count, then " - ", then the formatted time.
        if (time == null) time = "";
        viewHolder.tvViewTime.setText(Formatter.formatViewNumber(mContext, views) + " - "
                + Formatter.formatPublishAt(mContext, time));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView tvTitle;
        protected TextView tvChannelName;
        protected TextView tvViewTime;
        protected ImageView thumbnailImage;

        ViewHolder(View itemView) {
            super(itemView);
            // The holder is its own click listener, so every tap on the row reaches onClick below.
            itemView.setOnClickListener(this);
            tvTitle = itemView.findViewById(R.id.titleItemLearning_textview);
            tvChannelName = itemView.findViewById(R.id.channelNameItemLearning_textview);
            tvViewTime = itemView.findViewById(R.id.viewsTimeItemLearning_textview);
            thumbnailImage = itemView.findViewById(R.id.thumbnail_learning);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // getPosition gives the holder's current position in the adapter. A null listener
                // simply ignores the click.
                itemClickListener.onItemClickListener(view, getPosition());
            }
        }
    }
}
