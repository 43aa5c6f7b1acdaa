/*
 * Robolectric tests for the city picker screen, whose CitySelectView list is not filled when setup
 * returns. Every test first waits for rows, then reads the adapter, types in the search box or
 * taps the locate and cancel views. A pick finishes the activity with RESULT_OK and the chosen
 * CityModel under "model"; cancelling finishes it with RESULT_CANCELED and no data.
 */
package com.telrotro.easylife.device.activity;

import static com.telrotro.easylife.TestSupport.LATITUDE;
import static com.telrotro.easylife.TestSupport.LONGITUDE;
import static com.telrotro.easylife.TestSupport.idle;
import static com.telrotro.easylife.TestSupport.idleUntil;
import static com.telrotro.easylife.TestSupport.setDeviceLocation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;

import com.telrotro.easylife.TestSupport;

import com.cretin.tools.cityselect.view.CitySelectView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.CityModel;

@RunWith(RobolectricTestRunner.class)
public class ProvinceSelectAcTest {

    /** 6 provincial-level divisions without cities of their own, and 28 with two cities each. */
    private static final int ENTRIES = 6 + 28 * 2;

    private ProvinceSelectAc open() throws InterruptedException {
        ProvinceSelectAc activity = Robolectric.buildActivity(ProvinceSelectAc.class).setup().get();
        // idleUntil keeps running the main looper until the adapter has at least one row, since
        // the rows are not there when setup returns.
        idleUntil(() -> activity.citySelectView.cityList.getCount() > 0);
        return activity;
    }

    private static List<String> names(CitySelectView view) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = view.cityList.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add((String) adapter.getItem(i));
        }
        return names;
    }

    private static CityModel returned(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (CityModel) shadowOf(activity).getResultIntent().getSerializableExtra("model");
    }

    @Test
    public void listsTheAssetsCitiesAndReturnsThePickedOne() throws Exception {
        ProvinceSelectAc activity = open();
        List<String> names = names(activity.citySelectView);

        // 6 + 28 * 2 gives 62 rows; province names such as Jiangsu are left out, while their
        // cities, such as Nanjing, are listed.
        assertEquals(ENTRIES, names.size());
        assertTrue(names.contains("北京市"));
        assertTrue(names.contains("南京市"));
        assertTrue(!names.contains("江苏省"));
        assertEquals("请输入城市名称或者拼音", activity.citySelectView.searchBox.getHint().toString());

        int position = names.indexOf("南京市");
        // Passing the row's index as both position and id picks Nanjing, which comes back with
        // code 320100 from the list data.
        activity.citySelectView.cityList.performItemClick(null, position, position);
        CityModel city = returned(activity);
        assertEquals("南京市", city.name);
        assertEquals("320100", city.code);
    }

    @Test
    public void theLocatedCityReplacesBeijingAndCanBePicked() throws Exception {
        ProvinceSelectAc activity = open();
        idle();
        // Before any location arrives, the current-city line shows the default Beijing text.
        assertEquals("当前城市：北京", activity.citySelectView.currentCityText.getText().toString());

        setDeviceLocation(LATITUDE, LONGITUDE);
        // With the device placed at TestSupport's coordinates, tapping locate is expected to
        // replace that line with Nanjing.
        activity.citySelectView.locateButton.performClick();
        idle();
        assertEquals("当前城市：南京市", activity.citySelectView.currentCityText.getText().toString());

        activity.citySelectView.currentCityText.performClick();
        CityModel city = returned(activity);
        assertEquals("南京市", city.name);
        // The located city comes back with code 00000000, not the list entry's 320100.
        assertEquals("00000000", city.code);
    }

    @Test
    public void searchNarrowsTheListAndCancelReturnsNothing() throws Exception {
        ProvinceSelectAc activity = open();
        activity.citySelectView.searchBox.setText("南");
        // Search matches the character anywhere in a name, so Jinan, where it comes second, is
        // included; the expected order is checked exactly.
        assertEquals(List.of("南京市", "南昌市", "济南市", "南宁市"), names(activity.citySelectView));

        activity.citySelectView.cancelButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void leavingStopsLocating() throws Exception {
        TestSupport.grantLocation();
        ActivityController<ProvinceSelectAc> controller = Robolectric.buildActivity(ProvinceSelectAc.class).setup();
        idleUntil(() -> controller.get().citySelectView.cityList.getCount() > 0);
        controller.destroy();
        // Destroying the screen must leave no location listener registered with the
        // LocationManager.
        assertTrue(shadowOf(TestSupport.locationManager()).getLocationUpdateListeners().isEmpty());
    }
}
