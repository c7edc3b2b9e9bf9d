/*
 * Receives Firebase Cloud Messaging messages and, for those carrying a notification payload, posts
 * a local notification with its title and body. While the app is in the background, the system
 * shows notification messages itself and this method is not called for them.
 */
package aerobics.zumbatopworkouts.danceworkouts.MessageService;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rudy.danceworkouts.R;

public class MessagingService extends FirebaseMessagingService {

        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {
            super.onMessageReceived(remoteMessage);

            // Data-only messages carry no notification payload and show nothing.
            if (remoteMessage.getNotification() == null)
                return;
            String notificationTitle = remoteMessage.getNotification().getTitle();
            String notificationBody = remoteMessage.getNotification().getBody();

            showNotification(notificationTitle,notificationBody);
        }

        public void showNotification(String title, String body) {
            // The builder posts to the channel id "Notification"; on tap, setAutoCancel removes
            // the notification.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "Notification")
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setAutoCancel(true)
                    .setContentText(body);

            // The fixed id 999 makes each new message replace the previous notification instead of
            // stacking beside it.
            NotificationManagerCompat.from(this).notify(999, notification.build());
        }
}
