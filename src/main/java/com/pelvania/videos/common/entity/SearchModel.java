/*
 * Gson target for one search hit, whose video id sits one level down in Id rather than being a
 * plain string as in VideoModel.
 */
package com.pelvania.videos.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A result of the search API.
 */
public class SearchModel {

    @SerializedName("id")
    private Id id;

    @SerializedName("snippet")
    private SnippetVideo snippet;

    public Id getId() {
        return id;
    }

    public SnippetVideo getSnippet() {
        return snippet;
    }

    /**
     * Nested because search ids are objects; Gson leaves videoId null when the hit carries no such
     * key.
     */
    public static class Id {

        @SerializedName("videoId")
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
