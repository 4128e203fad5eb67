/*
 * Pairs each of five string keys with a panel class and a title resource inside a static
 * initializer. The JVM runs that initializer once, the first time this class is initialized. The
 * class has no other members, so nothing is registered until something causes that initialization.
 */
package ly.img.android.pesdk.ui.res;

import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ColorOptionTextBackgroundToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel;
import ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextToolPanel;

// Registers the text tool panels and their titles with the UI state.
public final class TextToolRegistry {
  static {
    // Each key appears in one PanelData and one TitleData, and the panel is registered first.
    UiState.registerPanel(new PanelData("imgly_tool_text_background_color", ColorOptionTextBackgroundToolPanel.class));
    UiState.registerTitle(new TitleData("imgly_tool_text_background_color", ResourceIds.pesdk_text_title_textColor));
    // Shares its title resource with the background colour panel.
    UiState.registerPanel(new PanelData("imgly_tool_text_foreground_color", ColorOptionTextForegroundToolPanel.class));
    UiState.registerTitle(new TitleData("imgly_tool_text_foreground_color", ResourceIds.pesdk_text_title_textColor));
    UiState.registerPanel(new PanelData("imgly_tool_text_font", TextFontOptionToolPanel.class));
    UiState.registerTitle(new TitleData("imgly_tool_text_font", ResourceIds.pesdk_text_title_font));
    UiState.registerPanel(new PanelData("imgly_tool_text_options", TextOptionToolPanel.class));
    UiState.registerTitle(new TitleData("imgly_tool_text_options", ResourceIds.pesdk_text_title_options));
    // This key is a prefix of the other four.
    UiState.registerPanel(new PanelData("imgly_tool_text", TextToolPanel.class));
    UiState.registerTitle(new TitleData("imgly_tool_text", ResourceIds.pesdk_text_title_name));
  }
}
