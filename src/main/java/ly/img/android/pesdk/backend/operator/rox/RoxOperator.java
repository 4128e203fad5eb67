/*
 * Owns the rendering operations for one state handler and links them into two chains, one for
 * preview and one for export. Each operation class gets a single cached instance, created on first
 * use, wired to the state handler and to this operator as its change callback, and registered; the
 * same instance is reused if its class appears in both chains. Setting a chain drops its head and
 * rebuilds it from the given classes in order. Changes reported by any operation go to the one
 * listener, and release or rebound unregister or re-register every cached instance.
 */
package ly.img.android.pesdk.backend.operator.rox;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import ly.img.android.opengl.context.RenderContext;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public final class RoxOperator extends RenderContext implements RoxOperation.RoxOperationCallback {
    private final StateHandler stateHandler;
    private final boolean headlessRendered;
    /**
     * One instance per operation class; LinkedHashMap keeps creation order for the register and
     * release loops.
     */
    private final Map<Class<? extends RoxOperation>, RoxOperation> operationsByType;
    /**
     * Heads of the two chains; null means that chain is empty.
     */
    private RoxOperation previewHead;
    private RoxOperation exportHead;
    private RoxOperator.RoxOperatorListener listener;

    public RoxOperator(StateHandler stateHandler, boolean headlessRendered) {
        super();
        this.stateHandler = stateHandler;
        this.headlessRendered = headlessRendered;
        this.operationsByType = new LinkedHashMap<>();
    }

    // Default-argument constructor: when bit 2 of the mask is set, headlessRendered falls back to false.
    public RoxOperator(StateHandler stateHandler, boolean headlessRendered, int defaultsMask, DefaultConstructorMarker marker) {
        this(stateHandler, (defaultsMask & 2) != 0 ? false : headlessRendered);
    }

    private final void appendOperation(RoxOperation opToAppend, boolean isAtExport) {
        // A non-empty chain is extended at the tail found by last or lastAtExport, using the link
        // that belongs to the chosen chain.
        RoxOperation roxOperation = isAtExport ? this.exportHead : this.previewHead;
        if (roxOperation != null) {
            if (isAtExport) {
                roxOperation.lastAtExport().setNextExportOperation(opToAppend);
            } else {
                roxOperation.last().setNextOperation(opToAppend);
            }

        } else {
            // An empty chain takes the appended operation as its new head.
            if (isAtExport) {
                this.exportHead = opToAppend;
            } else {
                this.previewHead = opToAppend;
            }

        }
    }

    private final RoxOperation obtainOperation(Class<? extends RoxOperation> aClass) {
        try {
            Map<Class<? extends RoxOperation>, RoxOperation> operations = this.operationsByType;
            RoxOperation operation = operations.get(aClass);
            if (operation == null) {
                // Needs an accessible no-argument constructor; reflection failures are rethrown
                // unchanged through sneakyThrow.
                RoxOperation newOperation = aClass.newInstance();
                newOperation.bindStateHandler(this.stateHandler);
                newOperation.setCallback(this);
                newOperation.setHeadlessRendered(this.headlessRendered);
                // Registered only when first created; later lookups return the cached instance
                // without registering it again.
                this.stateHandler.register(newOperation);
                operations.put(aClass, newOperation);
                operation = newOperation;
            }

            return operation;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private final void replaceOperations(Class<? extends RoxOperation>[] operations, boolean isAtExport) {
        if (isAtExport) {
            // Only the head is cleared; the chain is then rebuilt by appending each class in array
            // order, so an empty array leaves it empty.
            this.exportHead = null;
        } else {
            this.previewHead = null;
        }

        for (Class<? extends RoxOperation> clazz : operations) {
            RoxOperation virtualOperation = this.obtainOperation(clazz);
            this.appendOperation(virtualOperation, isAtExport);
        }

    }

    @Override
    public void onOperationChanged(RoxOperation operation) {
        // Read once into a local so the null check and the call use the same value.
        RoxOperator.RoxOperatorListener listener = this.listener;
        if (listener != null) {
            listener.onChanged();
        }

    }

    public final void setListener(RoxOperator.RoxOperatorListener listener) {
        this.listener = listener;
    }

    @SafeVarargs
    public final void setExportOperations(Class<? extends RoxOperation>... operations) {
        this.replaceOperations(operations, true);
    }

    @SafeVarargs
    public final void setPreviewOperations(Class<? extends RoxOperation>... operations) {
        this.replaceOperations(operations, false);
    }

    @Override
    public void onRebound() {
        super.onRebound();
        Iterator<Map.Entry<Class<? extends RoxOperation>, RoxOperation>> iterator = this.operationsByType.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<Class<? extends RoxOperation>, RoxOperation> operation = iterator.next();
            this.stateHandler.register(operation.getValue());
        }

    }

    @Override
    public void onRelease() {
        Iterator<Map.Entry<Class<? extends RoxOperation>, RoxOperation>> iterator = this.operationsByType.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<Class<? extends RoxOperation>, RoxOperation> operation = iterator.next();
            // Instances stay in the cache after release, so onRebound can register them again.
            operation.getValue().releaseGlContext();
            this.stateHandler.unregister(operation.getValue());
        }

    }

    public final void render(boolean isAtExport) {
        RoxOperation operation = isAtExport ? this.previewHead : this.exportHead;
        if (operation != null) {
            operation.render(isAtExport);
        } else {
            // With no operation in the selected chain, rendering throws instead of drawing
            // nothing.
            throw new RuntimeException("Operator can't render, because it has no Operations");
        }
    }

    // Rethrows checked exceptions (e.g. from newInstance) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface RoxOperatorListener {
        void onChanged();
    }
}
