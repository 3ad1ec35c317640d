package app.util;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows a string resource with a suffix in a text view.
 */
public final class TextHelper {

    /** Appends the string resource and the suffix to the builder and shows the result. */
    public static void setText(Context context, int resId, StringBuilder builder, String suffix, TextView textView) {
        builder.append(context.getString(resId));
        builder.append(suffix);
        textView.setText(builder.toString());
    }
}
