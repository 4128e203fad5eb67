// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation (the last step of the export chain: picks the saver for the export format, runs it a chunk per render pass and ends the export; counts the screens that may export).
package ly.img.android.pesdk.backend.operator.rox;

import java.util.concurrent.atomic.AtomicInteger;

import ly.img.android.MediaType;
import ly.img.android.pesdk.backend.model.constant.OutputFormat;
import ly.img.android.pesdk.backend.model.state.EditorSaveState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.manager.StateChangeListener;
import ly.img.android.pesdk.backend.operator.rox.output.RequestScope;
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaver;
import ly.img.android.texture.GlTexture;

public class RoxSaveOperation extends RoxOperation implements StateChangeListener {
    private static final AtomicInteger USERS = new AtomicInteger();

    private RoxSaver saver;

    /** A screen that may export became active. */
    public static void acquire() {
        USERS.incrementAndGet();
    }

    /** A screen that may export went away; never below none. */
    public static void release() {
        USERS.getAndUpdate(count -> count > 0 ? count - 1 : 0);
    }

    public static boolean isAcquired() {
        return USERS.get() > 0;
    }

    /** An export start asks for a render pass, which runs the first chunk. */
    @Override
    public void onStateChanged(String event) {
        if ("EditorSaveState.EXPORT_START".equals(event)) {
            flagAsDirty();
        }
    }

    /** The saver class for the export format, by name; the savers are made by reflection. */
    private static String saverClassName(OutputFormat format) {
        if (format.getType() == MediaType.VIDEO) {
            return "ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverVideo";
        } else if (format == OutputFormat.IMAGE_PNG) {
            return "ly.img.android.pesdk.backend.operator.rox.saver.PngSaver";
        } else {
            return "ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverJPEG";
        }
    }

    @Override
    protected void doOperation(boolean isPreview) {
        if (isPreview) {
            return;
        }
        EditorSaveState saveState = getStateHandler().getStateModel(EditorSaveState.class);
        if (!saveState.isExporting()) {
            return;
        }
        if (saver == null) {
            // The savers read the source's info from the load state. The load step that fills it
            // before the save step on a device is not part of this stand-in chain, so the source
            // is read here, as the headless export does.
            LoadState loadState = getStateHandler().getStateModel(LoadState.class);
            if (!loadState.isSourceDetermined()) {
                loadState.loadSource();
            }
            String name = saverClassName(saveState.resolveSaveFormat());
            try {
                saver = (RoxSaver) Class.forName(name).getConstructor(RoxSaveOperation.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No saver for this export: " + name, e);
            }
        }
        saver.doAChunkOfWork();
        if (saver.isFinished()) {
            saver = null;
            saveState.finishExport();
        } else {
            // The next chunk runs in the next render pass.
            flagAsDirty();
        }
    }

    /**
     * The source of this step for the requested area: the output the nearest render step before
     * this one made in this export pass, or null while none has rendered yet.
     */
    public GlTexture requestSourceAsTextureIfDone(RequestScope scope) {
        RoxOperation previous = getPreviousOperation(false);
        while (previous != null) {
            if (previous instanceof RoxGlOperation) {
                RoxGlOperation step = (RoxGlOperation) previous;
                return step.isIncomplete() ? null : step.getOutput();
            }
            previous = previous.getPreviousOperation(false);
        }
        return null;
    }
}
