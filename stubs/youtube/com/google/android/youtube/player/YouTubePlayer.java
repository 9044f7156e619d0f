/*
 * Stand-in for the YouTube Android Player API, which no package registry serves: only the members
 * that the app calls. The player that a Provider hands to its OnInitializedListener.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads the video's thumbnail and metadata without starting playback. */
    void cueVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
