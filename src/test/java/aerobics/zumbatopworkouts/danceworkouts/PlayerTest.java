package aerobics.zumbatopworkouts.danceworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aerobics.zumbatopworkouts.danceworkouts.Activites.LoadVideoInPlayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.rudy.danceworkouts.R;
import com.varunest.sparkbutton.SparkButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class PlayerTest extends AppTest {

    private LoadVideoInPlayer play(int index, boolean liked, String from) throws InterruptedException {
        seed("v1 One", "v2 Salsa &amp; Merengue");
        launch();
        Intent intent = new Intent(context, LoadVideoInPlayer.class).putExtra("VideoPlayed", index)
                .putExtra("checkLikedOrNot", liked).putExtra("ActivityName", from);
        LoadVideoInPlayer player = Robolectric.buildActivity(LoadVideoInPlayer.class, intent).setup().get();
        Host.runUntil(() -> false, 0);
        return player;
    }

    /** What the player stand-in shows it is playing. */
    private static String playing(LoadVideoInPlayer player) {
        return ((TextView) ((ViewGroup) player.findViewById(R.id.youtube_player_view)).getChildAt(0)).getText().toString();
    }

    @Test
    public void playsTheChosenVideoFromTheStoredTimeAndLikesIt() throws Exception {
        // The stored time becomes the start second, shown as the float 12.0.
        app().setYoutubeVideoTime(12);
        // Index 1 picks the second seeded entry, v2.
        LoadVideoInPlayer player = play(1, false, "HomeVideo");
        assertEquals("v2 @ 12.0s", playing(player));
        assertEquals("Salsa & Merengue", ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
        SparkButton heart = player.findViewById(R.id.iv_like);
        assertFalse(heart.isChecked());
        // The first tap stores v2's URL in the preferences and its raw title in memory; the second
        // tap removes the title from the preferences as well.
        heart.performClick();
        assertEquals(list("v2"), appClass.SharedPreferencesGetArrayList("SaveForNextTImeURI", context));
        assertEquals(list("Salsa &amp; Merengue"), app().likedVideosTitle);
        heart.performClick();
        assertFalse(heart.isChecked());
        assertTrue(appClass.SharedPreferencesGetArrayList("SaveForNextTImeTitle", context).isEmpty());
        // Sharing is checked after the unlike, so the shared URL does not depend on the liked
        // state.
        player.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=v2", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherSourcesPlayTheLikedListAndShareItsVideo() throws Exception {
        // l1 is both stored as liked and seeded. With LikedVideo as the source, index 0 must play
        // l1, from 0.0 seconds because no time was set.
        storeLiked("l1 Liked One");
        seed("l1 Liked One");
        LoadVideoInPlayer player = play(0, true, "LikedVideo");
        assertEquals("l1 @ 0.0s", playing(player));
        assertTrue(((SparkButton) player.findViewById(R.id.iv_like)).isChecked());
        player.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=l1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fullScreenAndBack() throws Exception {
        LoadVideoInPlayer player = play(0, true, "HomeVideo");
        YouTubePlayerView view = player.findViewById(R.id.youtube_player_view);
        View details = player.findViewById(R.id.rl_parent);
        view.getChildAt(1).performClick();
        assertTrue(view.isFullScreen());
        assertEquals(View.GONE, details.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        shadowOf(player.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1f, app().getYoutubeVideoTime(), 0f);

        // The back button in full screen only leaves full screen, restoring the details panel and
        // portrait, and does not finish the activity; only the onBackPressed call that follows
        // finishes it.
        player.findViewById(R.id.iv_back_btn).performClick();
        assertFalse(view.isFullScreen());
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
