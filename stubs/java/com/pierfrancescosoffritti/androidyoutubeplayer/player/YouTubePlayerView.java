/*
 * Stand-in for the YouTube player library (its ...androidyoutubeplayer.player API is not served
 * here, and the video stream is YouTube's). A black panel with a full-screen button that hands the
 * app its player, keeps the full-screen state, and shows which video was loaded from which second.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.rudy.danceworkouts.R;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final Button fullScreenButton;
    private final YouTubePlayer player;
    private boolean fullScreen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setMinimumHeight(Math.round(200 * context.getResources().getDisplayMetrics().density));
        TextView screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreenButton = new Button(context);
        fullScreenButton.setText(R.string.full_screen);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        player = new YouTubePlayer(screen);
    }

    /**
     * The player is handed over on a later main-looper pass, with no web view or network, and
     * handleNetworkEvents is ignored; the library loads its player page first.
     */
    public void initialize(final YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitSuccess(player);
                player.ready();
            }
        });
    }

    public PlayerUIController getPlayerUIController() {
        return new PlayerUIController();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Only the flag changes in this stub; the library's view also stretches itself to match its
     * parent and calls its full-screen listeners.
     */
    public void enterFullScreen() {
        fullScreen = true;
    }

    public void exitFullScreen() {
        fullScreen = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        player.stop();
    }

    public class PlayerUIController {
        public void setFullScreenButtonClickListener(View.OnClickListener listener) {
            fullScreenButton.setOnClickListener(listener);
        }
    }
}
