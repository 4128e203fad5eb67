// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.activity.ActivityHolder (the caller that starts the editor and gets its result).
package ly.img.android.pesdk.ui.activity;

import android.app.Activity;
import android.content.Intent;

public class ActivityHolder {
    private final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
