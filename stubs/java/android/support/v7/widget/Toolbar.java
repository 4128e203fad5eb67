// Stand-in for the old support library's Toolbar (not served), which the typekit library tests views
// against while the app's TypekitContextWrapper inflates them; Jetifier maps it to the AndroidX
// Toolbar in an Android build, so it is the AndroidX one here.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends androidx.appcompat.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
