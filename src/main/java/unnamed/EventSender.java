package unnamed;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Sends native events to the JS app through the context's device event emitter.
 */
public class EventSender {
    public static final String EVENT_NAME = "NativeEvent";

    public static void send(ReactContext context, String name, String data) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name, data);
    }
}
