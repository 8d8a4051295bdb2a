/*
 * Declares a YouTube Data API search for results related to one video. Each argument becomes a
 * query parameter, and the absolute URL overrides any Retrofit base URL.
 */
package com.pelvania.videos.core.manager.network.g_search_video;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Tìm kiếm video liên quan
 */

public interface SearchSuggestVideoInterface {


    @GET("https://www.googleapis.com/youtube/v3/search")
    Call<SearchVideoResponse> searchVideo(@Query("part") String part,
                                          @Query("relatedToVideoId") String relatedToVideoId,
                                          @Query("type") String type,
                                          @Query("maxResults") int maxResults,
                                          @Query("key") String key);
}
