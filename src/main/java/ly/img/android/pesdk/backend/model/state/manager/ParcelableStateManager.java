/*
 * Holds one Settings instance per key class for a Product mode, creating and attaching each
 * instance on first request, and can be passed through a Parcel. writeToParcel marshals the states
 * into a separate Parcel, writes those bytes to a temporary file, and puts only the mode and the
 * File into the outgoing parcel. The Parcel constructor reads the file back, unmarshals the
 * entries, attaches every restored state to itself, and then calls afterAttach on each. The event
 * class is found by reflection when the class initializes, and the mode constructor creates an
 * instance of it and attaches it to the new manager.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.Product;
import ly.img.android.R;

public class ParcelableStateManager implements Parcelable, StateManager {

    /**
     * Rebuilds through the Parcel constructor, which reads in the same order writeToParcel wrote.
     */
    public static final Creator<ParcelableStateManager> CREATOR = new Creator<ParcelableStateManager>() {
        @Override
        public ParcelableStateManager createFromParcel(Parcel in) {
            return new ParcelableStateManager(in);
        }

        @Override
        public ParcelableStateManager[] newArray(int size) {
            return new ParcelableStateManager[size];
        }
    };
    /**
     * Resolved in a static initializer, so when no event class is found, initializing this class
     * fails with the exception from findEventProcessorClass.
     */
    public static final Class<? extends EventProcessor> EVENT_PROCESSOR_CLASS = findEventProcessorClass();
    private final Product mode;
    /**
     * Keyed by the class returned from StateHandler.resolveKeyClass, which need not be the
     * requested class. The mode constructor uses a ConcurrentHashMap, and restoring from a parcel
     * uses a HashMap.
     */
    protected Map<Class<? extends BaseSettings<?>>, BaseSettings<?>> states;

    @SuppressWarnings("unchecked")
    @Deprecated
    public ParcelableStateManager() {
        this(Product.PESDK);
    }

    @SuppressWarnings("unchecked")
    protected ParcelableStateManager(Parcel in) {
        // The mode is the first value, matching writeToParcel.
        mode = (Product) in.readSerializable();
        Parcel statesParcel = Parcel.obtain();
        FileInputStream fileInput = null;
        try {
            // The second value is the File written by writeToParcel; a null File, written when the
            // dump failed, is turned into an IOException, so the manager starts with no states.
            File tempFile = (File) in.readSerializable();
            if (tempFile == null) {
                throw new IOException("No settings file in parcel");
            }
            fileInput = new FileInputStream(tempFile);
            ByteArrayOutputStream fileByteStream = new ByteArrayOutputStream();
            // The file is copied in chunks of 0x4000 (16384) bytes into memory.
            byte[] buffer = new byte[0x4000];
            int count;
            while ((count = fileInput.read(buffer, 0, buffer.length)) != -1) {
                fileByteStream.write(buffer, 0, count);
            }
            fileByteStream.flush();
            byte[] fileData = fileByteStream.toByteArray();
            statesParcel.unmarshall(fileData, 0, fileData.length);
            // The read position must be rewound to the start before the entries can be read.
            statesParcel.setDataPosition(0);

            // The layout is the entry count, then for each entry the serialized key class and the
            // parcelable value, read with the key's class loader.
            int entryCount = statesParcel.readInt();
            HashMap<Class<? extends BaseSettings<?>>, Settings<?>> parsedState = new HashMap<>
                (entryCount);

            for (int i = 0; i < entryCount; i++) {
                Class<? extends BaseSettings<?>> key = (Class<? extends BaseSettings<?>>) statesParcel
                    .readSerializable();
                if (key != null) {
                    Settings<?> value = statesParcel.readParcelable(key.getClassLoader());
                    parsedState.put((Class<Settings<?>>) key, value);
                }
            }
            // Every state is attached before any afterAttach runs, so an afterAttach hook can look
            // up other restored states through this manager. attachToManager throws if a restored
            // state's mode differs from this manager's mode.
            states = new HashMap<>(parsedState);
            for (BaseSettings state : parsedState.values()) {
                state.attachToManager(ParcelableStateManager.this);
            }
            for (BaseSettings state : parsedState.values()) {
                if (state instanceof Settings) {
                    ((Settings) state).afterAttach();
                }
            }
            fileInput.close();
        } catch (IOException e) {
            // Only an IOException lands here; the states map becomes empty, and later
            // getOrCreateState calls create fresh instances.
            e.printStackTrace();
            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (IOException ignore) {
                }
            }
            states = new HashMap<>();
        }
        // The temporary Parcel is recycled on both the success and the failure path.
        statesParcel.recycle();
    }

    @SuppressWarnings("unchecked")
    protected ParcelableStateManager(Product mode) {
        this.mode = mode;
        states = new ConcurrentHashMap<>();
        try {
            // Builds the event processor with a null StateHandler argument and attaches it to this
            // manager; reflection failures are only printed and do not fail the constructor.
            EVENT_PROCESSOR_CLASS.getConstructor(StateHandler.class).newInstance(
                new Object[] { null }).attach(ParcelableStateManager.this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    protected ParcelableStateManager(Product mode,
        HashMap<Class<? extends BaseSettings<?>>, BaseSettings<?>> states) {
        this.mode = mode;
        // The given map is stored as is, not copied, so the caller and this manager share it.
        this.states = states;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends EventProcessor> findEventProcessorClass() {
        // Looks for a class named IMGLYEvents first in the package named by the module resource,
        // then in the app's own package; the first class found is returned.
        String[] checkClasses = new String[] {
            PESDK.getAppResource().getString(R.string.imgly_pesdk_module_package),
            PESDK.getAppContext().getPackageName()
        };

        for (Object classPackageName : checkClasses) {
            String className = classPackageName + ".IMGLYEvents";
            try {
                return (Class<? extends EventProcessor>) Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Reached only when neither package contains the class.
        throw new RuntimeException(
            "Could not find class \"" + checkClasses[0] + ".PESDKEvents\" \n" +
                "Please add \"proguardFiles getDefaultProguardFile('proguard-android.txt'), " +
                "'proguard-rules.pro'\" to your build config and try again.\n" +
                "If this is not working add \"-keep " + checkClasses[0] + ".PESDKEvents\" to " +
                "your proguard rules"
        );
    }

    public Product getMode() {
        return mode;
    }

    public <StateClass extends Settings<?>> StateClass getState(Class<StateClass>
        requestedStateClass) {
        return getOrCreateState(requestedStateClass);
    }

    public boolean supports(Feature feature) {
        return mode.hasFeature(feature);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This returns the Settings instance for the given class and, if it does not exist yet,
     * creates it and attaches it to this manager.
     *
     * @param requestedStateClass the BaseSettings implementation class that should be returned
     * @param <StateClass>        the intent to return the right implantation fpr the given
     *                            Settings interface
     * @return the Settings instance
     */
    @SuppressWarnings("unchecked")
    public synchronized <StateClass extends BaseSettings<?>> StateClass getOrCreateState(
        Class<StateClass>
            requestedStateClass) {
        // resolveStateClass picks the implementation to build for this mode, while resolveKeyClass
        // gives the map key, so requested classes with the same key share one instance.
        final Class<StateClass> finalClass = (Class<StateClass>) StateHandler.resolveStateClass(mode, requestedStateClass);
        final Class<? extends StateClass> extendSettingsCLass = (Class<? extends StateClass>) StateHandler.resolveKeyClass
            (requestedStateClass);

        BaseSettings<?> instance = states.get(extendSettingsCLass);
        if (instance == null) {
            try {
                Constructor<StateClass> declaredConstructor;
                try {
                    // getConstructor finds only a public no-argument constructor.
                    declaredConstructor = finalClass.getConstructor();
                } catch (Exception e) {
                    throw new RuntimeException("StateClass: \"" + finalClass + "\" has no default " +
                        "constructor");
                }
                StateClass instanceT = declaredConstructor.newInstance();
                instance = instanceT;

                // The instance is stored before attaching, so a lookup for the same key made from
                // onAttached or afterAttach on this thread finds it instead of building a second
                // one.
                states.put(extendSettingsCLass, instance);
                ((BaseSettings<?>) instance).attachToManager(ParcelableStateManager.this);

                if (instance instanceof Settings) {
                    ((Settings<?>) instance).afterAttach();
                }
            } catch (Exception e) {
                // Every failure in the block, including the missing-constructor exception above,
                // ends up wrapped in this exception.
                throw new RuntimeException("Error while instance settings class", e);
            }
        }

        return (StateClass) instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mode);
        Parcel statesParcel = Parcel.obtain();
        // The count is written first, before the entries it describes.
        statesParcel.writeInt(states.size());
        for (Map.Entry<Class<? extends BaseSettings<?>>, BaseSettings<?>> entry : states.entrySet()) {
            // Only Settings values with a non-null key are written, as a key class followed by the
            // parcelable value.
            if (entry.getValue() instanceof Settings && entry.getKey() != null) {
                statesParcel.writeSerializable(entry.getKey());
                statesParcel.writeParcelable((Settings) entry.getValue(), flags);
            }
        }
        byte[] bytes = statesParcel.marshall();
        try {
            // The bytes go to a temporary file that is deleted when the VM exits, so the parcel
            // carries a File reference rather than the state data.
            File tempFile = File.createTempFile("settingsFile", "dump");
            tempFile.deleteOnExit();
            OutputStream out = new BufferedOutputStream(new FileOutputStream(tempFile));
            try {
                out.write(bytes);
            } finally {
                // The stream is closed even when the write throws.
                out.close();
            }
            dest.writeSerializable(tempFile);
        } catch (IOException e) {
            // If the file cannot be written, the parcel holds the mode and a null File.
            e.printStackTrace();
            dest.writeSerializable(null);
        }

        // The temporary Parcel is recycled after its bytes have been taken.
        statesParcel.recycle();
    }

}
