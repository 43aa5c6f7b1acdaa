// Stand-in for androidx.viewbinding (served at no version), which PermissionX's dialog uses.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
