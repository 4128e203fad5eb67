package ly.img.android.pesdk.backend.model.state;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.sdk.EditorState;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnlicensedSettingsTest {

    /** Without a licence covering FILTER, a filter edit is refused and the default intensity stays. */
    @Test
    public void filterEditIsRefusedWithoutLicence() {
        FilterSettings filter = new EditorState().getState(FilterSettings.class);
        float before = filter.getIntensity();

        filter.setIntensity(0.3f);

        assertEquals(before, filter.getIntensity(), 0f);
        assertEquals(1f, filter.getIntensity(), 0f);
    }

    /** Without a licence covering TEXT, a text layer added to the editor's layer list refuses its edits too. */
    @Test
    public void textLayerEditIsRefusedWithoutLicence() {
        StateHandler editor = new StateHandler(RuntimeEnvironment.getApplication(), new EditorState());
        TextLayerSettings text = new TextLayerSettings(new TextStickerConfig("Hi", Paint.Align.LEFT, null, 0xFFFFFFFF, 0));
        editor.getStateModel(LayerListSettings.class).addLayer(text);

        text.setStickerWidth(0.55);

        assertEquals(-1.0, text.getStickerWidth(), 0.0);
    }

    /** A text layer already in the list (as a settings file puts it) when the editor's handler is built is locked too. */
    @Test
    public void textLayerInTheListBeforeTheHandlerRefusesEdits() {
        EditorState settings = new EditorState();
        TextLayerSettings text = new TextLayerSettings(new TextStickerConfig("Hi", Paint.Align.LEFT, null, 0xFFFFFFFF, 0));
        settings.getState(LayerListSettings.class).addLayer(text);
        new StateHandler(RuntimeEnvironment.getApplication(), settings).getStateModel(LayerListSettings.class);

        text.setStickerWidth(0.55);

        assertEquals(-1.0, text.getStickerWidth(), 0.0);
    }
}
