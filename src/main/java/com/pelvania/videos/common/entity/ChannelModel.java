/*
 * Gson target for one channel item: its id, a shared SnippetVideo snippet and a nested statistics
 * holder, all read through getters once parsed.
 */
package com.pelvania.videos.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A channel of the channels API.
 */
public class ChannelModel {

    @SerializedName("id")
    private String id;

    @SerializedName("snippet")
    private SnippetVideo snippet;

    @SerializedName("statistics")
    private Statistics statistics;

    public String getId() {
        return id;
    }

    public SnippetVideo getSnippet() {
        return snippet;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    /**
     * Gson fills this by field name, and only the subscriber count is mapped, so any other
     * statistics in the response are ignored.
     */
    public static class Statistics {

        /**
         * The API sends the count as a string.
         */
        @SerializedName("subscriberCount")
        private String subscriberCount;

        public String getSubscriberCount() {
            return subscriberCount;
        }
    }
}
