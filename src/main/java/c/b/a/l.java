/*
 * Builds and posts one notification for each pushed message. A static counter gives every message
 * an id that serves as both the notification id and the PendingIntent request code. The tap intent
 * carries the message url to SplashActivity. An image at imagePath that opens and decodes is shown
 * in big-picture style.
 */
package c.b.a;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import app.meldara.alllivescores.R;
import app.meldara.alllivescores.SplashActivity;

/**
 * Posts push messages as notifications on channel "promo"; tapping one opens SplashActivity with
 * the message's url.
 */
public class l {
    // Each message gets its own notification id and tap intent, so none replaces another.
    private static final AtomicInteger ids = new AtomicInteger((int) System.currentTimeMillis());
    private final Context context;

    private l(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new instance bound to the given context; all instances share the static
     * id counter.
     */
    public static l c(Context context) {
        return new l(context);
    }

    /**
     * A null url leaves the tap intent without a "url" extra. imagePath is opened as a
     * java.net.URL, so a file: URI works as well as a web URL.
     */
    public void a(String title, String body, String url, String imagePath) {
        // Ids count up from a clock-seeded start, so each call in a process gets a new one.
        int id = ids.incrementAndGet();
        // NEW_TASK lets the intent start an activity from a context that may not be an activity.
        Intent intent = new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (url != null) {
            intent.putExtra("url", url);
        }
        // FLAG_UPDATE_CURRENT makes a reused request code carry the newest extras; FLAG_IMMUTABLE
        // stops other apps from filling in the intent.
        PendingIntent tap = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Channels exist only from Android O, so older versions use the builder without a channel
        // id.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, "promo") : new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.football).setContentTitle(title).setContentText(body)
                .setAutoCancel(true).setContentIntent(tap);
        // An image that can't be read leaves the notification plain.
        if (imagePath != null) {
            try (InputStream in = new URL(imagePath).openStream()) {
                Bitmap picture = BitmapFactory.decodeStream(in);
                // decodeStream returns null for bytes that aren't an image, which also leaves the
                // notification plain.
                if (picture != null) {
                    builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture));
                }
            } catch (Exception e) {
            }
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }
}
