package com.pelvania.videos.core.manager.network.g_search_video;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Interface search video
 */

public interface SearchVideoInterface {

    /**
     * Tìm kiếm video
     */
    @GET("https://www.googleapis.com/youtube/v3/search")
    Call<SearchVideoResponse> searchVideo(@Query("part") String part,
                                       @Query("q") String query,
                                       @Query("type") String type,
                                       @Query("maxResults") int maxResults,
                                       @Query("key") String key);
}
