/*
 * Drives the home screen's video lists under Robolectric and checks what each tap leaves behind:
 * the app's in-memory liked lists, its shared preferences and the activities it starts. Each test
 * first fills the catalogue and the liked store through the AppTest helpers. It then reaches a row
 * through row(), which scrolls the RecyclerView on one ViewPager page before reading that
 * position's view holder. The assertions expect a like to update the in-memory lists and the
 * preferences together, and an unlike to empty both.
 */
package aerobics.zumbatopworkouts.danceworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aerobics.zumbatopworkouts.danceworkouts.Activites.HomeScreen;
import aerobics.zumbatopworkouts.danceworkouts.Activites.LoadVideoInPlayer;
import aerobics.zumbatopworkouts.danceworkouts.Activites.MainActivity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rudy.danceworkouts.R;
import com.varunest.sparkbutton.SparkButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ListsTest extends AppTest {

    /** The row at this position of the list on this page of the home screen. */
    private static View row(HomeScreen home, int page, int position) throws InterruptedException {
        ViewGroup pages = home.findViewById(R.id.viewpager);
        // getChildAt indexes the pager's attached page views, so page 0 is the featured list and
        // page 1 the liked list in these tests.
        RecyclerView list = pages.getChildAt(page).findViewById(R.id.gridView_thumbnail_Title);
        list.scrollToPosition(position);
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out,
        // so the scroll has to take effect first; this runUntil call, with a condition that never
        // holds and a zero limit, sits between the two for that.
        Host.runUntil(() -> false, 0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void featuredRowsPlayLikeAndShare() throws Exception {
        // Each entry is an id, a space and a title; the title keeps an HTML entity so the
        // assertions below can tell the displayed form from the stored one.
        HomeScreen home = home("v1 Salsa &amp; Merengue", "v2 Two");
        View row = row(home, 0, 0);
        // The row is expected to show the entity decoded, "&amp;" becoming "&".
        assertEquals("Salsa & Merengue", ((TextView) row.findViewById(R.id.tv_video_text)).getText().toString());
        SparkButton heart = row.findViewById(R.id.iv_add_to_like);
        assertFalse(heart.isChecked());

        heart.performClick();
        assertTrue(heart.isChecked());
        // One like is expected to add v1 to the in-memory URL list and to both preference lists,
        // with the title kept in its raw, encoded form.
        assertEquals(list("v1"), app().likedVideosURl);
        assertEquals(list("v1"), appClass.SharedPreferencesGetArrayList("SaveForNextTImeURI", context));
        assertEquals(list("Salsa &amp; Merengue"), appClass.SharedPreferencesGetArrayList("SaveForNextTImeTitle", context));

        // Tapping the thumbnail is expected to open the player for position 0, marked liked
        // because the heart is now checked, with HomeVideo as the source, and to raise
        // WatchedVideoCount from 0 to 1.
        row.findViewById(R.id.img_view_video_images).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(LoadVideoInPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(0, play.getIntExtra("VideoPlayed", -1));
        assertTrue(play.getBooleanExtra("checkLikedOrNot", false));
        assertEquals("HomeVideo", play.getStringExtra("ActivityName"));
        assertEquals(1, appClass.SharedPreferencesGetIntObject("WatchedVideoCount", context));

        row(home, 0, 1).findViewById(R.id.iv_share).performClick();
        // The started activity is a chooser whose EXTRA_INTENT holds the send intent; because the
        // share comes from row 1, its text must be v2's watch URL.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=v2", share.getStringExtra(Intent.EXTRA_TEXT));

        // A second tap on the same heart unlikes v1, which must empty both in-memory lists and the
        // stored titles.
        heart.performClick();
        assertFalse(heart.isChecked());
        assertTrue(app().likedVideosURl.isEmpty() && app().likedVideosTitle.isEmpty());
        assertTrue(appClass.SharedPreferencesGetArrayList("SaveForNextTImeTitle", context).isEmpty());
    }

    @Test
    public void theThirdLikeAsksForARatingOncePerRun() throws Exception {
        // Four entries, so that a fourth row is left to like after the rating dialog has been
        // dealt with.
        HomeScreen home = home("v1 One", "v2 Two", "v3 Three", "v4 Four");
        row(home, 0, 0).findViewById(R.id.iv_add_to_like).performClick();
        row(home, 0, 1).findViewById(R.id.iv_add_to_like).performClick();
        // After two likes no dialog has been shown yet.
        assertEquals(null, ShadowDialog.getLatestDialog());
        row(home, 0, 2).findViewById(R.id.iv_add_to_like).performClick();
        // The third like is expected to show the rate dialog, clear
        // MainActivity.shouldShowRateDialog and reset the stored LikedVideoCount to 0.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(MainActivity.shouldShowRateDialog);
        assertEquals(0, appClass.SharedPreferencesGetIntObject("LikedVideoCount", context));

        // Rate now must open this package's store page through a market: URI and close the dialog,
        // while Rate_us_complete stays false.
        rate.findViewById(R.id.btn_rate_now).performClick();
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(appClass.SharedPreferencesGetObject("Rate_us_complete", context));
        assertFalse(rate.isShowing());

        // The fourth like is still recorded, but no new dialog appears: the latest dialog is still
        // the closed one, because the flag stays false.
        row(home, 0, 3).findViewById(R.id.iv_add_to_like).performClick();
        assertEquals(rate, ShadowDialog.getLatestDialog());
        assertEquals(list("v1", "v2", "v3", "v4"), app().likedVideosURl);
    }

    @Test
    public void likedListPlaysAndEmptiesToItsEmptyState() throws Exception {
        // The liked store is filled before the home screen is built, so the liked page starts with
        // one entry.
        storeLiked("l1 Liked One");
        HomeScreen home = home("v1 One");
        home.findViewById(R.id.iv_like).performClick();
        ViewGroup pages = home.findViewById(R.id.viewpager);
        // On the liked page, relativeLayout is the empty-state view, and it must stay hidden while
        // an entry exists.
        View empty = pages.getChildAt(1).findViewById(R.id.relativeLayout);
        assertEquals(View.GONE, empty.getVisibility());
        View row = row(home, 1, 0);
        assertEquals("Liked One", ((TextView) row.findViewById(R.id.tv_video_text)).getText().toString());
        // Rows on the liked page start with their heart checked.
        assertTrue(((SparkButton) row.findViewById(R.id.iv_add_to_like)).isChecked());

        // Here the title starts playback, and the source passed to the player must differ from
        // HomeVideo.
        row.findViewById(R.id.tv_video_text).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(0, play.getIntExtra("VideoPlayed", -1));
        assertNotEquals("HomeVideo", play.getStringExtra("ActivityName"));

        // Unliking the only entry empties the lists and the stored URLs and brings the empty-state
        // view back.
        row.findViewById(R.id.iv_add_to_like).performClick();
        assertTrue(app().likedVideosURl.isEmpty() && app().likedVideosTitle.isEmpty());
        assertTrue(appClass.SharedPreferencesGetArrayList("SaveForNextTImeURI", context).isEmpty());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
