/*
 * Robolectric tests for the safe-area map screen, opened in Query mode for a stored area or in Add
 * mode for a new one, with the area's id, name, address, radius and coordinates as string extras.
 * The helpers grant location and idle before returning, so the map status, address, radius views
 * and dialogs can be read at once. Moving the map through BaiduMap.animateMapStatus and idling
 * delivers the status callbacks, which the screen answers with a new address and circle. Saving
 * sends the area as a broadcast, which is read back from the application's shadow.
 */
package com.telrotro.easylife.device.activity;

import static com.telrotro.easylife.TestSupport.ADDRESS;
import static com.telrotro.easylife.TestSupport.LATITUDE;
import static com.telrotro.easylife.TestSupport.LONGITUDE;
import static com.telrotro.easylife.TestSupport.grantLocation;
import static com.telrotro.easylife.TestSupport.idle;
import static com.telrotro.easylife.TestSupport.locationManager;
import static com.telrotro.easylife.TestSupport.setDeviceLocation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.telrotro.easylife.R;
import com.telrotro.easylife.bridge.JSOpenAndroidActivityModule;
import com.telrotro.easylife.device.model.SafeArea;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DisplayUtil;

@RunWith(RobolectricTestRunner.class)
public class SafeAreaMapAcTest {

    static SafeAreaMapAc open(String method, String name) {
        grantLocation();
        // The address extra differs from ADDRESS, which the tests expect on screen and in the
        // saved area, so the shown address comes from the coordinates rather than from this extra.
        Intent intent = new Intent().putExtra("method", method).putExtra("areaId", "7").putExtra("areaName", name)
                .putExtra("address", "旧地址").putExtra("areaRadius", "1250")
                .putExtra("latitude", "" + LATITUDE).putExtra("longitude", "" + LONGITUDE);
        SafeAreaMapAc activity = Robolectric.buildActivity(SafeAreaMapAc.class, intent).setup().get();
        idle();
        return activity;
    }

    static BaiduMap map(SafeAreaMapAc activity) {
        return ((MapView) activity.findViewById(R.id.mapView)).getMap();
    }

