/*
 * A full-screen player for one video whose ID arrives in the "youtube" intent extra. onCreate
 * starts player setup with the API key from resources; on success the video is cued. A recoverable
 * failure shows the library's error dialog, whose result returns to onActivityResult and retries
 * setup. The toolbar's share button is hidden, and its back button closes the activity.
 */
package com.cyridex.yp.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.cyridex.yp.R;

public class VideoPlayer extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private YouTubePlayerView youTubeView;
    String YoutubeID;
    /**
     * Request code for the recovery dialog, matched in onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        tb();
        youTubeView = findViewById(R.id.video_player_player);
        youTubeView.initialize(getResources().getString(R.string.youtube_apikey), this);
        // Read after initialize is called. The success callback checks it for null, so a missing
        // extra just leaves the player empty.
        YoutubeID = getIntent().getStringExtra("youtube");
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = "Error";
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // wasRestored is true when the player brings back its earlier state, so cueing again is
        // skipped. cueVideo loads the video without starting playback.
        if (!wasRestored && YoutubeID != null) {
            player.cueVideo(YoutubeID);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Setup is retried for any result of this request, whether or not the user finished the
        // recovery step.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(getResources().getString(R.string.youtube_apikey), this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.video_player_player);
    }

    void tb() {
        findViewById(R.id.tb_details_share).setVisibility(View.GONE);
        findViewById(R.id.tb_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
