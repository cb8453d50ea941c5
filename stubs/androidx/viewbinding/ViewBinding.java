/*
 * Stand-in for androidx.viewbinding's ViewBinding (the artifact is not served on the registries
 * this build reaches): the type that every generated binding class implements.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
