/*
 * Keeps a process-wide count of the app's started activities, so static code can ask whether any
 * screen is in the foreground. onCreate stores the instance in a static field and registers
 * lifecycle callbacks that add one on each start and take one off on each stop, and isActive reads
 * both. getPackages lists what React Native registers.
 */
package com.telrotro.easylife;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.ReactPackage;
import com.telrotro.easylife.bridge.EasyLifePackage;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application {

    /**
     * This field is set only in onCreate, so isActive returns false before then.
     */
    private static MainApplication current;
    /**
     * For example, while one screen is opening over another, the count can briefly be 2, and the
     * app counts as active until both screens have stopped.
     */
    private int startedActivities;

    /** True while one of the app's activities is started. */
    public static boolean isActive() {
        return current != null && current.startedActivities > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        current = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The packages that React Native registers. */
    public List<ReactPackage> getPackages() {
        // A new package is built on each call, so every caller gets its own modules and view
        // managers.
        return Collections.singletonList(new EasyLifePackage());
    }
}
