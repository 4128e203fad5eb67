/*
 * Runs the video editor from a bare caller activity under Robolectric: the app's editor
 * configuration gets a video source, the editor is started for a result, and the test then builds
 * the editor activity from the recorded intent and presses back. The result code and the source
 * URI in the returned intent are checked against what was loaded.
 */
package ly.img.android.pesdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixledor.interior.common.EditorConfigurator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ly.img.android.geometry.EditorResult;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.sdk.EditorState;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoEditorActivityTest {

    /** The app's editor config opens the video editor without a licence; back without changes cancels with the source. */
    @Test
    public void backWithoutChangesHandsTheSourceBackAsCanceled() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Uri source = Uri.parse("file:///sdcard/Movies/picked.mp4");
        EditorState config = EditorConfigurator.getInstance().createEditorConfig();
        config.getState(LoadSettings.class).setSource(source);

        // Robolectric only records this start; the editor runs only when the test builds it from
        // the recorded intent.
        new EditorBuilder(caller).withSettingsList(config).startEditorForResult(caller, 1);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), started.getComponent().getClassName());

        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, started).setup().get();
        editor.onBackPressed();
        // The back press posts work to the main looper, and the finish and result assertions below
        // see it only after idle() has run it.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        EditorResult result = new EditorResult(shadowOf(editor).getResultIntent());
        assertEquals(source, result.getSourceUri());
    }
}
