// Stand-in for androidx.viewbinding (served at no version), which PermissionX's dialog uses.
package androidx.viewbinding;

import android.view.View;

public class ViewBindings {
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return rootView.findViewById(id);
    }
}
