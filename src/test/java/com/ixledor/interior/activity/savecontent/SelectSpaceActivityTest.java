/*
 * Opens the space picker for a signed-in user, checks that its grid shows the four expected space
 * names in any order, then clicks the third entry and checks that the photo picker is started with
 * the picked space saved in preferences.
 */
package com.ixledor.interior.activity.savecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.AppSteps;
import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.common.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/** The space picker lists the spaces, and the one picked goes on to the photo picker. */
@RunWith(BackendTestRunner.class)
public class SelectSpaceActivityTest {
    @Test
    public void listsTheSpacesAndHandsThePickedOneToThePhotoPicker() throws Exception {
        Writer.login("space@example.com", "spacer");
        AppSteps.openApp();
        SelectSpaceActivity space = Robolectric.buildActivity(SelectSpaceActivity.class).setup().get();

        RecyclerView grid = space.findViewById(R.id.recyclerView);
        List<String> shown = Writer.texts(grid);
        assertTrue(shown.toString(), shown.containsAll(List.of("Living room", "Kitchen", "Other", "Whole house")));
        Writer.click(grid, 2, R.id.spaceViewSelected);

        Intent next = shadowOf(space).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), next.getComponent().getClassName());
        // The entry at position 2 is saved under the key space as the code 1103, not as the name
        // shown.
        assertEquals("1103", PrefUtils.getString(space, "space"));
    }
}
