/*
 * Fetches one fixed absolute URL with no parameters and parses the body as GitDataResponse.
 */
package com.pelvania.videos.core.manager.network.g_github_data;

import retrofit2.Call;
import retrofit2.http.GET;

public interface YoutubeKeyDefaultInterface {


    @GET("https://raw.githubusercontent.com/sample-dev/server/master/key-youtube-backup/keyapp2.txt")
    Call<GitDataResponse> getYoutubeKeyDefault();
}
