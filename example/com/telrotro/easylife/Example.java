/*
 * Drives the app's native side end to end under Robolectric. It builds a React context that is
 * resumed on a blank host activity, then finds the web view manager and the bridge module among
 * the packages by their registered names, and applies the url prop through reflection. It then
 * asks the module to open the safe area screen and launches the started intent as a real activity.
 * It drains the main looper so the screen can fill its views, clicks save, and prints the events
 * that the context recorded for JS. The host must be resumed before openActivity, because the
 * module starts the screen from the current activity.
 */
package com.telrotro.easylife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.telrotro.easylife.bridge.JSOpenAndroidActivityModule;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app's native side as React Native would, under Robolectric: registers the packages,
 * shows the web view with a url, then has the bridge module open the safe area screen, where the
 * user saves the area.
 * Run: mvn test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext react = new ReactApplicationContext(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // openActivity reads getCurrentActivity, which is only set once the context has a resumed
        // host; without this call the module has no activity to start from.
        react.onHostResume(host);
        ViewManager<?> webViewManager = null;
        JSOpenAndroidActivityModule module = null;
        // Each package is searched for both a view manager and a native module; with the single
        // EasyLifePackage that getPackages returns, each search matches at most once.
        for (ReactPackage reactPackage : app.getPackages()) {
            for (ViewManager<?> manager : reactPackage.createViewManagers(react)) {
                if (manager.getName().equals("ReactWebViewManager")) webViewManager = manager;
            }
            for (NativeModule nativeModule : reactPackage.createNativeModules(react)) {
                if (nativeModule.getName().equals("JSOpenAndroidActivityModule")) module = (JSOpenAndroidActivityModule) nativeModule;
            }
        }

        WebView webView = (WebView) webViewManager.createViewInstance(new ThemedReactContext(react, host));
        // The setter is found by its @ReactProp name, so the call does not depend on the Java
        // method name; every public setter annotated with the name url is invoked.
        for (Method setter : webViewManager.getClass().getMethods()) {
            ReactProp prop = setter.getAnnotation(ReactProp.class);
            if (prop != null && prop.name().equals("url")) setter.invoke(webViewManager, webView, "https://www.app-host.example/pay");
        }
        // The shadow records the last url and extra headers passed to loadUrl, which shows what
        // the manager's prop setter did with the value.
        ShadowWebView shadowWebView = shadowOf(webView);
        System.out.println("Web view loaded " + shadowWebView.getLastLoadedUrl() + " with headers " + shadowWebView.getLastAdditionalHttpHeaders());

        // Each JSON key becomes one string extra on the intent, so the screen receives areaRadius
        // as the text 1250, not as a number.
        module.openActivity("com.telrotro.easylife.device.activity.SafeAreaMapAc",
                "{\"method\":\"Query\",\"areaId\":\"7\",\"areaName\":\"家\",\"areaRadius\":\"1250\",\"latitude\":\"32.0578\",\"longitude\":\"118.7996\"}");
        // The module calls startActivityForResult on the host, so the request is read from the
        // host's shadow.
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
        // The permissions are granted before the screen is built on the next lines, so they are
        // already in place during its creation.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        Class<? extends Activity> screenClass = Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, opened).setup().get();
        // Work that the screen posted to the main looper during setup runs here, before its text
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SafeAreaMapAc shows: " + text(screen, R.id.areaNameText) + " | " + text(screen, R.id.addressText)
                + " | " + text(screen, R.id.radiusText) + " | " + text(screen, R.id.typeText));
        screen.findViewById(R.id.saveButton).performClick();
        // Draining again lets the work started by the save click, including any broadcast, run
        // before the JS events are printed.
        shadowOf(Looper.getMainLooper()).idle();
        for (String[] event : react.jsEvents) System.out.println("JS received " + event[0] + ": " + event[1]);
    }

    /**
     * A view that is not a TextView makes the cast throw, and an id missing from the layout makes
     * getText throw a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
