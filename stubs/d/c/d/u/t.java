package d.c.d.u;

import java.util.Map;

/**
 * Stand-in for the pushed message (under its obfuscated name), built from the values that a
 * delivery gives: u() is its notification part, t() its data entries.
 */
public class t {
    public static class Notification {
        public final String a;
        public final String b;
        public final String c;

        public Notification(String title, String body, String imageUrl) {
            a = title;
            b = body;
            c = imageUrl;
        }
    }

    private final Notification notification;
    private final Map<String, String> data;

    public t(Notification notification, Map<String, String> data) {
        this.notification = notification;
        this.data = data;
    }

    public Notification u() {
        return notification;
    }

    public Map<String, String> t() {
        return data;
    }
}
