/*
 * Base for player activities: subclasses supply the player view or fragment through
 * getYouTubePlayerProvider and start initialization themselves. This class handles the failure
 * path and initializes again with the current key once the recovery dialog's request returns.
 */
package com.pelvania.videos.ui.watch;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.pelvania.videos.R;
import com.pelvania.videos.core.manager.network.YoutubeConfigs;

/**
 * A player screen that recovers from a failed initialization: a failure the user can fix shows its
 * error dialog and initializes again when the dialog's request returns; any other shows a toast.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    /**
     * Request code that marks the dialog's result when it comes back in onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, getString(R.string.player_error, errorReason.toString()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retries on any result code, cancel included, and reads DEVELOPER_KEY afresh, so a
            // key set since the first attempt is used.
            getYouTubePlayerProvider().initialize(YoutubeConfigs.DEVELOPER_KEY, this);
        }
    }

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
