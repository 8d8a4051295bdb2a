/*
 * Declares a paged YouTube search limited to one channel. To get the following page, the caller
 * passes the nextPageToken from the previous SearchVideoResponse as pageToken, together with type,
 * order and page size.
 */
package com.pelvania.videos.core.manager.network.g_search_video;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Lấy video trong 1 kênh theo từng trang
 */

public interface getVideosInChannelInterface {


    /**
     * Retrofit omits a query parameter whose value is null, so a null pageToken requests the first
     * page.
     */
    @GET("https://www.googleapis.com/youtube/v3/search")
    Call<SearchVideoResponse> searchVideo(@Query("part") String part,
                                          @Query("channelId") String channelId,
                                          @Query("pageToken") String pageToken,
                                          @Query("type") String type,
                                          @Query("order") String order,
                                          @Query("maxResults") int maxResults,
                                          @Query("key") String key);
}
