// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.model.data.ToolModel (a tool of the editor: id, title and the panel it opens).
package ly.img.android.pesdk.ui.model.data;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

public class ToolModel {
    private final String id;
    private final Class<? extends AbstractToolPanel> panelClass;
    private final int titleRes;

    public ToolModel(String id, Class<? extends AbstractToolPanel> panelClass, int titleRes) {
        this.id = id;
        this.panelClass = panelClass;
        this.titleRes = titleRes;
    }

    public String getId() {
        return id;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /** A new panel of this tool for the handler, or null when the panel class can not be made. */
    public AbstractToolPanel createPanel(StateHandler stateHandler) {
        try {
            return panelClass.getConstructor(StateHandler.class).newInstance(stateHandler);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            Log.e("PESDK", "Panel " + panelClass + " can not be created", e);
            return null;
        } catch (InvocationTargetException e) {
            Log.e("PESDK", "Panel " + panelClass + " failed to start", e.getCause());
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ToolModel && ((ToolModel) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
