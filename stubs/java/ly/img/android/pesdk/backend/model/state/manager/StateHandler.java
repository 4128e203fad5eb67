// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.manager.StateHandler (the live settings and event hub of one editor).
package ly.img.android.pesdk.backend.model.state.manager;

import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import ly.img.android.Feature;
import ly.img.android.Product;

public class StateHandler implements StateManager {
    private static final AtomicInteger ID_COUNTER = new AtomicInteger();
    private static final Map<Context, WeakReference<StateHandler>> HANDLERS =
        Collections.synchronizedMap(new WeakHashMap<Context, WeakReference<StateHandler>>());

    private final Context context;
    private final Product product;
    private final ParcelableStateManager stateManager;
    private final Map<Class<?>, BaseSettings<?>> models = new ConcurrentHashMap<>();
    private final Set<BaseSettings<?>> registered = Collections.synchronizedSet(new HashSet<BaseSettings<?>>());
    private final CopyOnWriteArrayList<Object> receivers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<StateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> triggered = Collections.synchronizedSet(new HashSet<String>());
    private final String id = "StateHandler" + ID_COUNTER.incrementAndGet();
    private WeakReference<Context> activity = new WeakReference<>(null);

    public StateHandler(Context context, ParcelableStateManager stateManager) {
        this(context, stateManager.getMode(), stateManager);
    }

    public StateHandler(Context context, Product product, ParcelableStateManager stateManager) {
        this.context = context;
        this.product = product;
        this.stateManager = stateManager;
        if (context != null) {
            HANDLERS.put(context, new WeakReference<>(this));
        }
    }

