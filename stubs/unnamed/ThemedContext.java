// Stand-in for React Native's themed context: a ReactContext around the activity that shows the
// views, sharing the JS side of the application's ReactContext.
package unnamed;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class ThemedContext extends ReactContext {
    public ThemedContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(base, reactApplicationContext);
    }
}
