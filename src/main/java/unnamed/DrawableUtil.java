package unnamed;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {

    /** A solid background of the colour with rounded corners of the radius. */
    public static GradientDrawable createBackground(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
