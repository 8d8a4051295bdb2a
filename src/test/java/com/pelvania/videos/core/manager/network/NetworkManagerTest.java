/*
 * Calls two Retrofit interfaces made by NetworkManager.create against the server that AppTest sets
 * up, and checks the parsed bodies. A search for "train snow" yields exactly one video, tt02 from
 * Toy Train Time, and the default-key endpoint returns the key text in its data field.
 */
package com.pelvania.videos.core.manager.network;

import com.pelvania.videos.AppTest;
import com.pelvania.videos.core.manager.network.g_github_data.YoutubeKeyDefaultInterface;
import com.pelvania.videos.core.manager.network.g_search_video.SearchVideoInterface;
import com.pelvania.videos.core.manager.network.g_search_video.SearchVideoResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NetworkManagerTest extends AppTest {

    @Test
    public void searchByWordsAndDefaultKeyAnswerThroughRetrofit() throws Exception {
        // execute() runs the call on this thread, so the body is ready at once and no looper or
        // wait is needed.
        SearchVideoResponse found = NetworkManager.create(SearchVideoInterface.class)
                .searchVideo("snippet", "train snow", "video", 5, "app2-default-key").execute().body();
        assertEquals(1, found.getData().size());
        assertEquals("tt02", found.getData().get(0).getId().getVideoId());
        assertEquals("Toy Train Time", found.getData().get(0).getSnippet().getChannelTitle());

        assertEquals("app2-default-key", NetworkManager.create(YoutubeKeyDefaultInterface.class)
                .getYoutubeKeyDefault().execute().body().getData());
    }
}
