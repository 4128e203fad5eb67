package ly.img.android.geometry;

import android.content.Intent;
import android.net.Uri;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ly.img.android.Product;
import ly.img.android.engine.math.IntentValues;
import ly.img.android.pesdk.backend.model.state.manager.ParcelableStateManager;

/*
 * Reads and writes an editor result stored in an intent
 *
 * @property [intent] of the result
 * @throws [MissingResultException] if the intent does not contain a result
 */
public final class EditorResult {
    /**
     * Extra key indicating that an intent holds an EditorSDKResult
     */
    public static final String IS_IMGLY_RESULT_EXTRA = "IS_IMGLY_RESULT";

    /**
     * Result code for an update of the source
     */
    public static final int UPDATE_SOURCE = -2;
    /**
     * Result code for an update of the result
     */
    public static final int UPDATE_RESULT = -3;

    /**
     * Keys for various extras
     */
    private enum ResultKey {
        RESULT_STATUS,
        SETTINGS_LIST,
        SOURCE_URI,
        RESULT_URI,
        PRODUCT;

        private String extraName;

        ResultKey(String extra) {
            // All constants use the no-argument constructor, so every extra name equals the
            // constant's own name.
            extraName = (extra == null) ? this.name() : extra;
        }

        ResultKey() {
            this(null);
        }

        public final String getExtraName() {
            return extraName;
        }
    }

    /**
     * Returned result statuses
     */
    public enum ResultStatus {
        /**
         * The editing was canceled
         */
        CANCELED,

        /**
         * The editor was closed by the system
         */
        CANCELED_BY_SYSTEM,

        /**
         * The editor finished without an export
         */
        DONE_WITHOUT_EXPORT,

        /**
         * The export has started
         */
        EXPORT_STARTED,

        /**
         * The export was finished
         */
        EXPORT_DONE
    }

    /**
     * Each key field is fixed to one constant in the constructor, so reads and writes of a value
     * always use the same extra name.
     */
    private final ResultKey productKey;
    private final ResultKey sourceUriKey;
    private final ResultKey resultUriKey;
    private final ResultKey resultStatusKey;
    private final ResultKey settingsListKey;

    /**
     * [true] if the result uri differs from the source uri
     */
    private final Lazy hasChanged;

    private Intent intent;

    public final Intent getIntent() {
        return this.intent;
    }

    /**
     * Get the uri to the changed image
     */
    public final Uri getResultUri() {
        return (Uri) IntentValues.getExtra(this.getIntent(), this.resultUriKey.getExtraName(),
                Reflection.getOrCreateKotlinClass(Uri.class));
    }

    /**
     * Get the uri used as the source image
     */
    public final Uri getSourceUri() {
        return (Uri) IntentValues.getExtra(this.getIntent(), this.sourceUriKey.getExtraName(),
                Reflection.getOrCreateKotlinClass(Uri.class));
    }

    /**
     * Set the product result information
     */
    public final void setProduct(Product product) {
        // Throws at once on a null product, before anything is written to the intent.
        Intrinsics.checkNotNullParameter(product, "<set-?>");
        IntentValues.putExtra(this.getIntent(), this.productKey.getExtraName(),
                Reflection.getOrCreateKotlinClass(Product.class), product);
    }

    /**
     * Sets the ResultStatus
     */
    public final void setStatus(ResultStatus status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");

        IntentValues.putExtra(this.getIntent(), this.resultStatusKey.getExtraName(),
                Reflection.getOrCreateKotlinClass(EditorResult.ResultStatus.class), status);
    }

    /**
     * Set the uri to the change image
     */
    public final void setResultUri(Uri resultUri) {
        IntentValues.putExtra(this.getIntent(), this.resultUriKey.getExtraName(),
                Reflection.getOrCreateKotlinClass(Uri.class), resultUri);
    }

    /**
     * Save the settings/operations in a state manager
     */
    public final void setSettingsList(ParcelableStateManager settingsList) {
        Intrinsics.checkNotNullParameter(settingsList, "<set-?>");
        IntentValues.putExtra(this.getIntent(), this.settingsListKey.getExtraName(),
                Reflection.getOrCreateKotlinClass(ParcelableStateManager.class), settingsList);
    }

    /**
     * Set the uri used as the image source
     */
    public final void setSourceUri(Uri sourceUri) {
        IntentValues.putExtra(this.getIntent(), this.sourceUriKey.getExtraName(),
                Reflection.getOrCreateKotlinClass(Uri.class), sourceUri);
    }

