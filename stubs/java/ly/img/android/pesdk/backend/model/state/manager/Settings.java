// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.manager.Settings (base of the parcelable settings models).
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Settings<EventEnum extends Enum<?>> extends BaseSettings<EventEnum> implements Parcelable {

    public Settings() {
        super();
    }

    protected Settings(Parcel in) {
        super(in);
    }

    /** Called once every settings of a manager is attached. */
    protected void afterAttach() {
    }

    /** Brings the properties back to the state the licence allows. */
    protected void resetProperties() {
    }

    /** Whether the user changed anything in these settings. */
    public boolean hasChanges() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
