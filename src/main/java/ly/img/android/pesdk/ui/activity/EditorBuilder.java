package ly.img.android.pesdk.ui.activity;

import android.app.Activity;

import ly.img.android.sdk.EditorState;

/**
 * This class is used to start the Editor UI. After it is build from this class the main EditorUI is started.
 *
 * @see EditorSettings
 */
public class EditorBuilder extends EditorSettings {
    /**
     * Fixed to VideoEditorActivity, so every editor started through this builder opens the video
     * product.
     */
    public static final Class<? extends Activity> activityClass = VideoEditorActivity.class;

    /**
     * The given activity is the caller that launches the editor. The editor class always comes
     * from activityClass.
     */
    public EditorBuilder(Activity activity) {
        super(activity, activityClass);
    }

    /**
     * Sets the settings list to use in the editor.
     *
     * @param settingsList to import.
     * @return the {@link EditorBuilder}
     */
    public EditorBuilder withSettingsList(final EditorState settingsList) {
        super.setSettingsList(settingsList);
        return this;
    }

    /**
     * Use to open the Editor with {@link Activity#startActivityForResult(Intent, int)}
     *
     * @param context   to start editor from.
     * @param requestId to identify activity result of this activity in {@link Activity#onActivityResult(int, int, Intent)} of context.
     */
    public void startEditorForResult(final Activity context, int requestId) {
        // The caller's Activity is wrapped in an ActivityHolder before startForResult is called.
        startForResult(new ActivityHolder(context), requestId, new String[0]);
    }
}
