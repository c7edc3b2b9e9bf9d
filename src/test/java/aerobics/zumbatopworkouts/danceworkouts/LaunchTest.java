/*
 * Covers what MainActivity does at launch. It counts launches and rate-us steps only when their
 * flags allow it, and restores the stored liked lists. It shows Let's go once the database list
 * arrives and keeps that list live. It fills an empty node from the YouTube search, asks for
 * consent before going home, and shows the Internet_error snackbar when the list is empty. Each
 * test prepares preferences, database entries or a local SearchServer first, because the launch
 * reads them as it starts.
 */
package aerobics.zumbatopworkouts.danceworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aerobics.zumbatopworkouts.danceworkouts.Activites.HomeScreen;
import aerobics.zumbatopworkouts.danceworkouts.Activites.MainActivity;
import aerobics.zumbatopworkouts.danceworkouts.Activites.PrivacyPolicy;
import aerobics.zumbatopworkouts.danceworkouts.Application.FunctionsCallApiFromServer;

import android.app.Dialog;
import android.app.NotificationManager;
import android.view.View;
import android.view.WindowManager;

import com.rudy.danceworkouts.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import youtube.SearchServer;

public class LaunchTest extends AppTest {

    @Test
    public void launchCountsRestoresLikesAndShowsLetsGoWhenTheListArrives() throws Exception {
        // With isDialogShownInitially true and AppLaunches at 4, one launch takes AppLaunches to 5
        // and rateUsIncrement from 0 to 1.
        appClass.SharedPreferencesSaveObject(true, "isDialogShownInitially", context);
        appClass.SharedPreferencesSaveIntObject(4, "AppLaunches", context);
        storeLiked("l1 Liked");
        seed("v1 One");
        // Only created, not started, so the checks below see the first state: Let's go hidden and
        // the progress bar shown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        View letsGo = activity.findViewById(R.id.rl_lets_go);
        assertEquals(View.GONE, letsGo.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        controller.start().resume().visible();

        // Let's go appears once the seeded entry has reached the lists, and the progress bar is
        // gone.
        assertTrue(Host.runUntil(letsGo::isShown, 5000));
        assertFalse(activity.findViewById(R.id.progressBar).isShown());
        assertEquals(list("v1"), app().videoURl);
        assertEquals(list("One"), app().videoTitle);
        // An entry added after the launch still reaches the lists, so the database listener stays
        // attached.
        seed("v2 Two");
        Host.runUntil(() -> false, 0);
        assertEquals(list("v1", "v2"), app().videoURl);
        assertEquals(list("One", "Two"), app().videoTitle);
        assertEquals(2, app().databaseValueCount.size());
        assertEquals(list("l1"), app().likedVideosURl);
        assertEquals(list("Liked"), app().likedVideosTitle);
        assertEquals(5, appClass.SharedPreferencesGetIntObject("AppLaunches", context));
        assertEquals(1, appClass.SharedPreferencesGetIntObject("rateUsIncrement", context));
        assertNotNull(MainActivity.mInterstitialAd);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Launch also registers a notification channel with the id "Notification".
        assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel("Notification"));
    }

    @Test
    public void launchCountersWaitForTheirFlags() throws Exception {
        // With Rate_us_complete false and isDialogShownInitially never stored, neither counter
        // moves: AppLaunches stays 0 and rateUsIncrement stays 7.
        appClass.SharedPreferencesSaveObject(false, "Rate_us_complete", context);
        appClass.SharedPreferencesSaveIntObject(7, "rateUsIncrement", context);
        launch();
        assertEquals(0, appClass.SharedPreferencesGetIntObject("AppLaunches", context));
        assertEquals(7, appClass.SharedPreferencesGetIntObject("rateUsIncrement", context));
        // Nothing was stored under the liked keys, so the restored list stays empty.
        assertTrue(app().likedVideosURl.isEmpty());
    }

