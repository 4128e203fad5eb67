// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.activity.EditorSettings (the editor's start intent: activity class, settings list, optional broadcast action and permission).
package ly.img.android.pesdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.manager.ParcelableStateManager;

public class EditorSettings {
    private static final String EXTRA_SETTINGS_LIST = "SETTINGS_LIST";
    private static final String EXTRA_PRIMARY_CONFIG = "PRIMARY_CONFIG";
    private static final String EXTRA_SECONDARY_CONFIG = "SECONDARY_CONFIG";

    private final Intent intent;

    public EditorSettings(Activity activity, Class<? extends Activity> activityClass) {
        this.intent = new Intent(activity, activityClass);
    }

    private EditorSettings(Intent intent) {
        this.intent = intent != null ? intent : new Intent();
    }

    /** Reads the settings a builder wrote into the editor's start intent. */
    public static EditorSettings fromIntent(Intent intent) {
        return new EditorSettings(intent);
    }

    public void setSettingsList(ParcelableStateManager settingsList) {
        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_SETTINGS_LIST, settingsList);
        intent.putExtras(extras);
    }

    /** The settings list of the intent; a new list of the settings' product if none was given. */
    public ParcelableStateManager getStateManager() {
        intent.setExtrasClassLoader(ParcelableStateManager.class.getClassLoader());
        ParcelableStateManager stateManager = intent.getParcelableExtra(EXTRA_SETTINGS_LIST);
        if (stateManager == null) {
            stateManager = new ly.img.android.sdk.EditorState();
            intent.putExtra(EXTRA_SETTINGS_LIST, stateManager);
        }
        return stateManager;
    }

    /** Broadcast action for the result; null sends the result back with setResult. */
    public String getPrimaryConfig() {
        return intent.getStringExtra(EXTRA_PRIMARY_CONFIG);
    }

    /** Permission receivers of the result broadcast must hold. */
    public String getSecondaryConfig() {
        return intent.getStringExtra(EXTRA_SECONDARY_CONFIG);
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Starts the editor for a result. Permissions among the given ones that are not granted yet
     * are requested first, with the same request code.
     */
    protected void startForResult(ActivityHolder holder, int requestCode, String[] permissions) {
        Activity activity = holder.getActivity();
        ArrayList<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
        holder.startActivityForResult(intent, requestCode);
    }
}
