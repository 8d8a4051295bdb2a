/*
 * A parameterless Retrofit GET to another fixed absolute URL; the body is parsed into
 * GitDataResponse's single data string.
 */
package com.pelvania.videos.core.manager.network.g_github_data;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VideosIdTrendingInterface {


    @GET("https://raw.githubusercontent.com/sample-dev/server/master/a-kiku/barbiedollvideos/trending.txt")
    Call<GitDataResponse> getVideosIdTrending();
}
