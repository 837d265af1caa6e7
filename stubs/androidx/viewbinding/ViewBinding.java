// Stand-in for androidx.viewbinding.ViewBinding (not served on the registries reached here): the
// one interface that the generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
