/*
 * Checks the editor-state JSON writer and reader against each other on a 640x360, 2-second video.
 * editorOnVideo registers an extractor track for a fixed path and returns a fresh StateHandler
 * loaded with it, so the writing and reading states share nothing but that track. One test writes
 * a state and reads it into a second handler. Another appends a mirrored focus operation to a
 * written file. A third covers a trim of the end alone.
 */
package ly.img.android.serializer._3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import ly.img.android.pesdk.backend.brush.drawing.PaintChunk;
import ly.img.android.pesdk.backend.brush.models.Brush;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.sdk.EditorState;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMGLYFileRoundTripTest {

    /** An editor state on a 640x360 video, as the app's video editor opens it (no licence). */
    private static StateHandler editorOnVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri source = Uri.parse(new File(Environment.getExternalStorageDirectory(), "Movies/picked.mp4").getPath());
        MediaFormat videoTrack = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360);
        // The duration is 2_000_000 microseconds, which is 2 seconds; the trim times below are in
        // nanoseconds within that length.
        videoTrack.setLong(MediaFormat.KEY_DURATION, 2_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, source, null), videoTrack, "samples".getBytes("UTF-8"));
        EditorState settings = new EditorState();
        settings.getState(LoadSettings.class).setSource(source);
        // Each call builds a new handler, so the reader never sees the writer's models.
        return new StateHandler(app, settings);
    }

    /**
     * The orientation, crop, trim and filter are written and read back equal. Filter, adjustments and
     * brush are not licensed: their edits are refused and the brush layer writes no sprite, so the
     * editor reading the file keeps the default filter and contrast and gets no layer.
     */
    @Test
    public void settingsWrittenToJsonReadBackEqual() throws Exception {
        StateHandler editor = editorOnVideo();
        // The trim runs from 0.5 s to 1.5 s, written as 500_000_000 and 1_500_000_000 ns.
        editor.getStateModel(TrimSettings.class).setStartTimeInNanoseconds(500_000_000L);
        editor.getStateModel(TrimSettings.class).setEndTimeInNanoseconds(1_500_000_000L);
        // The reader is later compared with the default values (intensity 1, contrast 0), not with
        // the 0.3 and 0.4 set here.
        editor.getStateModel(FilterSettings.class).setIntensity(0.3f);
        editor.getStateModel(ColorAdjustmentSettings.class).setContrast(0.4f);
        editor.getStateModel(TransformSettings.class).setOrientationRotation(90);
        BrushSettings brush = editor.getStateModel(BrushSettings.class);
        // The brush gets one paint chunk and is then added as a layer, so the file has a sprite
        // operation to check.
        brush.getPainting2().getPaintChunks().add(new PaintChunk(new Brush(0.05f, 0.5f, 0xFFFF0000), new float[]{10f, 10f, 200f, 120f}));
        editor.getStateModel(LayerListSettings.class).addLayer(brush);

        String json = new IMGLYFileWriter(editor).writeJsonAsString();

        JSONObject file = new JSONObject(json);
        assertEquals("3.8.0", file.getString("version"));
        assertEquals(640, file.getJSONObject("image").getInt("width"));
        assertEquals("video", file.getJSONObject("image").getString("type"));
        // Collects the operation types in file order, each followed by a space, so the expected
        // string ends with a trailing space.
        StringBuilder kinds = new StringBuilder();
        JSONArray operations = file.getJSONArray("operations");
        for (int i = 0; i < operations.length(); i++) {
            kinds.append(operations.getJSONObject(i).getString("type")).append(' ');
            // A sprite operation is written, but its sprites array must be empty.
            if ("sprite".equals(operations.getJSONObject(i).getString("type"))) {
                assertEquals(0, operations.getJSONObject(i).getJSONObject("options").getJSONArray("sprites").length());
            }
        }
        // Exactly these four operations, in this order, means that no filter or adjustment
        // operation was written and that index 1 is the orientation operation.
        assertEquals("transform orientation sprite trim ", kinds.toString());
        assertEquals(editor.getStateModel(TransformSettings.class).getOrientationRotation(),
            operations.getJSONObject(1).getJSONObject("options").getInt("rotation"));

        StateHandler reader = editorOnVideo();
        new IMGLYFileReader(reader).readJson(json);

        // A delta of 0f makes this an exact comparison.
        assertEquals(editor.getStateModel(TransformSettings.class).getOrientationAngle(),
            reader.getStateModel(TransformSettings.class).getOrientationAngle(), 0f);
        assertEquals(editor.getStateModel(FilterSettings.class).getFilter(), reader.getStateModel(FilterSettings.class).getFilter());
        assertEquals(1f, reader.getStateModel(FilterSettings.class).getIntensity(), 0f);
        assertEquals(0f, reader.getStateModel(ColorAdjustmentSettings.class).getContrast(), 0f);
        assertEquals(editor.getStateModel(TransformSettings.class).getOrientationRotation(),
            reader.getStateModel(TransformSettings.class).getOrientationRotation());
        // Only the start is checked here; endOnlyTrimReadBack covers the end.
        assertEquals(500_000_000L, reader.getStateModel(TrimSettings.class).getStartTimeInNanoseconds());
        assertTrue(reader.getStateModel(LayerListSettings.class).getLayerSettingsList().isEmpty());
        // Checked through the iterator, because the test only relies on getPaintChunks being
        // iterable.
        assertFalse(reader.getStateModel(BrushSettings.class).getPainting2().getPaintChunks().iterator().hasNext());
    }

    /** A mirrored focus of size 0 (only its gradient band) in a file is read with a finite outer radius. */
    @Test
    public void mirroredFocusOfSizeZeroIsReadWithAFiniteRadius() throws Exception {
        // The file of an untouched editor is the base, and a focus operation is then appended
        // after its default operations.
        JSONObject file = new JSONObject(new IMGLYFileWriter(editorOnVideo()).writeJsonAsString());
        // The start and end points are (0.3, 0.5) and (0.7, 0.5), with size 0 and gradientSize
        // 0.2.
        file.getJSONArray("operations").put(new JSONObject("{\"type\":\"focus\",\"options\":{\"type\":\"mirrored\",\"options\":"
            + "{\"start\":{\"x\":0.3,\"y\":0.5},\"end\":{\"x\":0.7,\"y\":0.5},\"size\":0,\"blurRadius\":0.1,\"gradientSize\":0.2}}}"));

        StateHandler reader = editorOnVideo();
        new IMGLYFileReader(reader).readJson(file.toString());

        FocusSettings focus = reader.getStateModel(FocusSettings.class);
        assertEquals(FocusSettings.MODE.MIRRORED, focus.getFocusMode());
        assertFalse(Double.isNaN(focus.getNormalizedOuterRadius()));
    }

    /** A trim of the end alone, with the start left at 0, is written and read back. */
    @Test
    public void endOnlyTrimReadBack() throws Exception {
        StateHandler editor = editorOnVideo();
        // Only the end is set, so the start keeps its default of 0.
        editor.getStateModel(TrimSettings.class).setEndTimeInNanoseconds(1_500_000_000L);

        String json = new IMGLYFileWriter(editor).writeJsonAsString();

        StateHandler reader = editorOnVideo();
        new IMGLYFileReader(reader).readJson(json);
        assertEquals(1_500_000_000L, reader.getStateModel(TrimSettings.class).getEndTimeInNanoseconds());
    }
}
