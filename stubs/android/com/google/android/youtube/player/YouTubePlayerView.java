/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView: a view that shows the id of the
 * video its StubPlayer plays.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    private final StubPlayer player = new StubPlayer();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        // Any context works here; the real view needs a YouTubeBaseActivity.
        super(context, attrs);
        player.show(this);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        player.initialize(this, developerKey, listener);
    }
}
