package android.support.v4.media;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the support library's text helper that the build left in this package.
 */
public final class aux_2 {

    /** Appends the string resource and the suffix to the builder and shows the result. */
    public static void COZ(Context context, int resId, StringBuilder builder, String suffix, TextView textView) {
        builder.append(context.getString(resId));
        builder.append(suffix);
        textView.setText(builder.toString());
    }
}
