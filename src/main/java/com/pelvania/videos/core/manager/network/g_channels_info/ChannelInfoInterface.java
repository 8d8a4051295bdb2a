package com.pelvania.videos.core.manager.network.g_channels_info;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChannelInfoInterface {


    /**
     * Lấy thông tin các kênh
     * @param part         google param
     * @param id           channel id
     * @param key          google key
     */
    @GET("https://www.googleapis.com/youtube/v3/channels")
    Call<ChannelInfoResponse> getInfoChannels(@Query("part") String part,
                                                   @Query("id") String id,
                                                   @Query("key") String key);
}
