// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.manager.Settings (base of the parcelable settings models).
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.Feature;
import ly.img.android.Product;

public abstract class Settings<EventEnum extends Enum<?>> extends BaseSettings<EventEnum> implements Parcelable {

    public Settings() {
        super();
    }

    protected Settings(Parcel in) {
        super(in);
    }

    /** Called once every settings of a manager is attached: the properties take the state the licence allows. */
    protected void afterAttach() {
        resetProperties();
    }

    /** Brings the properties back to the state the licence allows. */
    protected void resetProperties() {
    }

    /** Whether the user changed anything in these settings. */
    public boolean hasChanges() {
        return false;
    }

    /**
     * Whether the feature these settings belong to is enabled; settings that belong to no feature are.
     * Settings of a licensed feature override this with a licence check.
     */
    public boolean isFeatureEnabled() {
        return true;
    }

    /** Whether the licence of this settings' product covers the feature. */
    public final boolean isFeatureEnabled(Feature feature) {
        return isSupported(feature);
    }

    /** {@code feature in settings}: the same licence check. */
    public final boolean contains(Feature feature) {
        return isSupported(feature);
    }

    public Product getProduct() {
        return getMode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The values of a settings object at one point of the history. */
    public static class SaveState {
        public final Object[] values;

        public SaveState(Object[] values) {
            this.values = values;
        }
    }
}
