/*
 * Looks up the safe area screen's views once from the inflated root and keeps them in final
 * fields, so the activity reaches them without repeated lookups. Any field is null if the layout
 * lacks its id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.telrotro.easylife.R;

/** The views of layout activity_safe_area_map. */
public class ActivitySafeAreaMapBinding {
    public final View backView;
    public final View saveButton;
    public final View panel;
    public final SeekBar radiusSeekBar;
    /**
     * The generic findViewById infers the field type, so a view of another class throws
     * ClassCastException here, at binding time.
     */
    public final MapView mapView;
    public final TextView areaNameText;
    public final TextView radiusText;
    public final View circleView;
    public final TextView addressText;
    public final ImageView typeIcon;
    public final TextView typeText;

    public ActivitySafeAreaMapBinding(View root) {
        backView = root.findViewById(R.id.backView);
        saveButton = root.findViewById(R.id.saveButton);
        panel = root.findViewById(R.id.panel);
        radiusSeekBar = root.findViewById(R.id.radiusSeekBar);
        mapView = root.findViewById(R.id.mapView);
        areaNameText = root.findViewById(R.id.areaNameText);
        radiusText = root.findViewById(R.id.radiusText);
        circleView = root.findViewById(R.id.circleView);
        addressText = root.findViewById(R.id.addressText);
        typeIcon = root.findViewById(R.id.typeIcon);
        typeText = root.findViewById(R.id.typeText);
    }
}
