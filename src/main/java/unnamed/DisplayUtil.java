package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    /** The largest size of the safe area's circle in pixels: the screen's shorter side. */
    public static int getMaxCircleSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
