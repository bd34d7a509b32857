/*
 * Builds and posts a notification for each incoming push message. The handler reads the title and
 * body from the message, creates a high-importance "promo" channel on Android O and later, and
 * reads an optional image string. It then passes title, body, an optional "url" value and the
 * image path to l.c(this).a(...). Re-creating a channel with an existing id does not reset the
 * user's settings for it, so running this on every message is harmless.
 */
package app.meldara.alllivescores;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import c.b.a.l;

import com.google.firebase.messaging.FirebaseMessagingService;

import d.c.d.u.t;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(t remoteMessage) {
        final String title=remoteMessage.u().a;
        final String body=remoteMessage.u().b;
        Log.d("clmsg",title+body);

        Log.d("onmsgrcvd", "called");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("promo","promo_notices", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("promotional notifications");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setShowBadge(true);
            // Android reads the pattern as alternating off/on durations in milliseconds, starting
            // with the delay before the first vibration.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
        String img_path=null;

        // If reading or parsing the image value throws, img_path stays null and the notification
        // is still sent without an image.
        try {
            String img_string=remoteMessage.u().c;
            Uri img=img_string!=null?Uri.parse(img_string):null;
            img_path=img!=null?img.toString():null;
        } catch (Exception e) {
        }
        Log.d("logevent","img:"+img_path);
          // A non-empty t() supplies its "url" entry, which may itself be null if that key is
          // absent. An empty one passes null directly.
          if(remoteMessage.t().size()>0)
          {
              l.c(this).a(title,body,remoteMessage.t().get("url"),img_path);
          }
        else
          {
              l.c(this).a(title,body,null,img_path);
          }

    }
}
