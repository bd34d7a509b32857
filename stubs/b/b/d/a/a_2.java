package b.b.d.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the support library's drawable lookup (under its obfuscated name) that DhirHMenu
 * calls: hands on to Android's own.
 */
public final class a_2 {
    public static Drawable b(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
