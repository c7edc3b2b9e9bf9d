/*
 * Stand-in for the YouTube player (see YouTubePlayerView): no stream, but it calls its listeners,
 * shows the loaded video and start second, and reports the current second once a second.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayer {

    private final List<AbstractYouTubePlayerListener> listeners = new ArrayList<>();
    private final TextView screen;
    private float second;

    YouTubePlayer(TextView screen) {
        this.screen = screen;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (AbstractYouTubePlayerListener listener : new ArrayList<>(listeners)) {
                listener.onCurrentSecond(second);
            }
            second += 1;
            screen.postDelayed(this, 1000);
        }
    };

    public void addListener(AbstractYouTubePlayerListener listener) {
        listeners.add(listener);
    }

    public void loadVideo(String videoId, float startSeconds) {
        screen.setText(videoId + " @ " + startSeconds + "s");
        second = startSeconds;
        stop();
        screen.post(tick);
    }

    void ready() {
        for (AbstractYouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onReady();
        }
    }

    void stop() {
        screen.removeCallbacks(tick);
    }
}
