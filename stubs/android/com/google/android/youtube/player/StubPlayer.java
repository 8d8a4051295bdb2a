/*
 * Stand-in player behind YouTubePlayerView and YouTubePlayerSupportFragment: it keeps its flags and
 * style, reports buffering then playing on loadVideo, and its view shows the id of the video it plays.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Holds flags, style and listener in plain fields with no playback behind them; the stored style
 * is never read.
 */
class StubPlayer implements YouTubePlayer {

    private int flags;
    private PlayerStyle style = PlayerStyle.DEFAULT;
    private PlaybackEventListener listener;
    private String videoId;
    private TextView view;

    /**
     * Answers on the main looper: success, or DEVELOPER_KEY_INVALID for an empty key.
     */
    void initialize(final Provider provider, final String key, final OnInitializedListener initializedListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (key == null || key.isEmpty()) {
                    initializedListener.onInitializationFailure(provider, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                } else {
                    initializedListener.onInitializationSuccess(provider, StubPlayer.this, false);
                }
            }
        });
    }

    void show(TextView textView) {
        view = textView;
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(videoId);
    }

    @Override
    public void loadVideo(String id) {
        videoId = id;
        if (view != null) view.setText(id);
        // Both events fire synchronously inside loadVideo, unlike the real player, which reports
        // them later as playback proceeds.
        if (listener != null) {
            listener.onBuffering(true);
            listener.onPlaying();
        }
    }

    @Override
    public void addFullscreenControlFlag(int flag) {
        flags |= flag;
    }

    @Override
    public int getFullscreenControlFlags() {
        return flags;
    }

    @Override
    public void setFullscreenControlFlags(int newFlags) {
        flags = newFlags;
    }

    @Override
    public void setPlayerStyle(PlayerStyle playerStyle) {
        style = playerStyle;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener playbackEventListener) {
        listener = playbackEventListener;
    }
}
