package com.ixledor.interior.activity.savecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.awt.Color;

@RunWith(BackendTestRunner.class)
public class BeforeAfterPostTest {
    @Test
    public void beforeAndAfterPhotosArePickedIntoTheWriter() throws Exception {
        Writer.login("ba@example.com", "remodeler");
        MediaStoreProvider media = MediaStoreProvider.install();
        media.addImage(Writer.photo("old-kitchen.jpg", 800, 600, Color.GRAY), "Camera", 1000);
        media.addImage(Writer.photo("new-kitchen.jpg", 800, 600, Color.WHITE), "Camera", 2000);

        StartBeforeAfterActivity start = Robolectric.buildActivity(StartBeforeAfterActivity.class).setup().get();
        GridView spaces = start.findViewById(R.id.ba_space_gridView);
        spaces.performItemClick(null, 0, 0);
        StartBeforeAfterActivityWrite write = Writer.next(start, StartBeforeAfterActivityWrite.class);
        RecyclerView rows = write.findViewById(R.id.ba_write_main_recyclerView);
        Writer.layout(rows);
        ((android.widget.EditText) rows.findViewById(R.id.ba_title_edittext)).setText("Kitchen, ten years on");
        rows.findViewById(R.id.before_add_photo_btn).performClick();
        SelectPhotoActivityBeA pick = Writer.next(write, SelectPhotoActivityBeA.class);
        Writer.click(pick.findViewById(R.id.recyclerView_ba_image), 1, R.id.imgThumb);
        pick.findViewById(R.id.tvNext_ba_image).performClick();
        StartBeforeAfterActivityWriteImgDetail detail = Writer.next(pick, StartBeforeAfterActivityWriteImgDetail.class);
        detail.findViewById(R.id.ba_img_detail_tvNext).performClick();

        Writer.layout(rows);
        rows.findViewById(R.id.after_photo_add_btn).performClick();
        pick = Writer.next(write, SelectPhotoActivityBeA.class);
        Writer.click(pick.findViewById(R.id.recyclerView_ba_image), 0, R.id.imgThumb);
        pick.findViewById(R.id.tvNext_ba_image).performClick();
        detail = Writer.next(pick, StartBeforeAfterActivityWriteImgDetail.class);
        Writer.layout(detail.getWindow().getDecorView());
        detail.findViewById(R.id.ba_img_detail_tvNext).performClick();
        Writer.settle();

        assertTrue(StartBeforeAfterActivityWrite.arrBaMW.get(0).beforeList.get(0).imageUrl.endsWith("old-kitchen.jpg"));
        assertTrue(StartBeforeAfterActivityWrite.arrBaMW.get(1).imagePath.endsWith("new-kitchen.jpg"));

        // The space, place and subject pickers decide what the post is about; without them the
        // writer keeps the post (the subject buttons' codes are blank in this build).
        write.findViewById(R.id.ba_write_btn).performClick();
        assertEquals("공간정보를 선택해주세요.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
