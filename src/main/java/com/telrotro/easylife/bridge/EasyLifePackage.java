/*
 * Gives React Native one native module, the activity-opening bridge, and one view manager, the web
 * view. Both are built on the given context, and a new instance is made on every call.
 */
package com.telrotro.easylife.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the app's native module and view with React Native.
 */
public class EasyLifePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new JSOpenAndroidActivityModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new ReactWebViewManager(reactContext));
    }
}
