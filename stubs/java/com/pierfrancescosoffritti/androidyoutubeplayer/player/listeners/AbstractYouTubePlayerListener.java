/*
 * Stand-in for the YouTube player library's listener (see YouTubePlayerView).
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public abstract class AbstractYouTubePlayerListener {

    public void onReady() {
    }

    public void onCurrentSecond(float second) {
    }
}
