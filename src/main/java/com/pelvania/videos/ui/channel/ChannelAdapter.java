/*
 * RecyclerView adapter binding ChannelModel items to item_channel rows and forwarding taps to the
 * owning listener by adapter position. The list is held by reference, not copied, so the owner
 * must notify the adapter after changing it. Subscriber counts are shortened by Formatter and
 * icons are loaded with Glide.
 */
package com.pelvania.videos.ui.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvania.videos.R;
import com.pelvania.videos.common.entity.ChannelModel;
import com.pelvania.videos.common.utils.Formatter;
import com.pelvania.videos.ui.base.RecyclerItemClickListener;

import java.util.List;

/**
 * Channel rows: icon, name and "N subscribers".
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    /**
     * The same list ChannelFragment indexes on click, so row positions and click positions agree.
     */
    private final List<ChannelModel> channels;
    private final RecyclerItemClickListener itemClickListener;
    /**
     * Used for Glide loads and string lookups.
     */
    private final Context mContext;

    public ChannelAdapter(Context context, List<ChannelModel> channels, RecyclerItemClickListener itemClickListener) {
        this.channels = channels;
        this.itemClickListener = itemClickListener;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_channel, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ChannelModel channel = channels.get(position);
        viewHolder.tvName.setText(channel.getSnippet().getTitle());
        // a channel that hides its count sends none
        String subscribersCount = channel.getStatistics().getSubscriberCount();
        // Example: "1234567" becomes "1.2M" followed directly by the label string; no space is
        // added here, so any space has to be in the resource.
        viewHolder.tvSubscribers.setText(subscribersCount == null ? ""
                : Formatter.formatViewNumber(subscribersCount) + mContext.getString(R.string.label_subscribers));
        // The placeholder shows while loading and no_thumbnail if the load fails; fitCenter keeps
        // the whole icon visible.
        Glide.with(mContext).load(channel.getSnippet().getThumbnails().getMedium().getUrl())
                .placeholder(R.drawable.loading_thumbnail)
                .error(R.drawable.no_thumbnail)
                .fitCenter()
                .into(viewHolder.ivIcon);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Inner, not static, so it can reach the adapter's itemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvSubscribers;
        ImageView ivIcon;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvName = itemView.findViewById(R.id.channelName_textview);
            tvSubscribers = itemView.findViewById(R.id.subscribersCount_textview);
            ivIcon = itemView.findViewById(R.id.icChannel_imageview);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) for a row being removed, and the
            // listener receives it as is.
            itemClickListener.onItemClickListener(view, getAdapterPosition());
        }
    }
}
