/*
 * Declares the shared access that editor contexts provide: asset configuration, state handler, and
 * layout inflaters or themed contexts, where a theme argument chooses the styling.
 */
package ly.img.android.pesdk.ui.activity;

import android.view.LayoutInflater;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public interface ImgLyContext {
  AssetConfig getAssetConfig();

  LayoutInflater getDefaultInflater();

  BaseEditorActivity.ThemedContext getThemedContext(int theme);

  LayoutInflater getInflaterFor(int theme);

  StateHandler getStateHandler();
}
