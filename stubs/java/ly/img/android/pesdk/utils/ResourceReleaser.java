// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.ResourceReleaser (frees the editor's cached resources when it pauses).
package ly.img.android.pesdk.utils;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ResourceReleaser {
    private static final ResourceReleaser INSTANCE = new ResourceReleaser();

    private final CopyOnWriteArrayList<Releasable> releasables = new CopyOnWriteArrayList<>();

    private ResourceReleaser() {
    }

    public static ResourceReleaser getInstance() {
        return INSTANCE;
    }

    public void register(Releasable releasable) {
        releasables.addIfAbsent(releasable);
    }

    /** Releases and forgets every registered resource. */
    public void releaseAll() {
        for (Releasable releasable : releasables) {
            releasable.release();
        }
        releasables.clear();
    }

    public interface Releasable {
        void release();
    }
}
