package svgloader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Stand-in for the SVG flag loader: it fetches nothing here and shows the placeholder.
 */
public final class SvgLoader {
    private int placeholder;

    public static SvgLoader init() {
        return new SvgLoader();
    }

    public SvgLoader with(Activity activity) {
        return this;
    }

    /** The first image shows while loading, the second on failure; here only the first shows. */
    public SvgLoader placeholders(int loading, int error) {
        this.placeholder = loading;
        return this;
    }

    public void load(String url, ImageView imageView) {
        imageView.setImageResource(placeholder);
    }
}