    /** The handler of the editor that owns the given context. */
    public static StateHandler getInstance(Context context) throws MissingHandlerException {
        Context c = context;
        while (c != null) {
            WeakReference<StateHandler> ref = HANDLERS.get(c);
            StateHandler handler = ref != null ? ref.get() : null;
            if (handler != null) {
                return handler;
            }
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        throw new MissingHandlerException();
    }

    /**
     * The class settings are stored under: the product's save settings under {@link SaveSettings},
     * any other class under itself.
     */
    public static Class<?> resolveKeyClass(Class<?> requested) {
        return SaveSettings.class.isAssignableFrom(requested) ? SaveSettings.class : requested;
    }

    /**
     * The class instantiated for a requested settings class in the given product: for the abstract
     * {@link SaveSettings}, the video or photo editor's save settings; else the class itself.
     */
    public static Class<?> resolveStateClass(Product product, Class<?> requested) {
        if (requested == SaveSettings.class) {
            return product == Product.VESDK ? VideoEditorSaveSettings.class : PhotoEditorSaveSettings.class;
        }
        return requested;
    }

    public Context getContext() {
        return context;
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public Product getMode() {
        return product;
    }

    public String getId() {
        return id;
    }

    /** Binds the editor activity to this handler's events through the app's event processor. */
    public void attachActivity(Context activity) {
        this.activity = new WeakReference<>(activity);
        eventProcessor().bindClient(activity);
    }

    private EventProcessor eventProcessor;

    private synchronized EventProcessor eventProcessor() {
        if (eventProcessor == null) {
            try {
                eventProcessor = ParcelableStateManager.EVENT_PROCESSOR_CLASS
                    .getConstructor(StateHandler.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Can not create the event processor", e);
            }
            eventProcessor.attach(this);
        }
        return eventProcessor;
    }

    public Context getActivity() {
        return activity.get();
    }

    @Override
    public boolean supports(Feature feature) {
        return product.hasFeature(feature);
    }

    /** Settings come from the editor's settings list; other state models are made here. */
    @SuppressWarnings("unchecked")
    public <T extends BaseSettings<?>> T getStateModel(Class<T> stateClass) {
        Class<?> key = resolveKeyClass(stateClass);
        BaseSettings<?> model = models.get(key);
        if (model == null) {
            synchronized (models) {
                model = models.get(key);
                if (model == null) {
                    if (Settings.class.isAssignableFrom(stateClass)) {
                        model = stateManager.getOrCreateState(stateClass);
                        model.attachToHandler(this);
                    } else {
                        try {
                            model = stateClass.newInstance();
                        } catch (IllegalAccessException | InstantiationException e) {
                            throw new RuntimeException("State model " + stateClass + " has no default constructor", e);
                        }
                        model.attachToHandler(this);
                    }
                    models.put(key, model);
                }
            }
        }
        return (T) model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <StateClass extends Settings<?>> StateClass getState(Class<StateClass> stateClass) {
        return getStateModel(stateClass);
    }

    /** {@code stateHandler[X::class.java]} in Kotlin. */
    public <T extends BaseSettings<?>> T get(Class<T> stateClass) {
        return getStateModel(stateClass);
    }

    /** {@code getStateModel(X::class)} in Kotlin. */
    public <T extends BaseSettings<?>> T getStateModel(kotlin.reflect.KClass<T> stateClass) {
        return getStateModel(kotlin.jvm.JvmClassMappingKt.getJavaClass(stateClass));
    }

    /** {@code stateHandler[X::class]} in Kotlin. */
    public <T extends BaseSettings<?>> T get(kotlin.reflect.KClass<T> stateClass) {
        return getStateModel(kotlin.jvm.JvmClassMappingKt.getJavaClass(stateClass));
    }

    public <T extends BaseSettings<?>> T getSettings(Class<T> stateClass) {
        return getStateModel(stateClass);
    }

    public <T extends BaseSettings<?>> T getSettingsModel(Class<T> stateClass) {
        return getStateModel(stateClass);
    }

    /** Whether the settings model of this class is in use and holds changes. */
    public boolean hasState(Class<?> stateClass) {
        BaseSettings<?> model = models.get(resolveKeyClass(stateClass));
        return model instanceof Settings && ((Settings<?>) model).hasChanges();
    }

    public boolean hasSetting(String settingsName) {
        return triggered.contains(settingsName);
    }

    public boolean hasChanges() {
        for (BaseSettings<?> settings : models.values()) {
            if (settings instanceof Settings && ((Settings<?>) settings).hasChanges()) {
                return true;
            }
        }
        return false;
    }

    /** The settings list of this editor, to hand back with the result. */
    public ParcelableStateManager createSettingsListDump() {
        return stateManager;
    }

    public ParcelableStateManager getStateManager() {
        return stateManager;
    }

    void registerSettings(BaseSettings<?> settings) {
        registered.add(settings);
    }

    void unregisterSettings(BaseSettings<?> settings) {
        registered.remove(settings);
    }

    /** Registers an object that reacts to state events. */
    public void register(Object receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
            // An object of a class with an event accessor gets its events through the accessor.
            if (!(receiver instanceof StateEventBinder)) {
                eventProcessor().bindClient(receiver);
            }
        }
        if (receiver instanceof StateChangeListener && !listeners.contains(receiver)) {
            listeners.add((StateChangeListener) receiver);
        }
    }

    /** A layer that joined the editor's stage gets the state events from now on. */
    public void addLayer(ly.img.android.pesdk.backend.layer.base.Layer layer) {
        register(layer);
    }

    /** A layer that left the stage gets no more state events. */
    public void removeLayer(ly.img.android.pesdk.backend.layer.base.Layer layer) {
        unregister(layer);
    }

    public void unregister(Object receiver) {
        receivers.remove(receiver);
        listeners.remove(receiver);
    }

    /** Delivers a state event ("Class.EVENT") to the registered listeners. */
    public void triggerEvent(String event) {
        triggered.add(event);
        for (StateChangeListener listener : listeners) {
            listener.onStateChanged(event);
        }
    }

    public static class MissingHandlerException extends Exception {
        public MissingHandlerException() {
            super("No StateHandler is attached to this context");
        }
    }
}
