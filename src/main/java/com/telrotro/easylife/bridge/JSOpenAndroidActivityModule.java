/*
 * Bridges JS calls to native screens and returns the screens' results to JS as JSON events.
 * openActivity turns a JSON object into string extras and starts the named class for a result from
 * the current activity. A result comes back in one of two ways: through onActivityResult as the
 * model extra, or through a receiver registered in the constructor as the SafeArea extra. Both
 * ways serialise with one Gson and emit under EventSender's event name.
 */
package com.telrotro.easylife.bridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import unnamed.EventSender;

/**
 * Lets the JS app open the native screens, and hands their results back to JS as JSON: the area
 * that SafeAreaMapAc broadcasts, and the city that ProvinceSelectAc returns.
 */
public class JSOpenAndroidActivityModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    /** Broadcast by SafeAreaMapAc with the saved SafeArea. */
    public static final String ACTION = "com.telrotro.easylife.SAFE_AREA_SAVED";
    /**
     * Results that carry any other request code are ignored, so screens started elsewhere do not
     * reach JS.
     */
    private static final int REQUEST_CODE = 1001;
    /**
     * serializeNulls writes null fields as JSON null, so JS sees every key of a SafeArea even when
     * a field was never set.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public JSOpenAndroidActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Every onActivityResult that the context dispatches passes through this module and is
        // filtered by REQUEST_CODE.
        reactContext.addActivityEventListener(this);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sendToJs(intent.getSerializableExtra("SafeArea"));
            }
        };
        // From API 33, a receiver for a non-system broadcast must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            reactContext.registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            reactContext.registerReceiver(receiver, new IntentFilter(ACTION));
        }
    }

    @Override
    public String getName() {
        return "JSOpenAndroidActivityModule";
    }

    /** Opens the screen of the given class name for a result, with the string extras of a JSON object. */
    @ReactMethod
    public void openActivity(String className, String extras) throws JSONException {
        Activity activity = getCurrentActivity();
        // The activity supplies the package, so className must be the full name of a class inside
        // this app.
        Intent intent = new Intent().setClassName(activity, className);
        JSONObject json = new JSONObject(extras);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // getString turns non-string values into text, so a JSON number 1250 arrives as the
            // string 1250.
            intent.putExtra(key, json.getString(key));
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled screen or a missing intent sends nothing to JS.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            sendToJs(data.getSerializableExtra("model"));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    private void sendToJs(Object result) {
        // If the extra is absent, the result is null and Gson writes the text null, which JS still
        // receives.
        EventSender.send(getReactApplicationContext(), EventSender.EVENT_NAME, gson.toJson(result));
    }
}
