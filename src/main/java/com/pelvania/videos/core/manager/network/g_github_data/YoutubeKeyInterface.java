/*
 * Same shape as the other GitDataResponse fetches: a parameterless GET to a fixed absolute URL
 * that ignores any Retrofit base URL.
 */
package com.pelvania.videos.core.manager.network.g_github_data;

import retrofit2.Call;
import retrofit2.http.GET;

public interface YoutubeKeyInterface {

    /**
     * Lấy về key youtube
     */
    @GET("https://raw.githubusercontent.com/sample-dev/server/master/key-youtube-backup/ckntoys.txt")
    Call<GitDataResponse> getYoutubeKey();
}
