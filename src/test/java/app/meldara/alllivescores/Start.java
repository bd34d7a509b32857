package app.meldara.alllivescores;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import d.c.d.u.t;

/**
 * The README's start, not a test (its name keeps it out of the default test run). It does the
 * host's part: with -Dtitle it delivers one push message (-Dtitle, -Dbody, -Dlink, -Dimage) and taps
 * its notification; otherwise it launches the splash as the launcher does, with -Dlink as the data
 * URI. Then it lets the splash run and opens the screen that the splash started.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        String link = System.getProperty("link");
        Intent launch;
        if (System.getProperty("title") != null) {
            Map<String, String> data = new HashMap<>();
            if (link != null) {
                data.put("url", link);
            }
            MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
            service.onMessageReceived(new t(new t.Notification(System.getProperty("title"), System.getProperty("body"),
                    System.getProperty("image")), data));
            Notification posted = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
            System.out.println("Notification on channel " + posted.getChannelId() + ": " + posted.extras.get(Notification.EXTRA_TITLE)
                    + " / " + posted.extras.get(Notification.EXTRA_TEXT)
                    + (posted.extras.containsKey(Notification.EXTRA_PICTURE) ? " (with picture)" : ""));
            launch = shadowOf(posted.contentIntent).getSavedIntent();
        } else if (link != null) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        } else {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        System.out.println("Splash finished: " + splash.isFinishing());
        System.out.println("Screen: " + screen.getClass().getSimpleName() + ", loaded: "
                + shadowOf((DhirView) screen.findViewById(R.id.dhirView)).getLastLoadedUrl());
    }
}
