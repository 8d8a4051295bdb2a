/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer (the real library plays through the
 * device's YouTube app and no registry serves it). Only the members the app calls.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 1;
    int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 2;

    void loadVideo(String videoId);

    void addFullscreenControlFlag(int flag);

    int getFullscreenControlFlags();

    void setFullscreenControlFlags(int flags);

    void setPlayerStyle(PlayerStyle style);

    void setPlaybackEventListener(PlaybackEventListener listener);

    /**
     * The real enum also has CHROMELESS.
     */
    enum PlayerStyle {DEFAULT, MINIMAL}

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }
}
