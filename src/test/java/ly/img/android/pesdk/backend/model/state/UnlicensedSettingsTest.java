package ly.img.android.pesdk.backend.model.state;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
