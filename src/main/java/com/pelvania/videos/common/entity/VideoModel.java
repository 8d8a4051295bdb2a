/*
 * Gson target for one video, also built by hand from a search hit through the setters, so the
 * watch screen can take either. Serializable so it can go into a Bundle as the videoInfo argument.
 */
package com.pelvania.videos.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video of the videos API. Passed in the "videoInfo" extra, so every part is Serializable.
 */
public class VideoModel implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("snippet")
    private SnippetVideo snippet;

    /**
     * Search results carry no statistics: their rows show 0 views.
     */
    @SerializedName("statistics")
    private Statistics statistics = new Statistics();

    public String getId() {
        return id;
    }

    /**
     * Setters exist for building a model from a SearchModel, as VideosInChannelFragment does;
     * statistics then keeps its default instance.
     */
    public void setId(String id) {
        this.id = id;
    }

    public SnippetVideo getSnippet() {
        return snippet;
    }

    public void setSnippet(SnippetVideo snippet) {
        this.snippet = snippet;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public static class Statistics implements Serializable {

        /**
         * Stays 0 when the response has no viewCount.
         */
        @SerializedName("viewCount")
        private long viewCount;

        public long getViewCount() {
            return viewCount;
        }
    }
}
