/*
 * Base for the app's Robolectric tests. Before each test it clears static singletons and flags,
 * points the YouTube search at an address with no server, and recreates the content providers, so
 * each test behaves like a fresh process. Helpers build state in order: seed puts videos in the
 * database node and storeLiked stores liked videos in preferences. Then launch starts MainActivity
 * and waits for Let's go, home also agrees to the policy and opens HomeScreen, and next builds
 * whatever activity was started.
 */
package aerobics.zumbatopworkouts.danceworkouts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import aerobics.zumbatopworkouts.danceworkouts.Activites.HomeScreen;
import aerobics.zumbatopworkouts.danceworkouts.Activites.MainActivity;
import aerobics.zumbatopworkouts.danceworkouts.Application.AppClass;
import aerobics.zumbatopworkouts.danceworkouts.Application.AppVariableClass;
import aerobics.zumbatopworkouts.danceworkouts.Application.FunctionsCallApiFromServer;
import aerobics.zumbatopworkouts.danceworkouts.Application.VideoIdAndTittle;
import aerobics.zumbatopworkouts.danceworkouts.Fragment.Featured;
import aerobics.zumbatopworkouts.danceworkouts.Fragment.Like;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.rudy.danceworkouts.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Each test starts as a new process would: fresh singletons, the manifest's providers, an empty database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    final Context context = RuntimeEnvironment.getApplication();
    final AppClass appClass = new AppClass();

    static AppVariableClass app() {
        return AppVariableClass.getInstance();
    }

    @Before
    public void newProcess() throws Exception {
        // Any field whose type is its own class holds that class's singleton; set(null, null)
        // clears it through a null receiver, which works only for static fields.
        for (Class<?> type : new Class<?>[]{AppVariableClass.class, FirebaseDatabase.class, Featured.class, Like.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        MainActivity.shouldShowRateDialog = true;
        HomeScreen.viewsCountForInterstitial = 0;
        // No server answers here, so the search fails unless a test points the URL at its own
        // server.
        FunctionsCallApiFromServer.youTubeApiUrl = "http://localhost:1/";
        Host.createProviders();
    }

    /** Pushes "id title" entries into the database node the app reads. */
    void seed(String... videos) {
        for (String video : videos) {
            VideoIdAndTittle entry = new VideoIdAndTittle();
            // split(" ", 2) keeps spaces in the title: "v1 One Two" gives id "v1" and title "One
            // Two"; a string without a space throws.
            entry.setVideoID(video.split(" ", 2)[0]);
            entry.setVideoTittle(video.split(" ", 2)[1]);
            // push() adds a child under a new key each time, so entries build up in the order they
            // are seeded.
            FirebaseDatabase.getInstance().getReference("Workout Music Hits 2").push().setValue(entry);
        }
    }

    void storeLiked(String... videos) {
        ArrayList<String> ids = new ArrayList<>(), titles = new ArrayList<>();
        for (String video : videos) {
            ids.add(video.split(" ", 2)[0]);
            titles.add(video.split(" ", 2)[1]);
        }
        // These are the keys the liked-list adapter saves under, so a launch restores these lists.
        appClass.SharedPreferencesSaveArrayList(ids, "SaveForNextTImeURI", context);
        appClass.SharedPreferencesSaveArrayList(titles, "SaveForNextTImeTitle", context);
    }

    MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.runUntil(() -> activity.findViewById(R.id.rl_lets_go).isShown(), 5000);
        return activity;
    }

    /** Launches with these videos, agrees to the policy and follows Let's go to the home screen. */
    HomeScreen home(String... videos) throws InterruptedException {
        seed(videos);
        // Stored false means agreed: SharedPreferencesGetObject reads true while the key is
        // absent.
        appClass.SharedPreferencesSaveObject(false, "privacy_policy_agree", context);
        MainActivity main = launch();
        main.findViewById(R.id.rl_lets_go).performClick();
        HomeScreen home = next(main, HomeScreen.class);
        // With a false condition and no time limit, this idles the main looper once, running
        // whatever the click posted.
        Host.runUntil(() -> false, 0);
        return home;
    }

    /** The activity that this one started, created as Android would. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ArrayList<String> list(String... items) {
        // A mutable ArrayList, so assertEquals compares it element by element with the app's
        // lists.
        return new ArrayList<>(Arrays.asList(items));
    }
}
