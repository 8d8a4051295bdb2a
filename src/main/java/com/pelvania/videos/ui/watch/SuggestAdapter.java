/*
 * RecyclerView adapter binding SearchModel hits to item_learning rows and forwarding taps by
 * adapter position to a RecyclerItemClickListener. Through an optional RecyclerLastItemListener it
 * also reports each bind of the final row, which VideosInChannelFragment uses to load the next
 * page. The list is read by reference on every bind, so appended rows show once the owner notifies
 * the adapter.
 */
package com.pelvania.videos.ui.watch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvania.videos.R;
import com.pelvania.videos.common.entity.SearchModel;
import com.pelvania.videos.common.entity.SnippetVideo;
import com.pelvania.videos.common.utils.Formatter;
import com.pelvania.videos.ui.base.RecyclerItemClickListener;
import com.pelvania.videos.ui.base.RecyclerLastItemListener;

import java.util.List;

/**
 * Search result rows: title, channel, thumbnail and publish time (search results carry no view
 * count). It only reads the list it is given, which may be read-only.
 */
public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.ViewHolder> {

    private final List<SearchModel> videos;
    private final RecyclerItemClickListener itemClickListener;
    private final Context mContext;
    /**
     * Optional and replaceable; null means no end-of-list signal.
     */
    private RecyclerLastItemListener lastItemListener;

    public SuggestAdapter(Context context, List<SearchModel> videos, RecyclerItemClickListener itemClickListener) {
        this.videos = videos;
        this.itemClickListener = itemClickListener;
        mContext = context;
    }

    /**
     * Told each time the last row binds.
     */
    public void setLastItemListener(RecyclerLastItemListener lastItemListener) {
        this.lastItemListener = lastItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Shares the item_learning layout, so the view-and-time field holds only the publish age
        // here.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_learning, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SnippetVideo snippet = videos.get(position).getSnippet();
        viewHolder.tvTitle.setText(snippet.getTitle());
        viewHolder.tvChannelName.setText(snippet.getChannelTitle());
        // Shows relative age only; an unreadable date leaves the field blank.
        viewHolder.tvViewTime.setText(Formatter.formatPublishAt(mContext, snippet.getPublishedAt()));
        Glide.with(mContext).load(snippet.getThumbnails().getMedium().getUrl())
                .placeholder(R.drawable.loading_thumbnail)
                .error(R.drawable.no_thumbnail)
                .fitCenter()
                .into(viewHolder.thumbnailImage);
        // Fires on every bind of the last position, including rebinds after scrolling back, so the
        // listener must ignore repeats itself, as VideosInChannelFragment does with its loading
        // flag and token check. An empty list binds nothing and never fires.
        if (lastItemListener != null && position == videos.size() - 1) {
            lastItemListener.onLastItem();
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Inner, not static, so it can reach the adapter's click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        TextView tvChannelName;
        TextView tvViewTime;
        ImageView thumbnailImage;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvTitle = itemView.findViewById(R.id.titleItemLearning_textview);
            tvChannelName = itemView.findViewById(R.id.channelNameItemLearning_textview);
            tvViewTime = itemView.findViewById(R.id.viewsTimeItemLearning_textview);
            thumbnailImage = itemView.findViewById(R.id.thumbnail_learning);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) for a row being removed, and the
            // listener receives it as is.
            itemClickListener.onItemClickListener(view, getAdapterPosition());
        }
    }
}
