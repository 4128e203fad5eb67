/*
 * Stores a width and height pair as floats, built directly or from an ImageSize, with value
 * equality and hashing over both fields and a ZERO constant.
 */
package ly.img.android.pesdk.backend.text_design.size

import ly.img.android.geometry.ImageSize

class SizeValue(
  private var aspectRatio: Float,
  var height: Float
) {
  constructor(size: ImageSize) : this(size.width.toFloat(), size.height.toFloat())

  /**
   * Returns the stored aspectRatio (exposed as width) divided by height; for ZERO this is 0/0 and
   * yields NaN.
   */
  fun aspect(): Float = aspectRatio / height

  companion object {
    @JvmField
    val ZERO = SizeValue(0F, 0F)
  }

  val width get() = aspectRatio

  /**
   * Compares with Float != on both fields, so a NaN field makes an instance unequal to an
   * identical copy.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as SizeValue

    if (aspectRatio != other.aspectRatio) return false
    if (height != other.height) return false

    return true
  }

  override fun hashCode(): Int {
    var result = aspectRatio.hashCode()
    result = 31 * result + height.hashCode()
    return result
  }

  override fun toString(): String {
    return "SizeValue{ width=$aspectRatio, height=$height }"
  }
}
