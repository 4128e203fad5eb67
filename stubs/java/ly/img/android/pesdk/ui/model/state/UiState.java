// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.model.state.UiState (registry of the tool panels and titles the UI modules provide).
package ly.img.android.pesdk.ui.model.state;

import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;
import ly.img.android.pesdk.ui.model.data.ToolModel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;

public final class UiState {
    private static final ConcurrentHashMap<String, PanelData> PANELS = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, TitleData> TITLES = new ConcurrentHashMap<>();

    static {
        // The main menu belongs to the UI module itself.
        registerPanel(new PanelData(UiStateMenu.MAIN_TOOL_ID, MenuToolPanel.class));
        // The video editor's trim tool.
        registerPanel(new PanelData(VideoTrimToolPanel.TOOL_ID, VideoTrimToolPanel.class));
    }

    private UiState() {
    }

    public static void registerPanel(PanelData panelData) {
        PANELS.put(panelData.getId(), panelData);
    }

    public static void registerTitle(TitleData titleData) {
        TITLES.put(titleData.getId(), titleData);
    }

    /** The tool with a registered panel of this id, or null. */
    public static ToolModel findToolById(String id) {
        PanelData panel = PANELS.get(id);
        if (panel == null) {
            return null;
        }
        TitleData title = TITLES.get(id);
        return new ToolModel(id, panel.getPanelClass(), title != null ? title.getTitleRes() : 0);
    }
}
