/*
 * Parcelable state manager whose no-argument constructor binds it to Product.VESDK through the
 * superclass.
 */
package ly.img.android.sdk;

import ly.img.android.Product;
import ly.img.android.pesdk.backend.model.state.manager.ParcelableStateManager;

public final class EditorState extends ParcelableStateManager {
  public EditorState() {
    super(Product.VESDK);
  }
}
