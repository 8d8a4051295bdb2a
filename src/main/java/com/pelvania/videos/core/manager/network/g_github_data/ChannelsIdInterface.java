/*
 * A parameterless Retrofit GET to a fixed absolute URL, whose body is parsed into GitDataResponse.
 */
package com.pelvania.videos.core.manager.network.g_github_data;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ChannelsIdInterface {

    @GET("https://raw.githubusercontent.com/sample-dev/server/master/a-kiku/barbiedollvideos/channels.txt")
    Call<GitDataResponse> getListChannel();
}
