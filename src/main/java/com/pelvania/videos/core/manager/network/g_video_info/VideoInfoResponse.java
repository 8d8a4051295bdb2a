/*
 * Gson target for a YouTube videos response: the "items" array becomes the VideoModel list from
 * getData, or null if the field is absent.
 */
package com.pelvania.videos.core.manager.network.g_video_info;

import com.pelvania.videos.common.entity.VideoModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoInfoResponse {


    /**
     * Danh sách video
     */
    @SerializedName("items")
    private List<VideoModel> data;


    public List<VideoModel> getData() {
        return data;
    }
}
