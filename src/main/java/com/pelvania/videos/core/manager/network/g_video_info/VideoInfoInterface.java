package com.pelvania.videos.core.manager.network.g_video_info;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads several videos in one call. id takes comma-separated video ids.
 */
public interface VideoInfoInterface {


    /**
     * Lấy thông tin nhiều video 1 lúc
     * @param part         google param
     * @param id           video ids
     * @param key          google key
     * @return             List video model data
     */
    @GET("https://www.googleapis.com/youtube/v3/videos")
    Call<VideoInfoResponse> getInfoVideo(@Query("part") String part,
                                         @Query("id") String id,
                                         @Query("key") String key);
}
