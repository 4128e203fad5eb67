/*
 * Checks how TransformSettings.ASPECT events reach the crop mask step of RoxOperator. The first
 * test builds a StateHandler from the app's EditorConfigurator config and attaches a preview
 * operator with RoxCropMaskOperation. It counts that operator's change notifications, none on
 * setup and one after an aspect change, and an export operator attached after
 * ProgressState.startProgress gets one on joining. The second test shows that a callback on
 * TransformSettings from a bare EditorState, with no handler, still receives the event name.
 */
package ly.img.android.pesdk.backend.operator.rox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixledor.interior.common.EditorConfigurator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ly.img.android.asset.CropAsset;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.sdk.EditorState;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoxCropMaskEventsTest {

    /**
     * The app's editor state hands TransformSettings.ASPECT to the crop mask step through its event
     * accessor; a step that joins after an export started is marked dirty at once.
     */
    @Test
    public void aspectChangeAndEarlierExportStartMarkTheCropMaskDirty() {
        StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication(),
                EditorConfigurator.getInstance().createEditorConfig());
        AtomicInteger changes = new AtomicInteger();
        RoxOperator preview = new RoxOperator(stateHandler, false);
        preview.setListener(changes::incrementAndGet);
        preview.setPreviewOperations(RoxCropMaskOperation.class);
        // Attaching the operation alone does not notify the listener, so the count starts at 0.
        assertEquals(0, changes.get());

        stateHandler.getSettingsModel(TransformSettings.class).setAspect(new CropAsset("imgly_crop_16_9", 16, 9, false));
        // The 16:9 aspect change reaches the crop mask step, and the preview operator reports it
        // exactly once.
        assertEquals(1, changes.get());

        // startProgress is called before the export operator exists, so its count of 1 comes from
        // the operation joining, with no later event.
        stateHandler.getStateModel(ProgressState.class).startProgress();
        AtomicInteger exportChanges = new AtomicInteger();
        RoxOperator export = new RoxOperator(stateHandler, true);
        export.setListener(exportChanges::incrementAndGet);
        export.setExportOperations(RoxCropMaskOperation.class);
        assertEquals(1, exportChanges.get());
    }

    /** A listener on the transform settings of a settings list, before any handler, hears the aspect change. */
    @Test
    public void aspectChangeReachesListenerWithoutHandler() {
        TransformSettings transform = new EditorState().getState(TransformSettings.class);
        List<String> events = new ArrayList<>();
        transform.addCallback(events::add);

        transform.setAspect(new CropAsset("imgly_crop_16_9", 16, 9, false));

        // The callback receives event names as text; contains is used because other events may
        // arrive alongside this one.
        assertTrue(events.contains("TransformSettings.ASPECT"));
    }
}
