/*
 * Stand-in for the YouTube Android Player API, which no package registry serves: only the members
 * that the app calls. The base activity of screens that hold a YouTubePlayerView.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
