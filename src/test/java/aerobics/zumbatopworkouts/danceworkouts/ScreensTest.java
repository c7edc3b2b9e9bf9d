/*
 * Checks three smaller pieces: the privacy-policy activity, the push-message service, and the
 * duplicate removal of the Featured fragment. The policy page is expected to load a page whose URL
 * contains PrivacyPolicy.htm under the policy title, with share and like hidden, and to finish on
 * back. The service is expected to post notification 999 only for a message that carries a
 * notification part, on a channel that exists once the app has launched.
 */
package aerobics.zumbatopworkouts.danceworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aerobics.zumbatopworkouts.danceworkouts.Activites.PrivacyPolicy;
import aerobics.zumbatopworkouts.danceworkouts.Fragment.Featured;
import aerobics.zumbatopworkouts.danceworkouts.MessageService.MessagingService;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.rudy.danceworkouts.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTest {

    @Test
    public void privacyPageLoadsThePolicyUnderItsTitle() {
        PrivacyPolicy page = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().contains("PrivacyPolicy.htm"));
        assertEquals(context.getString(R.string.title_privacy_policy), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.iv_share).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_like).getVisibility());
        page.findViewById(R.id.iv_back_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pushMessageShowsOnTheChannelTheLaunchCreates() throws Exception {
        launch();
        MessagingService service = Robolectric.setupService(MessagingService.class);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // A data-only message has no notification part, so nothing is posted under id 999.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("workout", "salsa");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertNull(shadowOf(manager).getNotification(999));
        Bundle data = new Bundle();
        // Firebase reads the gcm.n keys of a message bundle as its notification part, with gcm.n.e
        // set to "1" marking the message as one; title and body come from gcm.n.title and
        // gcm.n.body.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New workout");
        data.putString("gcm.n.body", "Salsa in 10 minutes");
        service.onMessageReceived(new RemoteMessage(data));
        Notification notification = shadowOf(manager).getNotification(999);
        assertEquals("New workout", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Salsa in 10 minutes", notification.extras.getString(Notification.EXTRA_TEXT));
        // The channel named by the notification must already be registered; the launch at the
        // start of this test is expected to have created it.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }

    @Test
    public void removeDuplicatesKeepsTheFirstOfEachInOrder() {
        // Trace: a, b, a, c, b keeps the first a, b and c in the order they first appear, drops
        // the later a and b, and yields a, b, c.
        assertEquals(list("a", "b", "c"), Featured.getInstance().removeDuplicates(list("a", "b", "a", "c", "b")));
    }
}
