/*
 * Tests that call MyFirebaseMessagingService.onMessageReceived with a built message and inspect
 * the shadow NotificationManager. deliver returns every notification this service has posted so
 * far, so the second delivery in a test returns two.
 */
package app.meldara.alllivescores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import d.c.d.u.t;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    private final NotificationManager manager = service.getSystemService(NotificationManager.class);

    private List<Notification> deliver(String image, String url) {
        // Title "Goal" and body "1-0" are fixed. A null url gives an empty data map rather than a
        // map holding a null value.
        service.onMessageReceived(new t(new t.Notification("Goal", "1-0", image),
                url == null ? Collections.emptyMap() : Collections.singletonMap("url", url)));
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent tap(Notification notification) {
        // Reads back the Intent wrapped in the notification's tap PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messagesPostOnPromoEachWithItsOwnLink() {
        Notification first = deliver(null, "https://scores.example.com/match/3").get(0);
        // The promo channel must exist after the first delivery and have high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("promo").getImportance());
        assertEquals("promo", first.getChannelId());
        assertEquals("Goal", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1-0", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(), tap(first).getComponent().getClassName());
        assertEquals("https://scores.example.com/match/3", tap(first).getStringExtra("url"));

        List<String> links = new ArrayList<>();
        // The second message carries no url. Both notifications remain, each with its own link,
        // which shows the second did not replace the first.
        for (Notification posted : deliver(null, null)) {
            links.add(tap(posted).getStringExtra("url"));
        }
        assertEquals(2, links.size());
        assertTrue(links.contains("https://scores.example.com/match/3") && links.contains(null));
    }

    @Test
    public void readableImageGivesBigPictureUnreadableStillPosts() throws Exception {
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 PNG written to a temp file is a readable image at its file URI.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(deliver(file.toURI().toString(), null).get(0).extras.containsKey(Notification.EXTRA_PICTURE));
        // A missing file still posts, only without a picture, so just one of the two carries
        // EXTRA_PICTURE.
        List<Notification> posted = deliver("file:///missing/picture.png", null);
        assertEquals(2, posted.size());
        assertEquals(1, posted.stream().filter(n -> n.extras.containsKey(Notification.EXTRA_PICTURE)).count());
    }
}
