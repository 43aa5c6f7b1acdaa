package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.telrotro.easylife.R;

/**
 * Sets a layout as an activity's content and returns the binding of its views, as Android's
 * generated data binding does.
 */
public class ViewBinder {

    @SuppressWarnings("unchecked")
    public static <T> T bind(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (layoutId == R.layout.find_devices) {
            return (T) new FindDevicesBinding(root);
        }
        if (layoutId == R.layout.activity_safe_area_map) {
            return (T) new ActivitySafeAreaMapBinding(root);
        }
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
