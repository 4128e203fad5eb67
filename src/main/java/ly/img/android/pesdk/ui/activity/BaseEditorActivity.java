package ly.img.android.pesdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import ly.img.android.PESDK;
import ly.img.android.Product;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.ParcelableStateManager;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.views.EditorPreview;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * The base {@link Activity} for the EditorSDK.
 * <p>
 * It can't be used directly to launch an Editor. In most case you dont have to extend from this class, better use {@link EditorActivity}.
 * <p>
 * It provide support for the {@link EditorBuilder}, this includes for example parsing of the settings list stored in the activity intent.
 * Also for creating a new {@link StateHandler} and the big control of its life cycle.
 */
public class BaseEditorActivity extends Activity implements ImgLyContext {

  /**
   * The installed HTTP disk cache size in Megabyte
   */
  public static int cacheSizeInMB = 12;
  /**
   * Inflater for theme 0; setTheme replaces it.
   */
  private LayoutInflater layoutInflater;

  private ThemedContext themedContext;

  private EditorPreview editorPreview;
  /**
   * Request codes start at 0 and rise by one per launch. Each code maps to its callback in
   * pendingResults until the result arrives.
   */
  private int requestCounter = 0;
  private HashMap<Integer, ActivityResultCallback> pendingResults = new HashMap<>();
  private EditorSettings settings = null;
  private StateHandler stateHandler = null;
  protected String primaryConfig = null;
  protected String secondaryConfig = null;
  /**
   * Fair lock guarding the lazy creation of stateHandler in initStateHandler.
   */
  private Lock stateLock = new ReentrantLock(true);

  /**
   * The context must implement ImgLyContext, or this throws IllegalArgumentException.
   */
  public static LayoutInflater inflaterFromContext(Context context, int theme) {
    if (!(context instanceof ImgLyContext)) {
      throw new IllegalArgumentException("Context needs to be an ImgLyContext");
    }
    return ((ImgLyContext) context).getInflaterFor(theme);
  }

  public static LayoutInflater defaultInflaterFrom(Context context) {
    if (!(context instanceof ImgLyContext)) {
      throw new IllegalArgumentException("Context needs to be an ImgLyContext");
    }
    return ((ImgLyContext) context).getDefaultInflater();
  }

  public static ThemedContext themedContextFrom(Context context) {
    if (!(context instanceof ImgLyContext)) {
      throw new IllegalArgumentException("Context needs to be an ImgLyContext");
    }
    return ((ImgLyContext) context).getThemedContext(0);
  }

  @Override
  public AssetConfig getAssetConfig() {
    return getStateHandler().getSettingsModel(AssetConfig.class);
  }

  @Override
  public LayoutInflater getDefaultInflater() {
    return layoutInflater;
  }

  /**
   * Theme 0 returns the shared instance. Any other id builds a new wrapper on every call.
   */
  @Override
  public ThemedContext getThemedContext(int theme) {
    if (theme == 0) {
      return themedContext;
    } else {
      return new ThemedContext(this, theme);
    }
  }

  @Override
  public LayoutInflater getInflaterFor(int theme) {
    if (theme == 0) {
      return layoutInflater;
    } else {
      return LayoutInflater.from(new ThemedContext(this, theme));
    }
  }

  @Override
  @Deprecated
  public Intent getIntent() {
    //Use getSettings instead
    return super.getIntent();
  }

  @Override
  public StateHandler getStateHandler() {
    // initStateHandler checks for null again under stateLock before creating the handler.
    if (stateHandler == null) {
      initStateHandler();
    }
    return stateHandler;
  }

