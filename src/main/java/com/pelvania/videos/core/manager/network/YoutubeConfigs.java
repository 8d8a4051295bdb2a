/*
 * Process-wide API key, read at each request site when a call is built and reset by tests.
 */
package com.pelvania.videos.core.manager.network;

public class YoutubeConfigs {

    /**
     * No key ships in the sources: start-up fetches the backup key when the API rejects this one.
     */
    public static String DEVELOPER_KEY = "";
}
