// Stand-in base for the editor SDK's missing generated event accessors of classes with no @OnEvent methods: such an accessor watches no events and takes only objects of its class.
package ly.img.android.pesdk.backend.model.state.manager;

public abstract class NoEventAccessor extends EventAccessor {
    private static final String[] noEvents = new String[0];
    private final Class<?> targetClass;

    protected NoEventAccessor(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public String[] getWatchedEvents() {
        return noEvents;
    }

    @Override
    public String[] getNoEvents() {
        return noEvents;
    }

    @Override
    public synchronized void add(Object object) {
        super.add(targetClass.cast(object));
    }
}
