/*
 * Gson target for the snippet block shared by videos, search hits and channels: publish time,
 * channel, title and two thumbnail sizes. It and its nested classes are Serializable because
 * VideoModel holds one and travels in a fragment argument Bundle.
 */
package com.pelvania.videos.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The snippet of a video, a search result or a channel (channels use the title and thumbnails).
 */
public class SnippetVideo implements Serializable {

    /**
     * Kept as the raw timestamp text; Formatter.formatPublishAt parses it only when a row is
     * shown.
     */
    @SerializedName("publishedAt")
    private String publishedAt;

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("title")
    private String title;

    @SerializedName("channelTitle")
    private String channelTitle;

    @SerializedName("thumbnails")
    private Thumbnails thumbnails;

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public static class Thumbnails implements Serializable {

        /**
         * The JSON key is the Java keyword default, so it is mapped onto a field with another
         * name.
         */
        @SerializedName("default")
        private Thumbnail mDefault;

        /**
         * The adapters here load this size into their rows.
         */
        @SerializedName("medium")
        private Thumbnail medium;

        public Thumbnail getmDefault() {
            return mDefault;
        }

        public Thumbnail getMedium() {
            return medium;
        }
    }

    public static class Thumbnail implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
