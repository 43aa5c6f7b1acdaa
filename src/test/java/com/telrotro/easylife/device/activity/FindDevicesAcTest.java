/*
 * Robolectric tests open the device-finding map from an intent carrying a latitude, a longitude
 * and a device id as strings, then read what the map records. Location is either granted
 * beforehand or answered through PermissionX's request and rationale flow, and idle() runs posted
 * callbacks before any map state is read. The refusal test finds the map still null while the
 * rationale dialog is up, so map checks need the permission question settled first.
 */
package com.telrotro.easylife.device.activity;

import static com.telrotro.easylife.TestSupport.ADDRESS;
import static com.telrotro.easylife.TestSupport.LATITUDE;
import static com.telrotro.easylife.TestSupport.LONGITUDE;
import static com.telrotro.easylife.TestSupport.grantLocation;
import static com.telrotro.easylife.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.permissionx.guolindev.dialog.RationaleDialog;
import com.telrotro.easylife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindDevicesAcTest {

    /**
     * Returns an unstarted controller so a test can adjust the package manager before setup()
     * creates the activity.
     */
    private static ActivityController<FindDevicesAc> launch(String latitude, String longitude) {
        Intent intent = new Intent().putExtra("latitude", latitude).putExtra("longitude", longitude).putExtra("Id", "D-42");
        return Robolectric.buildActivity(FindDevicesAc.class, intent);
    }

    @Test
    public void showsTheDeviceAndItsAddress() {
        grantLocation();
        FindDevicesAc activity = launch("" + LATITUDE, "" + LONGITUDE).setup().get();
        idle();

        MapStatus status = activity.map.getMapStatus();
        assertEquals(LATITUDE, status.target.latitude, 0);
        assertEquals(LONGITUDE, status.target.longitude, 0);
        // The map centres on the device at zoom 17, with the marker and the my-location data at
        // the same point.
        assertEquals(17, status.zoom, 0);
        assertEquals(LATITUDE, activity.marker.position.latitude, 0);
        assertEquals(LATITUDE, activity.map.myLocationData.latitude, 0);
        // The bubble's title shows the intent's Id, and its city line shows the address
        // TestSupport expects at these coordinates.
        TextView title = activity.map.infoWindow.view.findViewById(R.id.bubble_title);
        TextView address = activity.map.infoWindow.view.findViewById(R.id.bubble_city);
        assertEquals("D-42", title.getText().toString());
        assertEquals(ADDRESS, address.getText().toString());

        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingBeforeThePermissionAnswerDoesNotCrash() {
        // Location is not granted, so the request is still open when the activity is destroyed;
        // the test passes as long as nothing throws.
        launch("" + LATITUDE, "" + LONGITUDE).setup().destroy();
    }

    @Test
    public void aPointWithNoAddressOpensNoBubble() {
        grantLocation();
        // A null latitude and an unparseable longitude leave the map at latitude 0, where no
        // address exists, which gives a toast and no bubble.
        FindDevicesAc activity = launch(null, "bad").setup().get();
        idle();

        assertEquals(0, activity.map.getMapStatus().target.latitude, 0);
        assertEquals("该位置范围内无信息", ShadowToast.getTextOfLatestToast());
        assertNull(activity.map.infoWindow);
    }

    @Test
    public void refusedPermissionsAreExplainedAndTheMapStillShows() {
        ActivityController<FindDevicesAc> controller = launch("" + LATITUDE, "" + LONGITUDE);
        FindDevicesAc activity = controller.get();
        PackageManager packageManager = activity.getPackageManager();
        // These settings and the permission group below go in before setup(), since the request is
        // already under way once setup and idle have run.
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        PermissionGroupInfo location = new PermissionGroupInfo();
        location.name = "android.permission-group.LOCATION";
        location.labelRes = android.R.string.untitled;
        location.icon = android.R.drawable.ic_menu_mylocation;
        shadowOf(packageManager).addPermissionGroupInfo(location);
        controller.setup();
        idle();

        String[] names = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // The request shows up as an activity started for result; answering it with the platform's
        // names and results extras, both denied, plays the part of the system permission screen.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        idle();

        RationaleDialog dialog = (RationaleDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNull(activity.map);
        // Declining the explanation still builds the map, with the normal type and my-location on,
        // after a toast about refused permissions.
        dialog.getNegativeButton().performClick();
        idle();

        assertEquals("部分权限被拒绝,可能会影响您的正常使用", ShadowToast.getTextOfLatestToast());
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, activity.map.mapType);
        assertTrue(activity.map.myLocationEnabled);
    }
}
