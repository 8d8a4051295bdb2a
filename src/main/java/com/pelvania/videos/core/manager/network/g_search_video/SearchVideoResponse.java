/*
 * Gson target for a YouTube search response. The "items" array becomes SearchModel entries, and
 * "nextPageToken" is kept so that the next page can be requested. Either getter returns null when
 * its field is absent.
 */
package com.pelvania.videos.core.manager.network.g_search_video;

import com.pelvania.videos.common.entity.SearchModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchVideoResponse {

    /**
     * Next page token
     */
    @SerializedName("nextPageToken")
    private String nextPageToken;

    /**
     * Danh sách video
     */
    @SerializedName("items")
    private List<SearchModel> data;


    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<SearchModel> getData() {
        return data;
    }
}
