/*
 * Runs the app on the JVM under Robolectric so its launch screen can be inspected. main starts the
 * local YouTube search server on a catalogue file, publishes the server's URL as a system property
 * and runs launch through JUnitCore. launch points the app's API URL at that server, creates the
 * providers and builds MainActivity. It then waits up to 20 seconds for the lets-go view to show
 * with a non-empty video list, and prints the screen's view tree whether or not that happened.
 */
package aerobics.zumbatopworkouts.danceworkouts;

import aerobics.zumbatopworkouts.danceworkouts.Activites.MainActivity;
import aerobics.zumbatopworkouts.danceworkouts.Application.AppVariableClass;
import aerobics.zumbatopworkouts.danceworkouts.Application.FunctionsCallApiFromServer;

import android.view.View;

import com.rudy.danceworkouts.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import youtube.SearchServer;

/**
 * Starts the app in Robolectric as Android would (not a test; the test command leaves it out).
 * The one argument is the catalogue file of the local YouTube search server.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        // Without an argument, the catalogue path is stubs/catalogue.txt, resolved against the
        // working directory.
        SearchServer server = new SearchServer(Paths.get(args.length > 0 ? args[0] : "stubs/catalogue.txt"));
        // A system property carries the URL because JUnitCore creates its own instance of this
        // class to run launch.
        System.setProperty("youtube.search.url", server.url());
        Result result = JUnitCore.runClasses(Start.class);
        // The server is stopped before the results are read. Each failure prints its stack trace,
        // and the exit status is 0 only if launch passed.
        server.stop();
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Set before MainActivity is built, so the API URL already names the local server when the
        // activity starts.
        FunctionsCallApiFromServer.youTubeApiUrl = System.getProperty("youtube.search.url");
        Host.createProviders();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View letsGo = activity.findViewById(R.id.rl_lets_go);
        // ready is false if 20000 ms pass before both conditions hold; the screen is printed
        // either way.
        boolean ready = Host.runUntil(() -> letsGo.isShown() && !AppVariableClass.getInstance().videoURl.isEmpty(), 20000);
        System.out.println(ready ? "Launch screen, with " + AppVariableClass.getInstance().videoURl.size() + " videos:"
                : "Launch screen, no videos after 20 s:");
        System.out.print(Host.screen(activity.getWindow().getDecorView(), ""));
    }
}
