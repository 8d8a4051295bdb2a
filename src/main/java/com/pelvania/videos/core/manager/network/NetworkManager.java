/*
 * Central entry for every API call: each public method builds a Retrofit service from its
 * interface and enqueues the call asynchronously with the caller's callback. All services share
 * one Retrofit and OkHttp client, built lazily on the first create call. An interceptor on that
 * client can redirect each request to serverUrl, which tests set before any request goes out.
 * Callers pass parts, ids, paging values and the key as plain arguments; Gson parses the bodies
 * into the response classes.
 */
package com.pelvania.videos.core.manager.network;

import com.pelvania.videos.core.manager.network.g_channels_info.ChannelInfoInterface;
import com.pelvania.videos.core.manager.network.g_channels_info.ChannelInfoResponse;
import com.pelvania.videos.core.manager.network.g_github_data.ChannelsIdInterface;
import com.pelvania.videos.core.manager.network.g_github_data.GitDataResponse;
import com.pelvania.videos.core.manager.network.g_github_data.VideosIdTrendingInterface;
import com.pelvania.videos.core.manager.network.g_github_data.YoutubeKeyInterface;
import com.pelvania.videos.core.manager.network.g_search_video.SearchSuggestVideoInterface;
import com.pelvania.videos.core.manager.network.g_search_video.SearchVideoResponse;
import com.pelvania.videos.core.manager.network.g_search_video.getVideosInChannelInterface;
import com.pelvania.videos.core.manager.network.g_video_info.VideoInfoInterface;
import com.pelvania.videos.core.manager.network.g_video_info.VideoInfoResponse;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every request of the app. Callbacks answer on the main thread.
 */
public class NetworkManager {

    /**
     * When set (e.g. "http://127.0.0.1:8080"), every request goes to this server instead: scheme,
     * host and port are swapped, path and query kept.
     */
    public static String serverUrl = null;

    /**
     * Built once under the class lock in create and reused for every later service.
     */
    private static Retrofit retrofit;

    /**
     * The Retrofit service of an interface, built on the one shared Retrofit.
     */
    public static synchronized <T> T create(Class<T> service) {
        // The check runs inside the synchronized method, so concurrent first callers build only
        // one client.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // serverUrl is read per request, not when the client is built, so changing it
                    // later redirects later requests without rebuilding anything.
                    if (serverUrl != null) {
                        // HttpUrl.get throws IllegalArgumentException when serverUrl is not a
                        // valid http or https URL.
                        HttpUrl server = HttpUrl.get(serverUrl);
                        // Only scheme, host and port change: a request for some path and query on
                        // the API host goes to the same path and query on the configured server.
                        request = request.newBuilder().url(request.url().newBuilder().scheme(server.scheme())
                                .host(server.host()).port(server.port()).build()).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
            // Retrofit requires the base URL to end in a slash; the interface paths are resolved
            // against it.
            retrofit = new Retrofit.Builder().baseUrl("https://www.googleapis.com/").client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        // Each call returns a fresh service proxy; only the Retrofit instance and its client are
        // shared.
        return retrofit.create(service);
    }

    /**
     * The three GitData calls take no arguments; what they fetch is fixed by their interfaces.
     */
    public static void getVideosIdTrending(Callback<GitDataResponse> callback) {
        create(VideosIdTrendingInterface.class).getVideosIdTrending().enqueue(callback);
    }

    public static void getListChannels(Callback<GitDataResponse> callback) {
        create(ChannelsIdInterface.class).getListChannel().enqueue(callback);
    }

    public static void getYoutubeKey(Callback<GitDataResponse> callback) {
        create(YoutubeKeyInterface.class).getYoutubeKey().enqueue(callback);
    }

    /**
     * part and id are passed through unchanged; callers join several values with commas
     * themselves.
     */
    public static void getInfoVideoById(Callback<VideoInfoResponse> callback, String part, String id, String key) {
        create(VideoInfoInterface.class).getInfoVideo(part, id, key).enqueue(callback);
    }

    /**
     * Callers pass a null pageToken for the first page and the previous response's token after
     * that, as VideosInChannelFragment does.
     */
    public static void getVideosInChannelById(Callback<SearchVideoResponse> callback, String part, String channelId,
                                              String pageToken, String type, String order, int maxResults, String key) {
        create(getVideosInChannelInterface.class)
                .searchVideo(part, channelId, pageToken, type, order, maxResults, key).enqueue(callback);
    }

    /**
     * id may hold many comma-joined channel ids, which lets ChannelFragment fetch every channel in
     * one request.
     */
    public static void getInfoChannelsById(Callback<ChannelInfoResponse> callback, String part, String id, String key) {
        create(ChannelInfoInterface.class).getInfoChannels(part, id, key).enqueue(callback);
    }

    /**
     * Like the others, only forwards its arguments in order to the interface and enqueues the
     * call.
     */
    public static void searchSuggestVideo(Callback<SearchVideoResponse> callback, String part, String relatedToVideoId,
                                          String type, int maxResults, String key) {
        create(SearchSuggestVideoInterface.class)
                .searchVideo(part, relatedToVideoId, type, maxResults, key).enqueue(callback);
    }
}
