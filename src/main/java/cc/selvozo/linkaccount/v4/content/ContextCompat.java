package cc.selvozo.linkaccount.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Forwards to androidx ContextCompat.
 */
public class ContextCompat {

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
