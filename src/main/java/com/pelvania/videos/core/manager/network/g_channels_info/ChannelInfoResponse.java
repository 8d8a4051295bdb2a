/*
 * Gson target for a YouTube channels response: the JSON "items" array becomes the ChannelModel
 * list that getData returns, or null if the field is absent.
 */
package com.pelvania.videos.core.manager.network.g_channels_info;

import com.pelvania.videos.common.entity.ChannelModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelInfoResponse {


    /**
     * Danh sách kênh
     */
    @SerializedName("items")
    private List<ChannelModel> data;


    public List<ChannelModel> getData() {
        return data;
    }
}
