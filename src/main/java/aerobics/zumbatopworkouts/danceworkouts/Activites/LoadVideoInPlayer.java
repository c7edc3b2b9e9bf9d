/*
 * Plays one video chosen by an index passed in the launching intent, shows its title, and lets the
 * user share it or toggle it in the liked list. onCreate reads the intent extras first
 * (variableInitialize), then resolves the id and title (videoIDs), because loading the player,
 * setting the title and setting the like state all read those fields. Playback position passes
 * through AppVariableClass: the player starts at the stored time, and after a full-screen change
 * the next reported second is written back there. The shared counter on HomeScreen goes up on each
 * creation and gates the interstitial shown when leaving.
 */
package aerobics.zumbatopworkouts.danceworkouts.Activites;

import aerobics.zumbatopworkouts.danceworkouts.Application.AppClass;
import aerobics.zumbatopworkouts.danceworkouts.Application.AppVariableClass;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.rudy.danceworkouts.R;
import com.varunest.sparkbutton.SparkButton;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class LoadVideoInPlayer extends AppCompatActivity {
    Context context;
    AppClass appClass = new AppClass();
    SparkButton iv_like;
    ImageView iv_back_btn, iv_share;
    TextView tv_video_title;
    /**
     * activityCheck picks which pair of lists the index refers to. videoId is also what gets
     * shared, and what gets stored when the video is liked.
     */
    String videoId, videoTitle, activityCheck;
    int selected = 0;
    private LinearLayout rl_parent;
    /**
     * Set by any full-screen change. The next onCurrentSecond callback saves that second and
     * clears the flag, so only one position is recorded per change.
     */
    private boolean shouldPauseVideo = false;
    YouTubePlayerView youtubePlayerView;
    boolean checkLiked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        setContentView(R.layout.activity_load_video_in_player);
        variableInitialize();
        videoIDs();
        loadVideo();
        videoText();
        VideoLikeOrNot();
        onBackBtnPress();
        onShareBtnPress();
        getScreenOrientation();
        HomeScreen.viewsCountForInterstitial += 1;
    }

    private void videoIDs() {
        // "HomeVideo" reads the main URL and title lists; any other value reads the liked lists.
        // Both lists in a pair are indexed by the same selected value, so they must stay aligned
        // position for position.
        if (activityCheck.equals("HomeVideo")) {
            videoId = AppVariableClass.getInstance().videoURl.get(selected);
            videoTitle = AppVariableClass.getInstance().videoTitle.get(selected);
        } else {
            videoId = AppVariableClass.getInstance().likedVideosURl.get(selected);
            videoTitle = AppVariableClass.getInstance().likedVideosTitle.get(selected);
        }
    }

    private void loadVideo() {
        getLifecycle().addObserver(youtubePlayerView);
        YouTubePlayerInitListener youtubePlayerInitListener = new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(@NonNull final YouTubePlayer initializedYouTubePlayer) {
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // Starts at the time held in AppVariableClass rather than at zero. A
                        // position saved by onCurrentSecond is therefore where playback begins
                        // when a player is set up again.
                        initializedYouTubePlayer.loadVideo(videoId, AppVariableClass.getInstance().getYoutubeVideoTime());
                    }

                    @Override
                    public void onCurrentSecond(final float second) {
                        if (shouldPauseVideo) {
                            AppVariableClass.getInstance().setYoutubeVideoTime(second);

                            shouldPauseVideo = false;
                        }
                    }
                });
            }
        };
        youtubePlayerView.initialize(youtubePlayerInitListener, true);
    }

    private void variableInitialize() {
        context = this;
        youtubePlayerView = findViewById(R.id.youtube_player_view);
        // Replaces the player's own full-screen handling. Each press flips between portrait with
        // the title bar shown and landscape with it hidden, and flags the position to be saved.
        youtubePlayerView.getPlayerUIController().setFullScreenButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (youtubePlayerView.isFullScreen()) {
                    shouldPauseVideo= true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    rl_parent.setVisibility(View.VISIBLE);
                    youtubePlayerView.exitFullScreen();
                } else {
                    shouldPauseVideo= true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    rl_parent.setVisibility(View.GONE);
                    youtubePlayerView.enterFullScreen();
                }
            }
        });
        // When the extras are absent, the index defaults to 0 and the liked state to true.
        selected = getIntent().getIntExtra("VideoPlayed", 0);
        checkLiked = getIntent().getBooleanExtra("checkLikedOrNot", true);
        iv_back_btn = findViewById(R.id.iv_back_btn);
        iv_share = findViewById(R.id.iv_share);
        iv_like = findViewById(R.id.iv_like);
        iv_like.setChecked(false);
        tv_video_title = findViewById(R.id.tv_video_title);
        rl_parent = findViewById(R.id.rl_parent);
        activityCheck = getIntent().getStringExtra("ActivityName");
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen. Otherwise it may show the MainActivity
        // interstitial (once the counter is at least 1 and an ad has loaded) before finishing.
        if (youtubePlayerView.isFullScreen()) {
            shouldPauseVideo= true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            rl_parent.setVisibility(View.VISIBLE);
            youtubePlayerView.exitFullScreen();
        } else {
            if (HomeScreen.viewsCountForInterstitial >= 1) {
                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.mInterstitialAd.show();
                }
            }
            super.onBackPressed();
        }

    }

    private void onBackBtnPress() {
        iv_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void onShareBtnPress() {
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appClass.sharedLink(context, videoId);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void VideoLikeOrNot() {
        if (checkLiked) {
            iv_like.setChecked(true);
        }
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Liking appends the id and title together, which keeps the two lists aligned, and
                // saves both under their keys.
                if (!iv_like.isChecked()) {
                    iv_like.setChecked(true);
                    AppVariableClass.getInstance().likedVideosURl.add(videoId);
                    AppVariableClass.getInstance().likedVideosTitle.add(videoTitle);
                    appClass.SharedPreferencesSaveArrayList(AppVariableClass.getInstance().likedVideosURl, "SaveForNextTImeURI", context);
                    appClass.SharedPreferencesSaveArrayList(AppVariableClass.getInstance().likedVideosTitle, "SaveForNextTImeTitle", context);

                } else {
                    iv_like.setChecked(false);
                    // Unliking clears both stored keys, removes the first entry equal to this id
                    // and the first equal to this title, then saves the lists again. If the video
                    // is not in the lists, they stay unchanged and are simply rewritten.
                    appClass.SharedPreferencesClearArrayList("SaveForNextTImeURI", context);
                    appClass.SharedPreferencesClearArrayList("SaveForNextTImeTitle", context);

                    AppVariableClass.getInstance().likedVideosURl.remove(videoId);
                    AppVariableClass.getInstance().likedVideosTitle.remove(videoTitle);

                    appClass.SharedPreferencesSaveArrayList(AppVariableClass.getInstance().likedVideosURl, "SaveForNextTImeURI", context);
                    appClass.SharedPreferencesSaveArrayList(AppVariableClass.getInstance().likedVideosTitle, "SaveForNextTImeTitle", context);

                }
            }
        });
    }

    public void getScreenOrientation() {
        Display display = getWindowManager().getDefaultDisplay();
        // Compares the display's sides. A square display changes nothing. Taller than wide shows
        // the title bar and leaves full screen; wider than tall hides it and enters full screen. A
        // 1080x1920 display takes the portrait branch.
        if (display.getWidth() == display.getHeight()) {

        } else {
            if (display.getWidth() < display.getHeight()) {
                rl_parent.setVisibility(View.VISIBLE);
                youtubePlayerView.exitFullScreen();
            } else {
                rl_parent.setVisibility(View.GONE);
                youtubePlayerView.enterFullScreen();
            }

        }
    }

    private void videoText() {
        // Html.fromHtml renders the title's markup and entities, so a title stored as "Tips &amp;
        // Moves" shows as "Tips & Moves".
        tv_video_title.setText(Html.fromHtml(videoTitle));
    }
}
