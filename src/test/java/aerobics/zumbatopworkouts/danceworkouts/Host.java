package aerobics.zumbatopworkouts.danceworkouts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAdsInitProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Does the host's part for the start and the tests: what Android does before and around the app. */
public final class Host {

    private Host() {
    }

    /** Creates the manifest's content providers, as Android does before the first activity. */
    public static void createProviders() {
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.rudy.danceworkouts.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.rudy.danceworkouts.com.squareup.picasso");
        Robolectric.setupContentProvider(MobileAdsInitProvider.class, "com.rudy.danceworkouts.mobileadsinitprovider");
    }

    /** Runs the main looper until the condition holds or the time limit passes; returns the condition. */
    public static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** One line per shown view: its id, class and text, indented by depth. */
    public static String screen(View view, String indent) {
        if (!view.isShown()) {
            return "";
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
        StringBuilder line = new StringBuilder(indent + id + " " + view.getClass().getSimpleName());
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                line.append(screen(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return line.toString();
    }
}