    /**
     * Names of the extras stored in a result intent
     */
    public static final class ResultExtras {
        public static final ResultExtras INSTANCE;
        /**
         * These names match the keys' extra names only because no constant passes a custom extra,
         * so giving one a custom name would split the two.
         */
        public static final String SOURCE_IMAGE_URI = ResultKey.SOURCE_URI.name();
        public static final String RESULT_IMAGE_URI = ResultKey.RESULT_URI.name();
        public static final String SETTINGS_LIST = ResultKey.SETTINGS_LIST.name();

        private ResultExtras() {
        }

        static {
            ResultExtras instance = new ResultExtras();
            INSTANCE = instance;
        }
    }

    /**
     * Create a new EditorSDK result
     */
    public static final class Builder {
        private EditorResult editorResult;
        private Intent intent;
        private final ResultStatus status;

        public final Intent getIntent() {
            return this.intent;
        }

        public final ResultStatus getStatus() {
            return this.status;
        }

        /**
         * Set the product result information
         */
        public final void setProduct(Product value) {
            Intrinsics.checkNotNullParameter(value, "value");
            this.editorResult.setProduct(value);
        }

        /**
         * Set the uri to the change image
         */
        public final void setResultUri(Uri value) {
            // A null URI is skipped, so any URI already stored in the intent stays.
            if (value != null) {
                this.editorResult.setResultUri(value);
            }
        }

        /**
         * Save the settings/operations in a state manager
         */
        public final void setSettingsList(ParcelableStateManager value) {
            Intrinsics.checkNotNullParameter(value, "value");
            this.editorResult.setSettingsList(value);
        }

        /**
         * Set the uri used as the image source
         */
        public final void setSourceUri(Uri value) {
            if (value != null) {
                this.editorResult.setSourceUri(value);
            }
        }

        public Builder(ResultStatus status, Intent intent) {
            Intrinsics.checkNotNullParameter(status, "status");
            Intrinsics.checkNotNullParameter(intent, "intent");

            this.status = status;
            this.intent = intent;
            // The flag must be set before the EditorResult is created, because its constructor
            // throws MissingResultException without it.
            this.intent.putExtra(IS_IMGLY_RESULT_EXTRA, true);
            EditorResult editorResult = new EditorResult(intent);
            this.editorResult = editorResult;
            // The status is written during construction, so every intent built here carries a
            // status even if no other setter is called.
            this.editorResult.setStatus(status);
        }

        /**
         * Writes the result into a new intent.
         */
        public Builder(ResultStatus status) {
            this(status, new Intent());
        }

        /**
         * @param status The result status to create with
         * @param intent The intent to write the result in
         */
        public Builder(ResultStatus status, Intent intent, int mask, DefaultConstructorMarker marker) {
            // When bit 2 of mask is set, the given intent is ignored and a new empty Intent is
            // used; other bits change nothing.
            this(status, ((mask & 2) != 0) ? new Intent() : intent);
        }
    }

    /**
     * Indicating that the CreateResult intent was not an CreateResult intent
     */
    public static final class MissingResultException extends RuntimeException {
        public MissingResultException() {
            super("This intent is not an EditorSDKResult.");
        }
    }

    /**
     * Constructor.
     * @param intent Checks if the intent is an result intent, otherwise throw [MissingResultException]
     */
    public EditorResult(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");

        this.productKey = ResultKey.PRODUCT;
        this.sourceUriKey = ResultKey.SOURCE_URI;
        this.resultUriKey = ResultKey.RESULT_URI;
        this.resultStatusKey = ResultKey.RESULT_STATUS;
        this.settingsListKey = ResultKey.SETTINGS_LIST;
        // The lazy value is computed on first access and then kept, so later URI changes do not
        // update it.
        this.hasChanged = LazyKt.lazy(new HasChangedCheck());
        // The intent is stored before the check, but a failing check throws, so no instance
        // escapes.
        this.intent = intent;
        // A missing flag reads as false, so any intent not marked as a result is rejected.
        if (!this.intent.getBooleanExtra(EditorResult.IS_IMGLY_RESULT_EXTRA, false)) {
            throw new EditorResult.MissingResultException();
        }

    }

    /**
     * Companion object for [EditorResult]
     */
    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Inner class, so it reads the URIs from the enclosing result's intent at the time it is
     * invoked.
     */
    final class HasChangedCheck extends Lambda implements Function0 {

        /**
         * Returns [true] if the result uri differs from the source uri
         */
        public final boolean isChanged() {
            // Two null URIs compare equal, so a result with neither URI set counts as unchanged.
            return !Intrinsics.areEqual(EditorResult.this.getResultUri(), EditorResult.this.getSourceUri());
        }

        @Override
        public Object invoke() {
            // The boolean is boxed, because Function0 returns an Object.
            return this.isChanged();
        }

        HasChangedCheck() {
            super(0);
        }
    }

    /**
     * Companion object for [EditorResult]
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
}