    static String text(SafeAreaMapAc activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row of the given view, as a user taps the name or the action. */
    static Dialog openDialogOf(SafeAreaMapAc activity, int id) {
        ((View) activity.findViewById(id).getParent()).performClick();
        // getLatestDialog gives the most recently shown dialog, so the row's click must show its
        // dialog at once.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void queryShowsTheStoredArea() {
        SafeAreaMapAc activity = open("Query", "家");

        assertEquals("家", text(activity, R.id.areaNameText));
        assertEquals(ADDRESS, text(activity, R.id.addressText));
        // The 1250 m radius is expected as progress 25 and the text 1250m, with the map at the
        // stored point and zoom 18.
        assertEquals(25, ((SeekBar) activity.findViewById(R.id.radiusSeekBar)).getProgress());
        assertEquals("1250m", text(activity, R.id.radiusText));
        MapStatus status = map(activity).getMapStatus();
        assertEquals(LATITUDE, status.target.latitude, 0);
        assertEquals(LONGITUDE, status.target.longitude, 0);
        assertEquals(18, status.zoom, 0);

        activity.findViewById(R.id.backView).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addStartsAtTheDeviceWithTheLargestRadius() {
        setDeviceLocation(31.240018, 121.490317);
        SafeAreaMapAc activity = open("Add", null);

        // In Add mode the map starts at the device's fix rather than the intent's coordinates, and
        // the radius starts at 5000 m.
        assertEquals(31.240018, map(activity).getMapStatus().target.latitude, 0);
        assertEquals("上海市黄浦区外滩", text(activity, R.id.addressText));
        assertEquals("5000m", text(activity, R.id.radiusText));
        TextView name = activity.findViewById(R.id.areaNameText);
        assertEquals("请输入区域名称", name.getText().toString());
        // An unnamed area shows a prompt in colour c12 instead of a name.
        assertEquals(activity.getResources().getColor(R.color.c12), name.getCurrentTextColor());

        map(activity).animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(LATITUDE, LONGITUDE)).build()));
        // A later GPS fix, here a Location left at 0, 0, must not move a map that was set by hand.
        shadowOf(locationManager()).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        idle();
        assertEquals(LATITUDE, map(activity).getMapStatus().target.latitude, 0);
    }

    @Test
    public void leavingStopsLocatingAndNeedsNoPermissionAnswer() {
        Intent add = new Intent().putExtra("method", "Add");
        // This activity is destroyed before location is granted, so closing it must not need a
        // permission answer.
        Robolectric.buildActivity(SafeAreaMapAc.class, add).setup().destroy();
        grantLocation();
        ActivityController<SafeAreaMapAc> located = Robolectric.buildActivity(SafeAreaMapAc.class, add).setup();
        idle();
        located.destroy();
        // After the granted run is destroyed, no location update listener may remain.
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void movingTheMapTakesTheCentreAddressAndZoom() {
        SafeAreaMapAc activity = open("Query", "家");
        BaiduMap map = map(activity);
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(30.242865, 120.148875)).zoom(20).build()));
        idle();

        assertEquals("浙江省杭州市西湖区西湖", text(activity, R.id.addressText));
        // Zoom 20 at a new point updates the address and leaves a single overlay, moved to the new
        // centre rather than added beside the old one.
        assertEquals(30.242865, map.overlays.get(0).position.latitude, 0);
        assertEquals(1, map.overlays.size());
        int width = activity.findViewById(R.id.circleView).getLayoutParams().width;
        // The (int) cast truncates the expected width to whole pixels.
        assertEquals((int) (DisplayUtil.getMaxCircleSize(activity) * 0.25 * 4), width);

        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(0, 0)).zoom(20).build()));
        idle();
        // A point with no address gives a toast and keeps the last address on screen.
        assertEquals("该位置范围内无信息", ShadowToast.getTextOfLatestToast());
        assertEquals("浙江省杭州市西湖区西湖", text(activity, R.id.addressText));
    }

    @Test
    public void nameAndActionDialogsChangeOnlyOnConfirm() {
        SafeAreaMapAc activity = open("Query", "家");
        Dialog dialog = openDialogOf(activity, R.id.areaNameText);
        EditText input = dialog.findViewById(R.id.nameInput);
        // The name dialog opens with the current name; confirm applies the edit and dismisses the
        // dialog, while cancel leaves the name as it was.
        assertEquals("家", input.getText().toString());
        input.setText("学校");
        dialog.findViewById(R.id.confirmButton).performClick();
        assertEquals("学校", text(activity, R.id.areaNameText));
        assertFalse(dialog.isShowing());

        dialog = openDialogOf(activity, R.id.areaNameText);
        ((EditText) dialog.findViewById(R.id.nameInput)).setText("公司");
        dialog.findViewById(R.id.cancelButton).performClick();
        assertEquals("学校", text(activity, R.id.areaNameText));

        dialog = openDialogOf(activity, R.id.typeText);
        RadioGroup types = dialog.findViewById(R.id.typeGroup);
        // The type dialog starts on typeInOut; confirming typeIn changes both the text and the
        // icon, which is checked by the background's resource id.
        assertEquals(R.id.typeInOut, types.getCheckedRadioButtonId());
        types.check(R.id.typeIn);
        dialog.findViewById(R.id.confirmButton).performClick();
        assertEquals("进入", text(activity, R.id.typeText));
        int icon = shadowOf(activity.findViewById(R.id.typeIcon).getBackground()).getCreatedFromResId();
        assertEquals(R.drawable.icon_direction_in, icon);

        dialog = openDialogOf(activity, R.id.typeText);
        ((RadioGroup) dialog.findViewById(R.id.typeGroup)).check(R.id.typeOut);
        dialog.findViewById(R.id.cancelButton).performClick();
        assertEquals("进入", text(activity, R.id.typeText));
    }

    @Test
    public void saveNeedsANameThenBroadcastsTheArea() {
        SafeAreaMapAc unnamed = open("Add", null);
        unnamed.findViewById(R.id.saveButton).performClick();
        assertEquals("请输入区域名称", ShadowToast.getTextOfLatestToast());
        // Saving without a name only shows the prompt: the screen stays open and nothing is
        // broadcast.
        assertFalse(unnamed.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

        SafeAreaMapAc activity = open("Query", "家");
        activity.findViewById(R.id.saveButton).performClick();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The application's shadow keeps every broadcast of the test, so a count of one means the
        // unnamed attempt sent none.
        assertEquals(1, broadcasts.size());
        assertEquals(JSOpenAndroidActivityModule.ACTION, broadcasts.get(0).getAction());
        SafeArea area = (SafeArea) broadcasts.get(0).getSerializableExtra("SafeArea");
        // The saved address is the one found for the coordinates, not the intent's; the radius
        // stays the string 1250, and the type, never changed, is 1.
        assertEquals("7,Query," + ADDRESS + ",家,1250,1," + LATITUDE + "," + LONGITUDE, String.join(",",
                area.areaId, area.method, area.address, area.areaName, area.radius, area.type, area.latitude, area.longitude));
        assertTrue(activity.isFinishing());
    }
}
