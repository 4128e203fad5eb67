package ly.img.android.gl.colorfilter;

import android.graphics.ColorMatrix;

public class ColorMatrixOperation extends BaseColorFilterOperation {
  /**
   * Reused on every call, so applying a matrix allocates nothing.
   */
  private float[] colorMatrixValues = new float[16];

  public void applyColorMatrix(ColorMatrix colorMatrix) {
    float[] array = colorMatrix.getArray();

    // Copy the 4x4 part of the 4x5 color matrix, skipping the offset column.
    System.arraycopy(array, 0, colorMatrixValues, 0, 4);
    // Row r starts at 5r in the source and 4r here, so indices 4, 9, 14 and 19 are left out.
    System.arraycopy(array, 5, colorMatrixValues, 4, 4);
    System.arraycopy(array, 10, colorMatrixValues, 8, 4);
    System.arraycopy(array, 15, colorMatrixValues, 12, 4);
    // The offsets that follow are divided by 255, so an offset of 51 becomes 0.2.
    setColorMatrix(colorMatrixValues);
    // Apply opacity/transparency and color offset.
    setColorOffset(array[4] / 255, array[9] / 255, array[14] / 255, array[19] / 255);
  }
}
