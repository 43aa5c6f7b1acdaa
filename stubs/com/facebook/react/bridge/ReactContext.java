// Stand-in for React Native's ReactContext (React Native is the host that loads the app's code and
// cannot run here). Its JS side keeps every event emitted, in order, as {name, data}, and logs it.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    public final List<String[]> jsEvents;
    private final List<ActivityEventListener> activityEventListeners;
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
        jsEvents = new ArrayList<>();
        activityEventListeners = new ArrayList<>();
    }

    /** A context that shares the JS side and the host of another. */
    protected ReactContext(Context base, ReactContext shared) {
        super(base);
        jsEvents = shared.jsEvents;
        activityEventListeners = shared.activityEventListeners;
    }

    public <T> T getJSModule(Class<T> module) {
        RCTDeviceEventEmitter emitter = (name, data) -> {
            Log.i("JS", name + " " + data);
            jsEvents.add(new String[] {name, String.valueOf(data)});
        };
        return module.cast(emitter);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Called by the host when its activity comes to the front. */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    /** Called by the host when its activity receives a result. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
