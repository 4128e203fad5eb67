package ly.img.android.pesdk.ui.activity;

import ly.img.android.Product;

/**
 * This {@link Activity} is the main Activity of the EditorSDK.
 * More information about how to start these Activity please see {@link EditorBuilder}.
 */
public class VideoEditorActivity extends EditorActivity {

  /**
   * Final, so every subclass reports VESDK and opens as the video product.
   */
  @Override
  protected final Product getProduct() {
    return Product.VESDK;
  }

}
