/*
 * Runs the upload screen and the video editor together under Robolectric to check that saving an
 * unedited video writes a copy through the media store and hands it back. MediaStoreProvider,
 * registered under the media store authority, maps each inserted entry to a file under external
 * storage. The shadow media extractor and codec list give the editor a 640x360 AVC track and an
 * H.264 encoder. The test clicks the change button, builds the editor from the recorded intent,
 * creates the preview surface by hand, triggers save and pumps frames and the main looper until
 * the editor finishes. It then checks the result intent, the written bytes and the upload screen's
 * filePath field.
 */
package ly.img.android.pesdk.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixledor.interior.activity.VideoContentUploadActivity;
import com.ixledor.interior.common.AppDataStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import ly.img.android.geometry.EditorResult;
import ly.img.android.pesdk.backend.views.PreviewView;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoEditorExportTest {

    /** Stands in for the device's media store: an inserted entry is a file under external storage. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Maps each id handed out by insert to its file. No entry is ever removed, because delete
         * does nothing, so size()+1 gives 1, 2, 3 and so on without repeats.
         */
        private final Map<Long, File> files = new HashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The folder is RELATIVE_PATH under external storage; for example "DCIM/house/" with
            // DISPLAY_NAME "a.mp4" gives <external>/DCIM/house/a.mp4. mkdirs creates the folder so
            // that openFile can later create the file in it.
            File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            long id = files.size() + 1;
            files.put(id, new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            // The first insert returns the collection URI with "/1" appended, and openFile parses
            // that id back to find the file.
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode string is converted with parseMode, so "w" opens for writing and creates
            // and truncates the file.
            return ParcelFileDescriptor.open(files.get(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * Only insert and openFile do anything: query and getType give null, while delete and
         * update change nothing and report 0 rows.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The upload screen's "change video" opens the editor on the picked video. Without a licence no
     * edit can be made, so save exports the video as it is (the samples are copied, not re-encoded)
     * into the gallery folder the upload screen configured, and the upload screen takes the
     * written file.
     */
    @Test
    public void uploadScreenGetsTheSavedVideoBackFromTheEditor() throws Exception {
        // Registering under MediaStore.AUTHORITY routes content-resolver calls on media store URIs
        // to MediaStoreProvider during this test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Parsing a plain path gives a URI with no scheme. It is built from the same path the
        // upload screen is given, so the editor's source matches the extractor entry and can be
        // compared with equals at the end.
        Uri source = Uri.parse(new File(Environment.getExternalStorageDirectory(), "Movies/picked.mp4").getPath());
        MediaFormat videoTrack = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360);
        // KEY_DURATION is in microseconds, so 2_000_000 is 2 seconds.
        videoTrack.setLong(MediaFormat.KEY_DURATION, 2_000_000L);
        byte[] samples = "picked video samples".getBytes("UTF-8");
        // Any extractor opened on this data source now gets this one track and these bytes as its
        // samples.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(RuntimeEnvironment.getApplication(), source, null), videoTrack, samples);

        // The device's H.264 encoder.
        MediaFormat encoderFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        // Registers a surface-input AVC encoder supporting up to 1920x1080, so a codec-list lookup
        // for an H.264 encoder finds one.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("device.avc.encoder")
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(encoderFormat)
                        .setIsEncoder(true)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                        .build())
                .build());

        File picked = new File(Environment.getExternalStorageDirectory(), "Movies/picked.mp4");
        picked.getParentFile().mkdirs();
        // The file on disk holds the same bytes as the extractor's samples, so the final byte
        // comparison passes only if the export copied those samples unchanged.
        Files.write(picked.toPath(), samples);
        Intent form = new Intent(RuntimeEnvironment.getApplication(), VideoContentUploadActivity.class)
                .putExtra("filePath", picked.getPath())
                .putExtra("contentType", "video/mp4");
        VideoContentUploadActivity upload = Robolectric.buildActivity(VideoContentUploadActivity.class, form).setup().get();
        upload.findViewById(com.ixledor.interior.R.id.btn_video_change).performClick();
        ShadowActivity.IntentForResult started = shadowOf(upload).getNextStartedActivityForResult();
        // The upload screen must have asked for the editor with request code 1.
        assertEquals(1, started.requestCode);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, started.intent).setup().get();

        // The preview's drawing surface appears, as it does on a device once the window is shown.
        SurfaceView preview = editor.findViewById(ly.img.android.R.id.glGroundView);
        // The fake holder only stores the callbacks it is given, so surfaceCreated is called on
        // each one by hand to let the preview start rendering.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }

        // Save is triggered through the UI state model rather than through a view click.
        editor.getStateHandler().get(UiStateMenu.class).onSaveClicked();
        // The loop polls against a 10-second deadline; each pass renders, runs the main looper and
        // sleeps 20 ms, which allows roughly 500 passes.
        long until = System.currentTimeMillis() + 10_000;
        while (!editor.isFinishing() && System.currentTimeMillis() < until) {
            // A device keeps drawing the playing video into the preview; here the frames are asked for.
            ((PreviewView) preview).requestRender();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // If the deadline ran out first, this assertion fails.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent handedBack = shadowOf(editor).getResultIntent();
        EditorResult result = new EditorResult(handedBack);
        assertEquals(source, result.getSourceUri());
        assertNotNull(result.getResultUri());
        // The upload screen's named file in its DCIM folder holds the copied video ...
        File written = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/house/" + AppDataStore.getFirstString() + ".mp4");
        assertArrayEquals(samples, Files.readAllBytes(written.toPath()));

        // ... and the upload screen takes that file as the one it uploads.
        shadowOf(upload).receiveResult(started.intent, Activity.RESULT_OK, handedBack);
        // filePath has no accessor used here, so it is read by reflection.
        Field filePath = VideoContentUploadActivity.class.getDeclaredField("filePath");
        filePath.setAccessible(true);
        assertEquals(written.getPath(), filePath.get(upload));
    }
}
