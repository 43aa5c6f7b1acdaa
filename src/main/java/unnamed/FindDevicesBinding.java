/*
 * Holds the device-finding screen's map and back button, looked up once from the root; either is
 * null if its id is missing.
 */
package unnamed;

import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.telrotro.easylife.R;

/** The views of layout find_devices. */
public class FindDevicesBinding {
    public final MapView mapView;
    public final View backButton;

    public FindDevicesBinding(View root) {
        mapView = root.findViewById(R.id.mapView);
        backButton = root.findViewById(R.id.backButton);
    }
}