  /**
   * This method provide recursive search for the first {@link EditorPreview} in its parent.
   *
   * @param viewGroup is the Window Root decor View.
   * @return the first {@link EditorPreview} in the hole hierarchy of the parent root.
   */
  public EditorPreview findEditorPreview(final ViewGroup viewGroup) {
    // Depth-first search in child order. The first match wins, and it returns null when no preview
    // exists.
    View view;
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      view = viewGroup.getChildAt(i);
      if (view instanceof EditorPreview) {
        return (EditorPreview) view;
      } else if (view instanceof ViewGroup) {
        final EditorPreview possiblePreview = findEditorPreview((ViewGroup) view);
        if (possiblePreview != null) {
          return possiblePreview;
        }
      }
    }
    return null;
  }

  /**
   * This method has to be used to start a activity for result. callback will catch this result.
   *
   * @param intent   The intend to start activity with.
   * @param callback The callback to react on result.
   */
  public void launchActivity(final Intent intent, final ActivityResultCallback callback) {
    // The counter and the map are changed only on the main thread, where Android also delivers
    // onActivityResult.
    ThreadUtils.runOnMainThread(new ThreadUtils.UiRunnable() {
      @Override
      public void run() {
        final int code = requestCounter++;
        pendingResults.put(code, callback);
        startActivityForResult(intent, code);
      }
    });
  }

  /**
   * Use to get the stored {@link EditorPreview}.
   *
   * @return the preview used in the hierarchy of the parents.
   */
  public EditorPreview getEditorPreview() {
    // Only a found preview is cached. A null result is not kept, so the search repeats on later
    // calls.
    if (editorPreview == null) {
      editorPreview = findEditorPreview((ViewGroup) getWindow().getDecorView().getRootView());
    }
    return editorPreview;
  }

  /**
   * Gets the settings written to the activity through builder
   * @return settings
   */
  public EditorSettings getSettings() {
    // Parsed from the intent once and then reused. super.getIntent avoids the deprecated override.
    return settings != null ? settings : (settings = EditorSettings.fromIntent(super.getIntent()));
  }

  /**
   * Gives you access to the product which is launched by this class.
   * @return null or the product to use in this activity
   */
  protected Product getProduct() {
    return null;
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Removing the entry means each request code's callback runs at most once. An unknown code is
    // only logged.
    final BaseEditorActivity.ActivityResultCallback resultCallback = pendingResults.remove(requestCode);
    if (resultCallback != null) {
      resultCallback.onActivityResult(resultCode, data);
    } else {
      Log.e("IMGLY", "OnActivityResult callback is null");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The HTTP cache is installed before settings are read or views are created.
    installHttpCache();

    layoutInflater = LayoutInflater.from(this);
    new AsyncLayoutInflater(this);
    themedContext = new ThemedContext(this, 0);

    primaryConfig = getSettings().getPrimaryConfig();
    secondaryConfig = getSettings().getSecondaryConfig();
  }

  @Override
  protected void onDestroy() {
    // Preview, cache and GL render are released only when the activity is really ending, not when
    // it is recreated after a configuration change.
    if (isFinishing()) {
      EditorPreview preview = getEditorPreview();
      if (preview != null) {
        preview.releasePreview();
      }
      flushHttpCache();
      ThreadUtils.saveReleaseGlRender();
    }
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();

    final EditorPreview editorPreview = getEditorPreview();
    if (editorPreview != null) {
      editorPreview.deactivatePreview();
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();

    final EditorPreview editorPreview = getEditorPreview();
    if (editorPreview != null) {
      editorPreview.activatePreview();
    }
    // Acquired on every resume and released in onStop, and again in onDestroy when finishing.
    ThreadUtils.acquireGlRender();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onStop() {
    super.onStop();
    ThreadUtils.saveReleaseGlRender();
  }

  protected void installHttpCache() {
    try {
      File httpCacheDir = PESDK.getAppContext().getExternalCacheDir();
      // The external cache dir can be null or missing, so the internal cache dir is used instead.
      if (httpCacheDir == null || !httpCacheDir.exists()) {
        httpCacheDir = PESDK.getAppContext().getCacheDir();
      }
      // The size is in bytes. The default of 12 gives 12 * 1024 * 1024 = 12,582,912. Values above
      // 2047 overflow int.
      HttpResponseCache.install(new File(httpCacheDir, "http"), cacheSizeInMB * 1024 * 1024);
    } catch (IOException e) {
      // On failure the editor keeps running without an HTTP cache.
      e.printStackTrace();
    }
  }

  /**
   * Check the state handler for null and if it is @return true
   *
   * @return true if the state handler was created
   */
  public boolean initStateHandler() {
    // Returns true only when this call created the handler. A null product selects the constructor
    // without a product.
    boolean lastValue;
    stateLock.lock();
    if (stateHandler == null) {
      Product product = getProduct();
      ParcelableStateManager stateManager = getSettings().getStateManager();
      if (product == null) {
        stateHandler = new StateHandler(this, stateManager);
      } else {
        stateHandler = new StateHandler(this, product, stateManager);
      }
      lastValue = true;
    } else {
      lastValue = false;
    }
    stateLock.unlock();
    return lastValue;
  }

  protected void flushHttpCache() {
    final HttpResponseCache installed = HttpResponseCache.getInstalled();
    // getInstalled is null when no cache was installed, for example after the install failed.
    if (installed != null) {
      installed.flush();
    }
  }

  @Override
  public void setTheme(int theme) {
    super.setTheme(theme);
    layoutInflater = LayoutInflater.from(new ThemedContext(this, theme));
    new AsyncLayoutInflater(new ThemedContext(this, theme));
    themedContext = new ThemedContext(this, theme);
    ImageSource.setTheme(theme);
  }

  /*************************************/
  /****        INNER CLASS          ****/
  /*************************************/

  public interface ActivityResultCallback {
    /**
     * OnActivityResult was called
     */
    void onActivityResult(int resultCode, Intent result);
  }

  /**
   * Forwards every ImgLyContext call to the outer activity, so views inflated with any theme share
   * that activity's state handler and inflater.
   */
  public class ThemedContext extends ContextThemeWrapper implements ImgLyContext {
    public ThemedContext(Context base, int themeres) {
      super(base, themeres);
    }

    @Override
    public AssetConfig getAssetConfig() {
      return BaseEditorActivity.this.getAssetConfig();
    }

    @Override
    public LayoutInflater getDefaultInflater() {
      return BaseEditorActivity.this.layoutInflater;
    }

    @Override
    public ThemedContext getThemedContext(int theme) {
      return BaseEditorActivity.this.getThemedContext(theme);
    }

    @Override
    public LayoutInflater getInflaterFor(int theme) {
      return BaseEditorActivity.this.getInflaterFor(theme);
    }

    @Override
    public StateHandler getStateHandler() {
      return BaseEditorActivity.this.getStateHandler();
    }
  }
}
