/*
 * Checks the bridge module against real screens under Robolectric. setUp builds a React context
 * resumed on a blank host activity and takes the module from the app's package. Each test asks the
 * module to open a screen, reads the started request from the host's shadow and, where needed,
 * launches that screen as an activity. Results are checked in the JS event list that the context
 * records. They arrive either through a broadcast from the safe area screen or through a screen
 * result that the test itself passes to onActivityResult, since nothing here delivers it to the
 * host.
 */
package com.telrotro.easylife.bridge;

import static com.telrotro.easylife.TestSupport.grantLocation;
import static com.telrotro.easylife.TestSupport.idle;
import static com.telrotro.easylife.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.facebook.react.bridge.ReactApplicationContext;
import com.telrotro.easylife.MainApplication;
import com.telrotro.easylife.R;
import com.telrotro.easylife.TestSupport;
import com.telrotro.easylife.device.activity.ProvinceSelectAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JSOpenAndroidActivityModuleTest {
    private static final String SCREENS = "com.telrotro.easylife.device.activity.";

    private ReactApplicationContext react;
    private Activity host;
    private JSOpenAndroidActivityModule module;

    @Before
    public void setUp() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        react = new ReactApplicationContext(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        react.onHostResume(host);
        // The cast depends on the first module of the first package being
        // JSOpenAndroidActivityModule, as EasyLifePackage builds it.
        module = (JSOpenAndroidActivityModule) app.getPackages().get(0).createNativeModules(react).get(0);
    }

    /** Asks the module to open a screen, and returns the request that the host started. */
    private IntentForResult open(String screen, String extras) throws Exception {
        module.openActivity(SCREENS + screen, extras);
        // Each call takes the next recorded request, so two opens in one test each get their own
        // request.
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /** Starts the screen that a request names, as Android does. */
    private static Activity launch(IntentForResult request) throws Exception {
        // The component's class name chooses which activity to build, and the same intent is
        // passed in so the screen sees the extras.
        Class<? extends Activity> screen = Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, request.intent).setup().get();
    }

    @Test
    public void opensScreensWithTheirExtras() throws Exception {
        Intent safeArea = open("SafeAreaMapAc", "{\"method\":\"Add\"}").intent;
        assertEquals(SCREENS + "SafeAreaMapAc", safeArea.getComponent().getClassName());
        assertEquals("Add", safeArea.getStringExtra("method"));

        // All extras stay text, so latitude is checked as the string 32.05 and not as a parsed
        // number.
        Intent findDevice = open("FindDevicesAc", "{\"latitude\":\"32.05\",\"longitude\":\"118.79\",\"Id\":\"D-42\"}").intent;
        assertEquals(SCREENS + "FindDevicesAc", findDevice.getComponent().getClassName());
        assertEquals("32.05", findDevice.getStringExtra("latitude"));
        assertEquals("118.79", findDevice.getStringExtra("longitude"));
        assertEquals("D-42", findDevice.getStringExtra("Id"));
    }

    @Test
    public void aSavedAreaReachesJsWithThePickedAction() throws Exception {
        grantLocation();
        Activity screen = launch(open("SafeAreaMapAc", "{\"method\":\"Query\",\"areaId\":\"7\",\"areaName\":\"家\","
                + "\"areaRadius\":\"1250\",\"latitude\":\"32.057822\",\"longitude\":\"118.799608\"}"));
        // Draining the looper lets the screen finish the work it posted during setup before the
        // test clicks anything.
        idle();
        ((View) screen.findViewById(R.id.typeText).getParent()).performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.typeGroup)).check(R.id.typeIn);
        // Confirm reads the checked button, typeIn, so the saved type becomes 2, which the JSON
        // below expects as "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        screen.findViewById(R.id.saveButton).performClick();
        // Running the looper lets work posted by the save click run before the recorded events are
        // checked.
        idle();

        assertEquals(1, react.jsEvents.size());
        // The address was not among the extras, so it is the value the screen resolved for the
        // given point, TestSupport.ADDRESS; areaRadius arrives in the radius field.
        assertEquals("{\"areaId\":\"7\",\"method\":\"Query\",\"address\":\"" + TestSupport.ADDRESS + "\",\"areaName\":\"家\","
                + "\"radius\":\"1250\",\"type\":\"2\",\"latitude\":\"32.057822\",\"longitude\":\"118.799608\"}", react.jsEvents.get(0)[1]);
    }

    @Test
    public void aPickedCityReachesJsAndACancelledPickSendsNothing() throws Exception {
        IntentForResult request = open("ProvinceSelectAc", "{}");
        ProvinceSelectAc screen = (ProvinceSelectAc) launch(request);
        // The city list is filled by work on another thread, so the test waits up to 500 rounds of
        // 10 ms for the first entry.
        idleUntil(() -> screen.citySelectView.cityList.getCount() > 0);
        // Clicking position 0 picks the first entry, which the assertion below expects to be the
        // first province and its code.
        screen.citySelectView.cityList.performItemClick(null, 0, 0);
        // The request's own code is passed back, so the result passes the module's REQUEST_CODE
        // check.
        react.onActivityResult(host, request.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertEquals(1, react.jsEvents.size());
        assertEquals("{\"name\":\"北京市\",\"code\":\"110000\"}", react.jsEvents.get(0)[1]);

        request = open("ProvinceSelectAc", "{}");
        ProvinceSelectAc cancelled = (ProvinceSelectAc) launch(request);
        // Cancel finishes the screen without RESULT_OK, so the module drops the result and the
        // event count stays at 1.
        cancelled.citySelectView.cancelButton.performClick();
        assertTrue(cancelled.isFinishing());
        react.onActivityResult(host, request.requestCode, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
        assertEquals(1, react.jsEvents.size());
    }
}