    @Test
    public void emptyNodeIsSeededFromTheSearchOncePerLaunch() throws Exception {
        Path catalogue = Files.createTempFile("catalogue", ".txt");
        // Of these three lines, the test expects only z1 and z2 to reach the lists, in file order.
        Files.write(catalogue, List.of("z1 Zumba One", "p1 Pilates", "z2 Dance Two"));
        SearchServer server = new SearchServer(catalogue);
        FunctionsCallApiFromServer.youTubeApiUrl = server.url();
        launch();
        // Waits up to 10 s for the search result to arrive and be written.
        assertTrue(Host.runUntil(() -> app().videoURl.size() == 2, 10000));
        assertFalse(app().isCheckVideoCallFail());
        server.stop();
        // The second launch has no search server, yet the lists still hold exactly the two
        // entries.
        launch();
        assertEquals(list("z1", "z2"), app().videoURl);
        assertEquals(list("Zumba One", "Dance Two"), app().videoTitle);
    }

    @Test
    public void letsGoAsksForConsentUntilAgreed() throws Exception {
        seed("v1 One");
        MainActivity activity = launch();
        View letsGo = activity.findViewById(R.id.rl_lets_go);
        // The first click shows the consent dialog instead of leaving.
        letsGo.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Viewing the policy closes the dialog, opens PrivacyPolicy and leaves the flag at true,
        // meaning not yet agreed.
        dialog.findViewById(R.id.tv_view_privacy_policy).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(PrivacyPolicy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(appClass.SharedPreferencesGetObject("privacy_policy_agree", context));

        letsGo.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Agreeing stores false and starts HomeScreen.
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(appClass.SharedPreferencesGetObject("privacy_policy_agree", context));
        assertEquals(HomeScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        letsGo.performClick();
        // The same dialog object means no new dialog was shown: once the user has agreed, Let's go
        // goes straight to HomeScreen.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(HomeScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyListGivesTheSnackbarUnlessTheVideoCallFailed() throws Exception {
        String error = context.getString(R.string.Internet_error);
        // An empty catalogue gives a successful search with no results, so checkVideoCallFail
        // stays false.
        SearchServer server = new SearchServer(Files.createTempFile("empty", ".txt"));
        FunctionsCallApiFromServer.youTubeApiUrl = server.url();
        appClass.SharedPreferencesSaveObject(false, "privacy_policy_agree", context);
        MainActivity agreed = launch();
        agreed.findViewById(R.id.rl_lets_go).performClick();
        // Host.screen lists every visible text view, so searching it finds the snackbar wherever
        // it is attached.
        assertTrue(Host.runUntil(() -> Host.screen(agreed.getWindow().getDecorView(), "").contains(error), 1000));
        assertFalse(app().isCheckVideoCallFail());
        server.stop();

        // No server listens here, so this launch's search fails and sets checkVideoCallFail.
        FunctionsCallApiFromServer.youTubeApiUrl = "http://localhost:1/";
        appClass.SharedPreferencesSaveObject(true, "privacy_policy_agree", context);
        MainActivity failed = launch();
        assertTrue(Host.runUntil(app()::isCheckVideoCallFail, 10000));
        failed.findViewById(R.id.rl_lets_go).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        assertTrue(Host.runUntil(() -> Host.screen(failed.getWindow().getDecorView(), "").contains(error), 1000));
        // After the failed call, agreeing shows the snackbar and starts no activity.
        assertNull(shadowOf(failed).getNextStartedActivity());

        // Singletons are not reset inside one test, so this launch still sees checkVideoCallFail
        // as true.
        MainActivity later = launch();
        later.findViewById(R.id.rl_lets_go).performClick();
        // The condition never holds, so this waits the full 300 ms to give a snackbar time to
        // appear.
        Host.runUntil(() -> false, 300);
        assertFalse(Host.screen(later.getWindow().getDecorView(), "").contains(error));
        // The click shows no snackbar and starts no activity.
        assertNull(shadowOf(later).getNextStartedActivity());
    }
}
