/*
 * Holds the string found under the JSON key "data"; getData returns null when that key is absent.
 */
package com.pelvania.videos.core.manager.network.g_github_data;

import com.google.gson.annotations.SerializedName;

public class GitDataResponse {

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
